/*
 * Two values are fixed at construction; the bid floor and seller id stay null until set. toString
 * prints all four under the runtime class's simple name.
 */
package com.melnoto.sdk;

/**
 * What an ad request asks for: the placement and app, and optionally a bid floor and the seller id.
 */
public abstract class RTBAbstractRequestConfiguration {
    private final int placementId;
    private final String bundleId;
    /**
     * A boxed Float, so null means no floor was set.
     */
    private Float bidFloor;
    private String sellerId;

    public RTBAbstractRequestConfiguration(int placementId, String bundleId) {
        this.placementId = placementId;
        this.bundleId = bundleId;
    }

    public int getPlacementId() {
        return placementId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public Float getBidFloor() {
        return bidFloor;
    }

    public void setBidFloor(Float bidFloor) {
        this.bidFloor = bidFloor;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    @Override
    public String toString() {
        // Uses the subclass's name, e.g. "RTBBannerRequestConfiguration(placementId=5,
        // bundleId=app, bidFloor=null, sellerId=null)".
        return getClass().getSimpleName() + "(placementId=" + placementId + ", bundleId=" + bundleId
                + ", bidFloor=" + bidFloor + ", sellerId=" + sellerId + ")";
    }
}
