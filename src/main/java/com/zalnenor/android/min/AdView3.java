package com.zalnenor.android.min;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view an ad plays in.
 */
public abstract class AdView3 extends FrameLayout {
    public AdView3(Context context) {
        super(context);
    }

    public AdView3(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdView3(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AdView3(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
