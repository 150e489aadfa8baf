// Stand-in for Kidoz's initialisation listener.
package com.kidoz.sdk.api;

public interface SDKInitializationListener {
    void onInitSuccess();

    void onInitError(String error);
}
