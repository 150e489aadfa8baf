// Stand-in for SmartAdServer's bid price.
package com.smartadserver.android.library.headerbidding;

public class SASBiddingAdPrice {
    private final double cpm;
    private final String currency;

    public SASBiddingAdPrice(double cpm, String currency) {
        this.cpm = cpm;
        this.currency = currency;
    }

    public double getCpm() {
        return cpm;
    }

    public String getCurrency() {
        return currency;
    }
}
