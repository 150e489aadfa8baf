// Stand-in for Google's User Messaging Platform: the consent status. An update answers, on the main
// looper, that consent is required and a form is available until a TC string is stored.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private int consentStatus = ConsentStatus.UNKNOWN;
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        boolean answered = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Activity.MODE_PRIVATE)
                .contains("IABTCF_TCString");
        new Handler(Looper.getMainLooper()).post(() -> {
            consentStatus = answered ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    /**
     * Always true here, before any update and after consent.
     */
    public boolean isConsentFormAvailable() {
        return true;
    }

    public int getConsentStatus() {
        return consentStatus;
    }
}
