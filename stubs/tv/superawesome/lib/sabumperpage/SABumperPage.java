// Stand-in for SuperAwesome's bumper page, which shows no page here.
package tv.superawesome.lib.sabumperpage;

import android.graphics.drawable.Drawable;

/**
 * Both overrides are ignored in this stub, unlike the SDK, whose bumper page shows them.
 */
public class SABumperPage {
    public static void overrideName(String appName) {
    }

    public static void overrideLogo(Drawable appLogo) {
    }
}
