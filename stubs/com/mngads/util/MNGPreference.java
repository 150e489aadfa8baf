// Stand-in for Bluestack's request preferences: keywords, content URL and the child-directed flag,
// which no stand-in request uses.
package com.mngads.util;

public class MNGPreference {
    public void setKeyword(String keywords) {
    }

    public void setContentUrl(String contentUrl) {
    }

    public void setChildDirected(boolean childDirected) {
    }
}
