package com.melnoto.sdk.request;

import com.melnoto.sdk.response.AdData;

/** Callback interface for bid request lifecycle events. */
public interface BidRequestListener {

    /** Request completed successfully. */
    void requestDidSuccess(AdData response);

    /** Request failed. {@code error} contains the failure description. */
    void requestDidFail(String error);
}
