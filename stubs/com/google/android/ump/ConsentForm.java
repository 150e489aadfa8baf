// Stand-in for Google's User Messaging Platform: the consent form. Showing it stores the answer the
// stand-in user gives and reports the dismissal on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import user.ConsentUser;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ConsentUser.answer(activity)) {
                listener.onConsentFormDismissed(null);
            } else {
                listener.onConsentFormDismissed(new FormError(1, "The form was closed without an answer"));
            }
        });
    }
}
