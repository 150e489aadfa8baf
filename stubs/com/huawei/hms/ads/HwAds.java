// Stand-in for Huawei Ads' SDK entry: it keeps the global request options.
package com.huawei.hms.ads;

public class HwAds {
    private static RequestOptions requestOptions = new RequestOptions.Builder().build();

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }

    /**
     * Fixed in this stub; the SDK reports its installed version.
     */
    public static String getSDKVersion() {
        return "3.4.0";
    }
}
