package com.zalnenor.android;

/**
 * An event of the app's own, sent with {@link FeedAd#sendCustomEvent(CustomEvent)}; the revenue
 * is sent only with a currency.
 */
public final class CustomEvent {
    private final String label;
    /**
     * A primitive, so there is no null revenue; it is sent only when a currency is set.
     */
    private final double revenue;
    private final String currency;

    /**
     * Stores the values as given and unchecked. The object cannot change afterwards.
     */
    public CustomEvent(String label, double revenue, String currency) {
        this.label = label;
        this.revenue = revenue;
        this.currency = currency;
    }

    public String getLabel() {
        return label;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }
}
