/*
 * Ad formats, each carrying a one-letter code: "v" video, "b" banner, "n" native.
 */
package com.melnoto.sdk.params;

import java.io.Serializable;

public enum AdFormat implements Serializable {
    VIDEO("v"),
    BANNER("b"),
    NATIVE("n");

    public final String code;

    AdFormat(String code) {
        this.code = code;
    }
}
