/*
 * Supplies app metadata from the Android Context. It returns the display label, the package name,
 * an install id from the given supplier and a fixed SDK version string. Version code and name are
 * read from the PackageManager and held in Lazy wrappers.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

@SuppressWarnings("PMD.EmptyCatchBlock")
public final class AppInfoProvider extends BaseInfoProvider {

  public final Context context;
  public final Lazy<Integer> versionCodeCache;
  public final Lazy<String> versionNameCache;
  public final Provider<String> supplier;

  public AppInfoProvider(ProviderContext environment, Context context,
                  InstallIdSource supplier) {
    super(environment);
    // Keeps the application context instead of the passed one, so a short-lived caller context
    // such as an Activity is not held for the life of this object.
    this.context = context.getApplicationContext();
    this.supplier = supplier;
    // The read methods are passed as method references, so each PackageManager lookup runs only
    // when its Lazy calls it, not at construction.
    this.versionCodeCache = new Lazy<>(this::readVersionCode);
    this.versionNameCache = new Lazy<>(this::readVersionName);
  }

  @Override
  public final String getAppName() {
    final ApplicationInfo appInfo = context.getApplicationInfo();
    // A label resource id of 0 means there is no string resource, so the raw nonLocalizedLabel is
    // used. Otherwise the resource is resolved for the current locale.
    String appName = (appInfo.labelRes == 0)
        ? (appInfo.nonLocalizedLabel != null ? appInfo.nonLocalizedLabel.toString() : null)
        : context.getString(appInfo.labelRes);

    // A missing or empty label falls back to the package name.
    if (appName == null || appName.length() == 0) {
      appName = context.getPackageName();
    }

    return appName;
  }

  @Override
  public final String getVersionName() {
    return versionNameCache.get();
  }

  @Override
  public final int getVersionCode() {
    return versionCodeCache.get();
  }

  @Override
  public final String getInstallId() {
    return supplier.get();
  }

  @Override
  public final String getPackageName() {
    return context.getPackageName();
  }

  public final int readVersionCode() {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException ignore) {
      // This should not be possible
    }
    // Reached only when the lookup throws NameNotFoundException, so the version code becomes 0.
    return 0;
  }

  public final String readVersionName() {
    try {
      final String versionName = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
      // versionName is null when the manifest declares none, so it is mapped to an empty string
      // and this method never returns null.
      return versionName != null ? versionName : "";
    } catch (PackageManager.NameNotFoundException ignore) {
      // This should not be possible
    }
    return "";
  }

  @Override
  public final String getSdkVersion() {
    return "1.6.0";
  }

}
