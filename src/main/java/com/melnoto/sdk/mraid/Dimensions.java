/*
 * Plain mutable width and height pair; both fields start at zero.
 */
package com.melnoto.sdk.mraid;

public final class Dimensions {
    public int width;
    public int height;
}
