// Stand-in for Bluestack's video reward.
package com.mngads.models;

public class MAdvertiseVideoReward {
    private final String type;
    private final double amount;

    public MAdvertiseVideoReward(String type, double amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }
}
