// Stand-in for SuperAwesome's bumper page: it keeps the app name and logo it shows.
package tv.superawesome.lib.sabumperpage;

import android.graphics.drawable.Drawable;

public class SABumperPage {
    private static String name;
    private static Drawable logo;

    public static void overrideName(String appName) {
        name = appName;
    }

    public static void overrideLogo(Drawable appLogo) {
        logo = appLogo;
    }
}
