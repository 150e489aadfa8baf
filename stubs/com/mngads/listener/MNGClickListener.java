// Stand-in for Bluestack's click listener.
package com.mngads.listener;

public interface MNGClickListener {
    void onAdClicked();
}
