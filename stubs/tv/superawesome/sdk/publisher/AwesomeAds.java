// Stand-in for SuperAwesome's SDK entry: ads load only after init.
package tv.superawesome.sdk.publisher;

import android.app.Application;

public class AwesomeAds {
    private static boolean initialised;

    public static void init(Application application, boolean loggingEnabled) {
        // In this stub, init only sets a flag and ignores its arguments.
        initialised = true;
    }

    public static boolean isInitialised() {
        return initialised;
    }
}
