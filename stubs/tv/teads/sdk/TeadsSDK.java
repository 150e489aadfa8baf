// Stand-in for the Teads SDK: its version only.
package tv.teads.sdk;

public class TeadsSDK {
    public static String getSdkVersion() {
        return "5.1.0";
    }
}
