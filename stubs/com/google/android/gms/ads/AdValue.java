// Stand-in for Google Mobile Ads' earned value of an impression.
package com.google.android.gms.ads;

public class AdValue {
    public static class PrecisionType {
        public static final int UNKNOWN = 0;
        public static final int ESTIMATED = 1;
        public static final int PUBLISHER_PROVIDED = 2;
        public static final int PRECISE = 3;
    }

    private final long valueMicros;
    private final String currencyCode;
    private final int precisionType;

    /**
     * This constructor is public here so that tests can build a value; Google's AdValue has no
     * public constructor.
     */
    public AdValue(long valueMicros, String currencyCode, int precisionType) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
        this.precisionType = precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
