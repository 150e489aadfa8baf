/*
 * An abstract base that keeps the ProviderContext given at construction; each subclass supplies
 * the app details through the six abstract getters, and the base implements none of them.
 */
package com.zalnenor.android.min;

/**
 * The app's details as the session request sends them.
 */
public abstract class BaseInfoProvider {
    public final ProviderContext environment;

    public BaseInfoProvider(ProviderContext environment) {
        this.environment = environment;
    }

    public abstract String getAppName();

    public abstract String getVersionName();

    public abstract int getVersionCode();

    public abstract String getInstallId();

    public abstract String getPackageName();

    public abstract String getSdkVersion();
}
