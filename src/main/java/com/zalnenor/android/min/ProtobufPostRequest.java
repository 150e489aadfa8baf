/*
 * Sends a serialized protobuf event request as a POST through HttpExecutor. The middlewares add a
 * protobuf Content-Type header, apply the defaults and then apply a signature built from the
 * controller's signing configuration.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.proto.Events$CreateNativeEventRequest;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;

public class ProtobufPostRequest extends HttpExecutor {

  public static final HashMap<String, String> defaultHeaders = new HashMap<>();

  static {
    defaultHeaders.put("Content-Type", "application/x-protobuf");
  }

  public ProtobufPostRequest(URI uri) {
    super(HttpMethod.POST, uri, Arrays.asList(
        new HeadersMiddleware(defaultHeaders),
        new DefaultMiddleware(),
        new SignatureMiddleware(FeedAdController.getInstance().getSigningConfig())
    ));
  }

  public final void send(Events$CreateNativeEventRequest request) throws ApiException {
    // The response is discarded, but failures still surface as ApiException.
    execute(request.toByteArray());
  }
}
