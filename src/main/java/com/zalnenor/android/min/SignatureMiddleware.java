package com.zalnenor.android.min;

import android.util.Base64;

/**
 * Signs each API request with the publisher key ({@link RequestSigner}). It adds four headers:
 * {@code X-Publisher-Id}, {@code X-Request-Salt} (the salt, base64), {@code X-Request-Timestamp}
 * (milliseconds, decimal) and {@code X-Request-Signature} (SHA-256 of the client secret, salt and
 * timestamp, base64); base64 is standard, without line breaks.
 */
public final class SignatureMiddleware implements Middleware {
    public final AdPlacement placement;

    public SignatureMiddleware(AdPlacement placement) {
        this.placement = placement;
    }

    @Override
    public HttpRequest apply(HttpRequest request) throws Exception {
        // One signer per request serves all three values, so salt, timestamp and signature belong
        // together.
        final RequestSigner signer = new RequestSigner(placement);
        request.headers.add("X-Publisher-Id", placement.getConfig().getPublisherId());
        // NO_WRAP keeps the base64 on one line, as a header value needs.
        request.headers.add("X-Request-Salt", Base64.encodeToString(signer.getSalt(), Base64.NO_WRAP));
        request.headers.add("X-Request-Timestamp", String.valueOf(signer.getTimestamp()));
        request.headers.add("X-Request-Signature", Base64.encodeToString(signer.getSignature(), Base64.NO_WRAP));
        return request;
    }

    @Override
    public HttpResponse apply(HttpResponse response) {
        // Responses pass through unchanged; only requests are signed.
        return response;
    }
}
