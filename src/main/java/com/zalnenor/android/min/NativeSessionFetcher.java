package com.zalnenor.android.min;

import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;

/**
 * Asks the API for a new session. The path, {@code 1/native/sessions}, is assumed after the
 * tag and event paths; nothing in the SDK names it.
 */
public final class NativeSessionFetcher {
    public final NativeSessionRequestFactory requestFactory;

    public NativeSessionFetcher(NativeSessionRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    public final Sessions$CreateNativeSessionResponse get() throws NetworkException, ApiException {
        // The body arrives as bytes and is parsed as the protobuf response. The request is built
        // anew on each call, so it carries the session stored at that moment.
        return new ParsedRequest<Sessions$CreateNativeSessionResponse>(UriFactory.forPath("1/native/sessions"),
                body -> Sessions$CreateNativeSessionResponse.parseFrom((byte[]) body)).parse(requestFactory.create()).value;
    }
}
