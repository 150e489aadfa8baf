/*
 * Implements the MRAID bridge for the fullscreen activity, and only openUrl does any work; the
 * ready, expanded, closed, resized and error callbacks are empty. For a URL that URLUtil accepts,
 * openUrl broadcasts a "MRAID_AD_CLICKED" intent from the activity and then starts an ACTION_VIEW
 * intent for it. It logs through the activity's logger when the URL is rejected or when no
 * activity can handle it.
 */
package com.melnoto.sdk.closebutton;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.melnoto.sdk.core.LogTagProvider;
import com.melnoto.sdk.core.Logger;
import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity;
import com.melnoto.sdk.mraid.MraidBridge;

// bridges MRAID "open" calls to link opener
public final class MraidLinkOpener implements MraidBridge {
    public final RTBFullscreenActivity activity;

    public MraidLinkOpener(RTBFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openUrl(String url) {
        try {
            if (URLUtil.isValidUrl(url)) {
                Intent clickIntent = new Intent();
                // The click broadcast goes out before startActivity, so it is still sent when no
                // handler exists and the catch below logs instead.
                clickIntent.setAction("MRAID_AD_CLICKED");
                activity.sendBroadcast(clickIntent);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } else {
                LogTagProvider logger = activity.logger;
                if (Logger.isLoggable(6)) {
                    Logger.log(6, Logger.withTag(logger, "Failed to open url: " + url));
                }
            }
        } catch (ActivityNotFoundException anf) {
            LogTagProvider logger = activity.logger;
            if (Logger.isLoggable(6)) {
                Logger.log(6, Logger.withTag(logger, "Failed to open url: " + url));
            }
        }
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdExpanded() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdResized() {

    }

    @Override
    public void onAdError() {

    }
}
