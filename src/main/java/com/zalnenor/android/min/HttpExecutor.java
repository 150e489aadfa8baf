/*
 * Runs one blocking HTTP request through HttpURLConnection, wrapped by a list of middlewares. The
 * request passes through the middlewares in list order before it is sent. The response passes back
 * through them in reverse order, so the first middleware sees the request first and the response
 * last. The whole response body is read into memory. Failures from a middleware, the connection or
 * URL conversion all surface as ApiException, with the HTTP status and message when they can be
 * read, else -1 and an empty string.
 */
package com.zalnenor.android.min;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("PMD.EmptyCatchBlock")
public class HttpExecutor {

  public final HttpMethod method;
  public final URI uri;
  public final List<Middleware> middlewares;

  public HttpExecutor(HttpMethod method, URI uri, List<Middleware> middlewares) {
    this.method = Preconditions.requireNonNull(method);
    this.uri = Preconditions.requireNonNull(uri);
    this.middlewares = Preconditions.requireNonNull(middlewares);
  }

  /**
   * With null headers only DefaultMiddleware runs. Otherwise HeadersMiddleware comes first, so its
   * headers are on the request before DefaultMiddleware sees it.
   */
  public static HttpExecutor createGet(URI uri, Map headers) {
    HttpMethod httpMethod = HttpMethod.GET;
    if (headers == null) {
      return new HttpExecutor(httpMethod, uri, Collections.singletonList(new DefaultMiddleware()));
    } else {
      return new HttpExecutor(httpMethod, uri, Arrays.asList(
          new HeadersMiddleware(headers),
          new DefaultMiddleware()));
    }
  }

  public final HttpResponse execute(byte[] body) throws ApiException {

    HttpURLConnection connection = null;

    try {
      Middleware currentMiddleware = null;
      // Headers start as null, and each middleware receives the request returned by the one before
      // it.
      HttpRequest httpRequest = new HttpRequest(method, uri, body, null);

      for (Middleware middleware : middlewares) {
        currentMiddleware = middleware;

        try {
          httpRequest = middleware.apply(httpRequest);
        } catch (Exception e) {
          throw new ApiException(-1, "error in request middleware: "
              + currentMiddleware.getClass().getSimpleName(), new IOException(e));
        }
      }

      // send it
      String.format(Locale.ENGLISH, "[%s] %s",
          httpRequest.method.name(), httpRequest.uri.toString());

      final boolean hasBody = httpRequest.body != null && httpRequest.body.length > 0;
      connection = (HttpURLConnection) httpRequest.uri.toURL().openConnection();
      connection.setRequestMethod(httpRequest.method.name());
      connection.setInstanceFollowRedirects(true);
      connection.setDoInput(true);
      // Output is enabled only for a non-empty body, so a null or empty body sends no request body
      // at all.
      connection.setDoOutput(hasBody);
      if (httpRequest.headers != null) {
        for (Map.Entry<String, List<String>> e : httpRequest.headers.headerMap.entrySet()) {
          for (String v : e.getValue()) {
            // setRequestProperty replaces any earlier value for the same key, so when a header has
            // several values only the last one is sent.
            connection.setRequestProperty(e.getKey(), v);
          }
        }
      }

      // Request headers are captured before connect(), because URLConnection refuses to return
      // request properties once connected.
      final HttpHeaders requestHeaders = new HttpHeaders(connection.getRequestProperties());

      connection.connect();
      if (hasBody) {
        connection.getOutputStream().write(httpRequest.body);
      }

      InputStream is = connection.getInputStream();
      // Reads in chunks of 1024 * 512 bytes until read returns -1, collecting the full body in
      // memory.
      byte[] bytes = new byte[1024 * 512];
      int n;
      ByteArrayOutputStream os = new ByteArrayOutputStream();

      while ((n = is.read(bytes, 0, bytes.length)) != -1) {
        os.write(bytes, 0, n);
      }
      os.flush();
      is.close();

      HttpResponse response = new HttpResponse(
          connection.getResponseCode(),
          os.toByteArray(),
          connection.getURL().toURI(),
          httpRequest.uri,
          new HttpHeaders(connection.getHeaderFields()),
          requestHeaders
      );

      // Walks the list from the last index down to 0, so response middlewares run in the reverse
      // of the request order.
      for (int i = middlewares.size() - 1; i >= 0; --i) {
        currentMiddleware = middlewares.get(i);

        try {
          response = currentMiddleware.apply(response);
        } catch (Exception e) {
          throw new ApiException(-1, "error in response middleware: "
              + currentMiddleware.getClass().getSimpleName(), new IOException(e));
        }
      }

      return response;

    } catch (IOException e) {
      // These defaults stay when there is no connection or its status cannot be read, for example
      // when opening the connection failed. HttpURLConnection throws from getInputStream for a
      // status of 400 or above, so error statuses also reach the caller through this branch with
      // their code and message.
      int code = -1;
      String message = "";

      if (connection != null) {
        try {
          final int responseCode = connection.getResponseCode();
          message = connection.getResponseMessage();
          code = responseCode;
        } catch (IOException ignore) {
          // ignore
        }
      }

      throw new ApiException(code, message, e);

    } catch (URISyntaxException e) {
      // The URISyntaxException from converting the final connection URL is rethrown as a
      // MalformedURLException, so the cause is an IOException as on the other paths.
      final IOException error = new MalformedURLException(e.getMessage());

      int code = -1;
      String message = "";
      try {
        final int responseCode = connection.getResponseCode();
        message = connection.getResponseMessage();
        code = responseCode;
      } catch (IOException ignore) {
        // ignore
      }

      throw new ApiException(code, message, error);

    } finally {
      // Disconnect runs on every exit path, after the body has been fully copied or an exception
      // has been built.
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

}
