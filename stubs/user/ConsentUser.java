// Stand-in for the user who answers a consent platform's form. A test or run gives the answer: the
// TC string, the purposes consented to (IABTCF_PurposeConsents, "1" or "0" per purpose) and the
// additional consent list (IABTCF_AddtlConsent). When a stand-in platform shows its form, the
// answer is stored in the app's default preferences, where a TCF platform keeps it.
package user;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentUser {
    private static String tcString;
    private static String purposeConsents;
    private static String additionalConsent;

    public static synchronized void choose(String tcString, String purposeConsents, String additionalConsent) {
        ConsentUser.tcString = tcString;
        ConsentUser.purposeConsents = purposeConsents;
        ConsentUser.additionalConsent = additionalConsent;
    }

    public static synchronized String purposeConsents() {
        return purposeConsents;
    }

    /**
     * Stores the answer; false when none was given.
     */
    public static synchronized boolean answer(Context context) {
        if (tcString == null) return false;
        SharedPreferences.Editor editor =
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
        editor.putString("IABTCF_TCString", tcString);
        editor.putString("IABTCF_PurposeConsents", purposeConsents);
        if (additionalConsent == null) {
            editor.remove("IABTCF_AddtlConsent");
        } else {
            editor.putString("IABTCF_AddtlConsent", additionalConsent);
        }
        editor.commit();
        return true;
    }
}
