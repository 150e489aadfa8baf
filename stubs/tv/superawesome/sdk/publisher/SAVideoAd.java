// Stand-in for SuperAwesome's video (one static listener for all placements): a load of a
// positive placement id after init makes it available and answers adLoaded, any other
// adFailedToLoad, posted to the main looper; play reports, on the main looper, adShown, adEnded, adClosed.
package tv.superawesome.sdk.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps loaded placement ids in one static set shared by all callers: play takes the id out, so a
 * second play without a new load reports nothing, and removeAd drops it; the setters ignore their
 * arguments.
 */
public class SAVideoAd {
    private static final Set<Integer> available = new HashSet<>();
    private static SAInterface listener;

    public static void setConfigurationProduction() {
    }

    public static void setParentalGate(boolean enabled) {
    }

    public static void setBumperPage(boolean enabled) {
    }

    public static void setOrientationPortrait() {
    }

    public static void setOrientationLandscape() {
    }

    public static void setOrientationAny() {
    }

    public static void enableCloseButton() {
    }

    public static void enableCloseButtonNoDelay() {
    }

    public static void disableCloseButton() {
    }

    public static void setCloseAtEnd(boolean close) {
    }

    public static void setSmallClick(boolean enabled) {
    }

    public static void setCloseButtonWarning(boolean enabled) {
    }

    public static void removeAd(int placementId) {
        available.remove(placementId);
    }

    public static void setListener(SAInterface saInterface) {
        listener = saInterface;
    }

    public static void load(int placementId, Context context) {
        boolean fills = AwesomeAds.isInitialised() && placementId > 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) available.add(placementId);
            if (listener != null) listener.onEvent(placementId, fills ? SAEvent.adLoaded : SAEvent.adFailedToLoad);
        });
    }

    public static boolean hasAdAvailable(int placementId) {
        return available.contains(placementId);
    }

    public static void play(int placementId, Context context) {
        if (!available.remove(placementId) || listener == null) return;
        SAInterface shownTo = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            shownTo.onEvent(placementId, SAEvent.adShown);
            shownTo.onEvent(placementId, SAEvent.adEnded);
            shownTo.onEvent(placementId, SAEvent.adClosed);
        });
    }
}
