/*
 * Posts a protobuf message and parses the response body with the given parser, returning the
 * parsed value together with the raw response.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLite;

import java.net.URI;

public final class ParsedRequest<T> extends ProtobufPostRequest {

    public final ThrowingFunction<byte[],T> parser;

    public ParsedRequest(URI targetUri, ThrowingFunction message) {
        super(targetUri);
        parser = Preconditions.requireNonNull(message);
    }

    public final ParsedResponse<T> parse(MessageLite message) throws NetworkException, ApiException {
        // A null message is sent as a null payload.
        byte[] payload = message != null ? message.toByteArray() : null;

        HttpResponse httpResponse = execute(payload);
        try {
            T parsedResponse = parser.apply(httpResponse.body);
            return new ParsedResponse<T>(parsedResponse, httpResponse);
        } catch (Throwable t) {
            throw new NetworkException(t);
        }
    }

    public static final class ParsedResponse<T> {
        public final T value;
        public final HttpResponse raw;

        public ParsedResponse(T t, HttpResponse rawValue) {
            this.value = t;
            this.raw = rawValue;
        }
    }
}
