/*
 * Concrete ad request that adds nothing to AdRequest's tracker and listener.
 */
package com.melnoto.sdk.request;

public final class BidManager extends AdRequest {
}
