/*
 * Process-wide static MRAID state and logging flag, shared by every caller.
 */
package com.melnoto.sdk.mraid;

public abstract class SdkState {
    public static MraidState mraidState;
    public static boolean loggingEnabled;
}
