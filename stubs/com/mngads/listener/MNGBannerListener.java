// Stand-in for Bluestack's banner listener.
package com.mngads.listener;

import android.view.View;

import com.mngads.util.MNGFrame;

public interface MNGBannerListener {
    void bannerDidLoad(View view, int height);

    void bannerDidFail(Exception exception);

    void bannerResize(MNGFrame frame);
}
