/*
 * An observable Dimensions value that starts at zero width and height, with a public static field
 * for keeping one instance.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.min.DefaultDimensions.Dimensions;

public final class AdStateHolder extends SwitchableObservable<Dimensions> {

  public static AdStateHolder instance;

  public AdStateHolder() {
    super(new Dimensions(0, 0));
  }

}
