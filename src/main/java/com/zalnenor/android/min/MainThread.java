/*
 * Sends work to the Android main thread, running it inline when the caller is already there and
 * otherwise posting it to a main-looper Handler, and wraps Consumers so that each value is
 * delivered the same way.
 */
package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

  public static void runOnMainThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
      mainThreadHandler.post(runnable);
    }
  }

  public static <T> Consumer<T> onMainThread(Consumer<T> consumer) {
    return value -> runOnMainThread(() -> consumer.accept(value));
  }

}
