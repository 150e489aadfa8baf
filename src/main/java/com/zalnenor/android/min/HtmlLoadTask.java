/*
 * Fetches an HTML document on a background thread with a GET that carries the tag's header
 * overrides. On the main thread it then checks the status, derives a MIME type and charset from
 * Content-Type, and hands a Result to onResult. URI and API failures, and status codes of 400 or
 * more, go to onError instead.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlLoadTask extends
    AsyncTask<String, Void, com.zalnenor.android.min.HttpResponse> {

  public static final Pattern CONTENT_TYPE_PATTERN = Pattern.compile("^(.+?);");
  public static final Pattern CHARSET_PATTERN = Pattern.compile("charset=(.+?)$");

  public final AdSession options;
  public final Consumer<Exception> onError;
  public final Consumer<Result> onResult;

  public HtmlLoadTask(AdSession options, Consumer<Exception> onError,
      Consumer<Result> onResult) {
    this.options = options;
    this.onError = onError;
    this.onResult = onResult;
  }

  @Override
  public final com.zalnenor.android.min.HttpResponse doInBackground(
      String... params) {
    ThreadUtils.getInstance();

    HttpResponse response = null;
    try {
      response = HttpExecutor
          .createGet(new URI(params[0]), options.getResponse()
              .getTag().getConfig().getHeaderOverridesMap())
          .execute(null);
    } catch (URISyntaxException | ApiException e) {
      // Called on the background thread; the null response that follows makes onPostExecute do
      // nothing, so the error is reported once.
      onError.accept(e);
    }
    return response;
  }

  @Override
  public final void onPostExecute(HttpResponse response) {
    ThreadUtils.getInstance();
    if (response != null) {
      // Any status from 400 upward becomes an ApiException; lower codes, redirects included, are
      // treated as success.
      if (response.statusCode >= 400) {
        onError.accept(new ApiException(response.statusCode, "http error",
            new IOException("invalid response code")));
      } else {

        // Decoded with the platform default charset; the parsed encoding is only passed along in
        // the Result.
        String responseBody = new String(response.body);

        final String contentType = Preconditions.orElse(
            response.headers.getFirst("Content-Type"), "text/html; charset=utf-8");

        // matches() needs the whole header to fit each pattern; when it does not, text/html and
        // utf-8 are used instead.
        final Matcher typeMatcher = CONTENT_TYPE_PATTERN.matcher(contentType);
        final String mimeType = typeMatcher.matches() ? typeMatcher.group(1) : "text/html";

        final Matcher charsetMatcher = CHARSET_PATTERN.matcher(contentType);
        final String encoding = charsetMatcher.matches() ? charsetMatcher.group(1) : "utf-8";

        assert encoding != null;
        assert mimeType != null;

        final Result fetchResult =
            new Result(responseBody, mimeType, encoding);

        onResult.accept(fetchResult);
      }
    }
  }

  public static final class Result {
    public final String html;
    public final String mimeType;
    public final String encoding;

    public Result(String html, String mimeType, String encoding) {
      this.html = html;
      this.mimeType = mimeType;
      this.encoding = encoding;
    }
  }
}
