/*
 * Mutable holder for a single ad markup string, null until set.
 */
package com.melnoto.sdk.consent;

public final class AdMarkup {
    public String markup;
}
