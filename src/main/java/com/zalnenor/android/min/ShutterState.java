package com.zalnenor.android.min;

/**
 * Shutter starts closed (true); a null stored value reads as false.
 */
public final class ShutterState extends ObservableValue {
    public static ShutterState instance;

    public ShutterState() {
        super(Boolean.TRUE);
    }

    @Override
    public final Object getValue() {
        Boolean bool = (Boolean) value.get();
        return bool == null ? false : (boolean) bool;
    }
}
