/*
 * Downloads the OMID script text with a GET on an AsyncComputation and pairs it with a Partner as
 * an OmidScript. The outcome is stored in cachedResult and passed to the caller's consumer. A
 * status other than 200 raises an IllegalStateException inside the task.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.Partner;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Collections;

public final class OmidScriptLoader {

  public Outcome<OmidScript> cachedResult;
  public int cachedUriHash;

  public static final class ScriptFetchTask
      extends AsyncComputation<String> {

    public final URI uri;

    public ScriptFetchTask(URI uri) {
      this.uri = uri;
    }

    @Override
    public final String compute() throws ApiException, UnsupportedEncodingException {
      final HttpExecutor request = new HttpExecutor(HttpMethod.GET, uri,
          Collections.singletonList(new DefaultMiddleware()));
      final HttpResponse response = request.execute(null);
      if (response.statusCode != 200) {
        throw new IllegalStateException(
            Strings
                .builder("OMID JS response code ")
                .append(response.statusCode)
                .toString());
      }
      return new String(response.body, "utf-8");
    }
  }

  public OmidScriptLoader() {
    cachedResult = null;
    cachedUriHash = 0;
  }

  public final void load(
      Partner partner,
      URI uri,
      Consumer<Outcome<OmidScript>> callbackSink) {
    final ScriptFetchTask task = new ScriptFetchTask(uri);
    // The completion callback is handed to execute inside a one-element array.
    final Consumer[] onComplete = {result ->
        onScriptLoaded(uri, partner, callbackSink, (Outcome) result)};
    task.task.execute(onComplete);
  }

  private void onScriptLoaded(
      URI uri,
      Partner partner,
      Consumer callbackSink,
      Outcome result) {
    // There are three outcomes: script text becomes a success, a task error is kept, and a result
    // with neither becomes an IllegalStateException. cachedUriHash changes only on success, so
    // after a failure it still holds the last good URI's hash, or 0.
    if (result.value != null) {
      cachedResult = new Outcome<>(new OmidScript((String) result.value, partner));
      cachedUriHash = uri.hashCode();
    } else if (result.error != null) {
      cachedResult = new Outcome<>(result.error);
    } else {
      cachedResult = new Outcome<>(new IllegalStateException("OMID SDK AsyncResult content is null"));
    }
    callbackSink.accept(cachedResult);
  }
}
