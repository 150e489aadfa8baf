package com.zalnenor.android.min;

/**
 * Keeps an ad view's renderer container at the size its creative needs.
 */
public final class ResizingDelegate<T extends AdView3> {
    public final T view;
    public final int[] size = new int[2];
    /**
     * With a zero size the calculator fills the whole room until it is replaced.
     */
    public SizeCalculator calculator = new SizeCalculator(0, 0, true, false, 0, 0);

    public ResizingDelegate(T view) {
        this.view = view;
    }
}
