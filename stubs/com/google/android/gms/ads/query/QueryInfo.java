// Stand-in for Google Mobile Ads' bidding signals: the query is built from the format and ad unit;
// without an ad unit id generation fails. Answers are posted to the main looper.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, String adUnitId,
                                QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onFailure("No ad unit id");
            } else {
                // A banner query reads "banner:" plus the ad unit; real queries are opaque.
                callback.onSuccess(new QueryInfo(format.name().toLowerCase() + ":" + adUnitId));
            }
        });
    }

    public String getQuery() {
        return query;
    }
}
