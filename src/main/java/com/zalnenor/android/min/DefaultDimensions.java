/*
 * An observable width and height pair that starts at zero by zero; Dimensions is an immutable
 * value exposing both fields, with a getter only for width.
 */
package com.zalnenor.android.min;

public final class DefaultDimensions extends ObservableValue<DefaultDimensions.Dimensions> {
    public static final class Dimensions {
        public final int width;
        public final int height;
        public Dimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public final int getWidth() {
            return this.width;
        }

    }
    public DefaultDimensions() {
        super(new Dimensions(0,0));
    }
}
