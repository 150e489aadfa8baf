/*
 * Shared Boolean observable for the shutter that starts true; getValue turns a stored null into
 * false.
 */
package com.zalnenor.android.min;

public final class ShutterState extends ObservableValue<Boolean> {
    public static ShutterState instance;

    public ShutterState() {
        super(Boolean.TRUE);
    }

    @Override
    public final Boolean getValue() {
        Boolean bool = value.get();
        return bool != null && bool;
    }
}
