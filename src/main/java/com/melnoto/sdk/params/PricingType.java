/*
 * App pricing with numeric values, 0 for free and 1 for paid.
 */
package com.melnoto.sdk.params;

import java.io.Serializable;

public enum PricingType implements Serializable {
    FREE(0),
    PAID(1);

    public final int value;

    PricingType(int value) {
        this.value = value;
    }
}
