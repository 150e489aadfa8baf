/*
 * Supplies device facts from Android: screen size in density-independent units, orientation, build
 * info, language, user agents, Android ID, tablet or phone format, and a recent location. Costly
 * or fixed values sit in Lazy holders filled by the read and detect methods. The location goes
 * through a five-second cache guarded by its own lock. The NullDeviceInfo passed in is handed to
 * the FallbackDeviceInfo base.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.zalnenor.android.R;

import java.util.Arrays;
import java.util.Locale;

public final class DeviceInfoProvider extends FallbackDeviceInfo {
    public final Context appContext;
    public final Lazy<String> httpAgent;
    public final Lazy<String> webUserAgent;
    public final Function<Locale, String> localeName;
    public final Lazy<DeviceFormat> deviceFormat;
    public final Lazy<String> androidId;
    public final CachedValue<Location> lastLocation;

    public DeviceInfoProvider(NullDeviceInfo nullDeviceInfo, Context context, Function localeMapper) {
        super(nullDeviceInfo);
        // Keeps the application context so that an Activity passed in is not held.
        appContext = context.getApplicationContext();
        // Maps a Locale to the language string that getLanguage returns.
        localeName = localeMapper;
        deviceFormat = new Lazy(this::detectDeviceFormat);
        httpAgent = new Lazy(this::readHttpAgent);
        webUserAgent = new Lazy(this::readWebUserAgent);
        androidId = new Lazy(this::readAndroidId);
        // Location lookups are reused for 5000 ms; see getLastLocation.
        lastLocation = new CachedValue(this::findLastLocation, 5000);
    }

    @Override
    public final int getDeviceWidth() {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        // Pixels divided by density, rounded down: 1080 px at density 2.625 gives 411.43, reported
        // as 411.
        return (int) Math.floor(displayMetrics.widthPixels / displayMetrics.density);
    }

    @Override
    public final int getDeviceHeight() {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        return (int) Math.floor(displayMetrics.heightPixels / displayMetrics.density);
    }

    @Override
    public final String getDeviceName() {
        return Build.DEVICE;
    }

    @Override
    public final String getUserAgent() {
        return httpAgent.get();
    }

    @Override
    public final DeviceFormat getDeviceFormat() {
        return deviceFormat.get();
    }

    @Override
    public final String getLanguage() {
        return localeName.apply(Locale.getDefault());
    }

    @Override
    public final DeviceOrientation getDeviceOrientation() {
        int orientation = appContext.getResources().getConfiguration().orientation;
        // Android's Configuration uses 1 for portrait and 2 for landscape; any other value maps to
        // unknown.
        if (orientation != 1) {
            return orientation != 2 ? DeviceOrientation.DeviceOrientationUnknown : DeviceOrientation.DeviceOrientationLandscape;
        }
        return DeviceOrientation.DeviceOrientationPortrait;
    }

    @Override
    public final String getAndroidId() {
        return androidId.get();
    }

    @Override
    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public final String getWebUserAgent() {
        return webUserAgent.get();
    }

    @Override
    public final String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public final Location getLastLocation() {
        CachedValue<Location> cache = lastLocation;
        // Locking on the cache keeps the age check and the refresh together when several threads
        // call at once.
        synchronized (cache) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastUpdate = cache.lastUpdateMs;
            // Refreshes when the cache was never filled (lastUpdate 0) or is older than maxAgeMs.
            // With lastUpdate 10000 and maxAge 5000, a call at 15001 reloads and a call at 15000
            // reuses. A null result is cached the same way, so a missing fix is not looked up
            // again for five seconds.
            if (cache.maxAgeMs + lastUpdate < currentTimeMillis || lastUpdate == 0) {
                cache.value = (Location) cache.supplier.get();
                cache.lastUpdateMs = currentTimeMillis;
            }
            return (Location) cache.value;
        }
    }

    public final DeviceFormat detectDeviceFormat() {
        // Reads a boolean resource, so the result follows the resource qualifiers Android picks
        // for the device configuration.
        return appContext.getResources().getBoolean(R.bool.feedad_tablet) ? DeviceFormat.DeviceFormatTablet : DeviceFormat.DeviceFormatPhone;
    }

    public final String readAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(), "android_id");
    }

    // first fix not older than 5 minutes from gps, then network, if permitted and enabled
    public final Location findLastLocation() {
        // Each pair holds a provider name and the permission it needs; the array order sets the
        // priority.
        String[][] providers = {new String[]{"gps", "android.permission.ACCESS_FINE_LOCATION"}, new String[]{"network", "android.permission.ACCESS_COARSE_LOCATION"}};
        LocationManager locationManager = (LocationManager) appContext.getSystemService("location");
        // A provider is kept only if its permission check returns 0 (granted) and it is enabled.
        // Its last fix must also be non-null and at most 300000 ms (five minutes) old. The reduce
        // then picks a single fix from those that pass.
        return (Location) ListStream.of(Arrays.asList(providers)).filter((Predicate<String[]>) strings -> ContextCompat.checkSelfPermission(appContext, strings[1]) == 0).map((Function<String[], String>) strings -> strings[0]).filter((Predicate<String>) locationManager::isProviderEnabled).map((Function<String, Location>) provider -> locationManager.getLastKnownLocation(provider)).filter((Predicate<Location>) location -> location != null && System.currentTimeMillis() - location.getTime() <= 300000).reduce((BiFunction<Location, Location, Location>) (location, fallback) -> location == null ? fallback : location, null);
    }

    public final String readHttpAgent() {
        try {
            // A SecurityException from the property read yields an empty string instead.
            return System.getProperty("http.agent");
        } catch (SecurityException e) {
            return "";
        }
    }

    public final String readWebUserAgent() {
        // WebSettings.getDefaultUserAgent exists from API 17 on; older devices get an empty
        // string.
        if (Build.VERSION.SDK_INT >= 17) {
            return WebSettings.getDefaultUserAgent(appContext);
        }
        return "";
    }
}
