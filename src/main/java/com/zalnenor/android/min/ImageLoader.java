/*
 * Downloads bitmaps by URL on one background thread and delivers them to callbacks on the main
 * thread. pendingLoads keeps one entry per URL, so concurrent requests share one download and
 * finished bitmaps are reused. Callbacks are held weakly, and ones already collected are skipped
 * at delivery. pendingLoads and the entry fields are not locked; delivery changes them only
 * through mainHandler on the main thread.
 */
package com.zalnenor.android.min;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    public static ImageLoader instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Maps URL to PendingLoad. Successful entries are never removed, so their bitmaps stay cached
     * for the loader's lifetime.
     */
    public final HashMap pendingLoads = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Three cases: first request starts a download, a request during download joins its callbacks,
     * a later one gets the cached bitmap at once. A failed load is removed after its callbacks
     * receive null, so a later request downloads again.
     */
    public final void load(String url, ImageCallback callback) {
        PendingLoad pending = (PendingLoad) pendingLoads.get(url);
        if (pending == null) {
            PendingLoad newLoad = new PendingLoad(url, callback);
            pendingLoads.put(url, newLoad);
            executor.execute(new ImageDownloadTask(newLoad));
        } else if (pending.loading) {
            pending.addCallback(callback);
        } else {
            callback.onImageLoaded(pending.bitmap);
        }
    }

    public static final class PendingLoad {
        public Bitmap bitmap;
        public boolean loading = true;
        /**
         * Holds WeakReferences, which compare by identity, so adding the same callback twice
         * stores two entries and calls it twice.
         */
        public final HashSet callbacks = new HashSet<>();
        public final String url;

        public PendingLoad(String url, ImageCallback callback) {
            this.url = url;
            addCallback(callback);
        }

        public final void addCallback(ImageCallback callback) {
            callbacks.add(new WeakReference<>(callback));
        }
    }

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap);
    }

    public final class ImageDownloadTask implements Runnable {
        public final PendingLoad pendingLoad;

        public ImageDownloadTask(PendingLoad pendingLoad) {
            this.pendingLoad = pendingLoad;
        }

        private void deliver(Bitmap bitmap) {
            PendingLoad pending = pendingLoad;
            // The bitmap is stored before loading is cleared, so a load call seeing loading false
            // always finds the result. The set is emptied as callbacks fire, which also drops
            // cleared references.
            pending.bitmap = bitmap;
            pending.loading = false;
            Iterator iterator = pending.callbacks.iterator();
            while (iterator.hasNext()) {
                ImageCallback callback = (ImageCallback) ((WeakReference) iterator.next()).get();
                if (callback != null) {
                    callback.onImageLoaded(bitmap);
                }
                iterator.remove();
            }
        }

        @Override
        public final void run() {
            try {
                URI uri = new URI(pendingLoad.url);
                HttpMethod method = HttpMethod.GET;
                byte[] body = new HttpExecutor(method, uri, Collections.singletonList(new DefaultMiddleware())).execute(null).body;
                // decodeByteArray returns null for bytes it cannot decode. That null is delivered
                // and cached the same way a decoded bitmap is.
                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                ImageLoader.this.mainHandler.post(() -> deliver(bitmap));
            } catch (URISyntaxException | ApiException e) {
                // failed downloads are dropped so a later request retries; waiting callbacks get null
                ImageLoader.this.mainHandler.post(() -> {
                    // The entry is removed before deliver, so a callback that requests the same
                    // URL again starts a fresh download instead of joining the failed entry.
                    pendingLoads.remove(pendingLoad.url);
                    deliver(null);
                });
            }
        }
    }
}
