/*
 * Observable value that mirrors whichever source was set last. setSource detaches the old
 * listener, copies the new source's current value and forwards its later updates. Direct setValue
 * calls are ignored.
 */
package com.zalnenor.android.min;

public class SwitchableObservable<T> extends ObservableValue<T> {
  public DimensionsProvider<T> source;
  public Consumer<T> listener;

  public SwitchableObservable(T value) {
    super(value);
  }

  public final void setSource(ObservableValue<T> newSource) {
    final DimensionsProvider<T> oldSource = this.source;
    if (oldSource != null) {
      oldSource.removeListener(listener);
    }
    if (newSource != null) {
      this.source = newSource;
      super.setValue(newSource.value.get());
      // Goes to super.setValue because this class's own setValue discards every value.
      this.listener = a -> super.setValue(a);
      newSource.addListener(listener);
    }
  }

  // the value only follows the current source
  @Override
  public final void setValue(T a) {
  }
}
