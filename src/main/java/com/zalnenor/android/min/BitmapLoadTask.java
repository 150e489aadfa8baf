/*
 * Fetches one image as an AsyncTask: doInBackground downloads and decodes it off the main thread
 * and returns either the Bitmap or the exception as one Object, and onPostExecute, on the main
 * thread, hands that Object to one of the two consumers according to its type.
 */
package com.zalnenor.android.min;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Downloads an image with the given request headers and decodes it; the result or the failure
 * goes to its consumer on the main thread.
 */
public final class BitmapLoadTask extends AsyncTask<URI, Void, Object> {
    public final Consumer<Bitmap> onLoaded;
    public final Consumer<Exception> onFailed;
    public final Map<String, String> headers;

    public BitmapLoadTask(Consumer<Bitmap> onLoaded, Consumer<Exception> onFailed, Map<String, String> headers) {
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
        this.headers = headers;
    }

    @Override
    protected final Object doInBackground(URI... uris) {
        try {
            final byte[] body = HttpExecutor.createGet(uris[0], headers).execute(null).body;
            final Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
            // decodeByteArray returns null for bytes it cannot decode, so that case becomes an
            // IOException and reaches onFailed the same way a network error does.
            return bitmap != null ? bitmap : new IOException("not an image: " + uris[0]);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result instanceof Bitmap) {
            onLoaded.accept((Bitmap) result);
        } else {
            onFailed.accept((Exception) result);
        }
    }
}
