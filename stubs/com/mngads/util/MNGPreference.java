// Stand-in for Bluestack's request preferences: keywords, content URL and the child-directed flag.
package com.mngads.util;

public class MNGPreference {
    private String keywords;
    private String contentUrl;
    private boolean childDirected;

    public void setKeyword(String keywords) {
        this.keywords = keywords;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setChildDirected(boolean childDirected) {
        this.childDirected = childDirected;
    }
}
