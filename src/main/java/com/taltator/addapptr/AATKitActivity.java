/*
 * Bridges a Unity game to the AATKit ad SDK on Android through one shared instance. Most public
 * aatkit* methods check the current activity and init state, move work to the UI thread, and block
 * on a FutureTask when they return a value. Placements live in per-kind maps keyed by name. View,
 * alignment and autoreload state kept beside them lets the pause and resume hooks remove banners
 * and restore them. JSON from the engine becomes SDK configuration, network options and one of
 * four consent kinds. SDK callbacks reach the engine through UnitySendMessage to the object named
 * in aatkitInit, which must run before any isAATKit-guarded method acts.
 */
package com.taltator.addapptr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.taltator.addapptr.CollapsibleBannerOptions.CollapsiblePosition;
import com.taltator.addapptr.ManagedConsent.ShowIfNeededSetting;
import com.taltator.addapptr.SuperAwesomeOptions.BannerOptions;
import com.taltator.addapptr.SuperAwesomeOptions.CloseButtonState;
import com.taltator.addapptr.SuperAwesomeOptions.InterstitialAdOptions;
import com.taltator.addapptr.SuperAwesomeOptions.InterstitialNetworkOption;
import com.taltator.addapptr.SuperAwesomeOptions.NetworkOptions;
import com.taltator.addapptr.SuperAwesomeOptions.Orientation;
import com.taltator.addapptr.SuperAwesomeOptions.RewardedVideoOptions;
import com.taltator.addapptr.consent.CMPGoogle;
import com.taltator.addapptr.consent.CMPSourcePoint;
import com.taltator.addapptr.internal.AATKitAbstractConfiguration;
import com.taltator.addapptr.internal.PluginVersioningTool;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is handed to the SDK as its delegate, to VendorConsent as the vendor-consent
 * delegate and to ManagedConsent as the managed-consent delegate. Rule events, per-network consent
 * queries and CMP results all come back here before they are forwarded to the engine.
 */
public class AATKitActivity implements ManagedConsent.ManagedConsentDelegate, VendorConsent.VendorConsentDelegate, AATKit.Delegate {
    
    /**
     * Tag for the Log.e and Log.d calls that always print, and for the debug-only output of log().
     */
    private static final String TAG = "AATKitUnity";
    
    /**
     * Reported to the SDK as the Unity plugin version during init, and placed in front of the
     * SDK's own version in aatkitGetVersion.
     */
    private static final String VERSION = "3.9.0";
    
    /**
     * Key that every network options object must carry as a boolean. When it is true,
     * getOptionsObject skips that block.
     */
    public static final String IGNORE = "Ignore";
    
    /**
     * Placement size codes the engine passes to aatkitCreatePlacement. Codes 4, 5 and 9 have no
     * case, so they fall to the default branch, which logs an error and returns "0x0".
     */
    private static final int Banner320x53 = 0;
    private static final int Banner768x90 = 1;
    private static final int Banner300x250 = 2;
    private static final int Fullscreen = 3;
    private static final int MultiSizeBanner = 6;
    private static final int Rewarded = 7;
    private static final int Banner320x50 = 8;
    private static final int BannerAuto = 10;
    
    /**
     * Values of the Platform key in the init JSON. Any other value leaves the platform unset.
     */
    private static final int AndroidPlatform = 0;
    private static final int HuaweiPlatform = 1;
    
    /**
     * Values of the consent Type key read in setRuntimeConfiguration. Any other value creates no
     * consent object.
     */
    private static final int ManagedConsentCMPGoogle = 0;
    private static final int ManagedConsentCMPSourcePoint = 1;
    private static final int SimpleConsent = 2;
    private static final int VendorConsent = 3;

    /**
     * Alignment codes that switchLayoutParams maps to FrameLayout gravity. Other codes leave the
     * gravity unset.
     */
    private static final int TopLeft = 0;
    private static final int TopCenter = 1;
    private static final int TopRight = 2;
    private static final int BottomLeft = 3;
    private static final int BottomCenter = 4;
    private static final int BottomRight = 5;
    
    /**
     * Shared instance, created on the first instance() call.
     */
    private static AATKitActivity aatkitActivity = null;
    
    /**
     * Bridge-side init flag. isAATKit requires both this and AATKit.isInitialized(), so after
     * aatkitOnDestroy every guarded method refuses to act until aatkitInit sets it again, even
     * though the SDK is still running.
     */
    private boolean isInitialized = false;
    
    private static int nativeAdLastId;
    
    /**
     * Name of the engine object that receives every UnitySendMessage event. It is overwritten on
     * each aatkitInit call.
     */
    String aatkitObject;
    /**
     * Switches on the output of log(). It is set only by aatkitSetDebugEnabled and is never turned
     * back off here.
     */
    boolean debugLog = false;
    /**
     * When false, pause and resume leave banner views where they are, and removing them is up to
     * the engine.
     */
    boolean shouldReAddBannerOnResume = true;
    /**
     * Set once init has told the SDK about the first resume. The pause and resume hooks return
     * early while it is false, and aatkitOnDestroy clears it again.
     */
    private boolean onActivityResumeAlreadyCalled = false;
    
    /**
     * Placements keyed by the engine's name. Most lookups try the kinds in the order sticky,
     * multi-size, fullscreen, app-open, rewarded, so a name held by several kinds is served by the
     * first one that has it.
     */
    private final Map<String, StickyBannerPlacement> bannerPlacements = new HashMap();
    private final Map<String, MultiSizeBannerPlacement> multiSizePlacements = new HashMap<>();
    private final Map<String, FullscreenPlacement> fullscreenPlacements = new HashMap();
    private final Map<String, RewardedVideoPlacement> rewardedVideoPlacements = new HashMap();
    private final Map<String, AppOpenAdPlacement> appOpenAdPlacements = new HashMap();
    /**
     * Banner names the engine asked to show, each with the layout params to reapply on resume. A
     * null value keeps the view's own params. Entries survive a pause so the next resume can add
     * the views back.
     */
    private final Map<String, LayoutParams> placementsAddedToView = new HashMap();
    /**
     * Last autoreload state the engine set for each name. Entries that are true are stopped on
     * pause and restarted on resume, and the entries themselves are left in place.
     */
    private final Map<String, Boolean> placementsAutoreload = new HashMap();

    /**
     * Current Unity activity. Every isActivity() call refreshes it.
     */
    Activity activity;
    /**
     * Multi-size banner layouts by placement name. addPlacement, removePlacement and the
     * multi-size alignment methods act only on names present here.
     */
    final Map<String, BannerPlacementLayout> loadedMultiSizeBanners = new HashMap<>();
    /**
     * Layout params per multi-size name. alignMultiSizeBanner stores the same object in
     * placementsAddedToView, so later in-place changes by aatkitSetMultiSizePosition also reach
     * the resume re-add.
     */
    final Map<String, LayoutParams> multiSizeLayoutParams = new HashMap<>();
    
    /**
     * Networks the engine listed as consented under vendor consent. getConsentForNetwork answers
     * OBTAINED only for these.
     */
    private final List<AdNetwork> vendorConsentObtainedNetworks = new LinkedList<>();
    
    /**
     * Returned to the SDK by getConsentForAddapptr. It stays UNKNOWN until a vendor consent JSON
     * carries ConsentForAddapptr.
     */
    private NonIABConsent consentForAddapptr = NonIABConsent.UNKNOWN;
    /**
     * Last managed consent created from JSON. It is not cleared when a later configuration picks
     * another consent kind.
     */
    private ManagedConsent managedConsent;
    /**
     * Managed consent that asked for UI. The next show call uses it once and then clears it.
     */
    private ManagedConsent managedConsentNeedingUI;
    /**
     * Consent object most recently handed to a configuration. It is the target of the no-consent
     * network stop set.
     */
    private Consent consent;

    /**
     * Captures the activity that is current at creation time. isActivity() replaces it on each
     * guarded call.
     */
    public AATKitActivity() {
        activity = UnityPlayer.currentActivity;
    }
    
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AATKitActivity instance() {
        if (aatkitActivity == null)
            aatkitActivity = new AATKitActivity();
        return aatkitActivity;
    }
    
    /**
     * Resume hook. It does nothing until aatkitInit has told the SDK about the first resume. After
     * that it resumes the SDK on the UI thread, re-adds the stored banners and restarts the
     * autoreloads the engine turned on.
     */
    public void aatkitOnResume()
    {
        log("onResume");
        if (!onActivityResumeAlreadyCalled) {
            return;
        }
        
        if(isActivity() && isAATKit())
        {
            // The SDK call and the view changes run on the UI thread. The engine's call returns
            // without waiting for them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AATKit.onActivityResume(activity);
                    addPlacementsOnResume();
                    startPlacementsAutoReload();
                }
            });
        }
    }
    
    /**
     * Re-adds each stored banner with its stored params. It is skipped when re-adding is turned
     * off, matching removePlacementsOnPause, so a view the engine manages itself is never added
     * twice.
     */
    private void addPlacementsOnResume() {
        if (!shouldReAddBannerOnResume) {
            return;
        }
        Iterator it = placementsAddedToView.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            addPlacement((String) entry.getKey(), (LayoutParams) entry.getValue());
        }
    }
    
    /**
     * Restarts autoreload only for names whose last engine request was a start. A name found in
     * none of the placement maps, for example after aatkitOnDestroy cleared them, is skipped.
     */
    private void startPlacementsAutoReload() {
        Iterator it = placementsAutoreload.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((Boolean) entry.getValue()).booleanValue()) {
                String placementName = (String) entry.getKey();
                if (bannerPlacements.get(placementName) != null) {
                    bannerPlacements.get(placementName).startAutoReload();
                } else if (multiSizePlacements.get(placementName) != null) {
                    multiSizePlacements.get(placementName).startAutoReload();
                } else if (fullscreenPlacements.get(placementName) != null) {
                    fullscreenPlacements.get(placementName).startAutoReload();
                } else if (appOpenAdPlacements.get(placementName) != null) {
                    appOpenAdPlacements.get(placementName).startAutoReload();
                } else if (rewardedVideoPlacements.get(placementName) != null) {
                    rewardedVideoPlacements.get(placementName).startAutoReload();
                }
            }
        }
    }
    
    /**
     * Pause hook that mirrors aatkitOnResume. It pauses the SDK, removes banner views and stops
     * autoreloads, but keeps the stored names and flags so the next resume can restore exactly
     * that state.
     */
    public void aatkitOnPause() {
        log("onPause");
        if (!onActivityResumeAlreadyCalled) {
            return;
        }
        if(isActivity() && isAATKit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AATKit.onActivityPause(activity);
                    removePlacementsOnPause();
                    stopPlacementsAutoReload();
                }
            });
        }
    }
    
    private void removePlacementsOnPause() {
        if (!shouldReAddBannerOnResume) {
            // we just leave the removePlacementFromView call to the user
            return;
        }
        // removePlacement leaves placementsAddedToView untouched, so every entry is still there
        // for the next resume.
        Iterator it = placementsAddedToView.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            removePlacement((String) entry.getKey());
        }
    }
    
    /**
     * Stops SDK autoreload for the names flagged true but leaves those flags at true, which is
     * what lets resume restart them later.
     */
    private void stopPlacementsAutoReload() {
        Iterator it = placementsAutoreload.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((Boolean) entry.getValue()).booleanValue()) {
                String placementName = (String) entry.getKey();
                if (bannerPlacements.get(placementName) != null) {
                    bannerPlacements.get(placementName).stopAutoReload();
                } else if (multiSizePlacements.get(placementName) != null) {
                    multiSizePlacements.get(placementName).stopAutoReload();
                } else if (fullscreenPlacements.get(placementName) != null) {
                    fullscreenPlacements.get(placementName).stopAutoReload();
                } else if (appOpenAdPlacements.get(placementName) != null) {
                    appOpenAdPlacements.get(placementName).stopAutoReload();
                } else if (rewardedVideoPlacements.get(placementName) != null) {
                    rewardedVideoPlacements.get(placementName).stopAutoReload();
                }
            }
        }
    }

    /**
     * Drops bridge state while the SDK itself stays initialised. The placement references are
     * cleared on the UI thread after the SDK has been paused.
     */
    public void aatkitOnDestroy() {
        log("onDestroy");
        if(isAATKit() && isActivity()) {
            // Cleared on the calling thread as well, so any guarded call that arrives before the
            // posted block runs is already refused.
            isInitialized = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isInitialized = false;
                    AATKit.onActivityPause(activity);
                    // Autoreload is stopped before the maps are cleared, because
                    // stopPlacementsAutoReload finds the placements through those maps.
                    stopPlacementsAutoReload();
                    // Only these four maps and the autoreload flags are cleared.
                    // appOpenAdPlacements, placementsAddedToView and the multi-size layout maps
                    // keep their entries.
                    bannerPlacements.clear();
                    multiSizePlacements.clear();
                    fullscreenPlacements.clear();
                    rewardedVideoPlacements.clear();
                    placementsAutoreload.clear();
                    // From here on, lifecycle resume and pause calls are ignored until aatkitInit
                    // sets the flag again; the SDK itself stays initialised.
                    onActivityResumeAlreadyCalled = false;
                }
            });
        }
    }

    /**
     * Debug-only logging. The Log.e and Log.d calls elsewhere print whether debugLog is set or
     * not.
     */
    private void log(String txt) {
        if (debugLog) {
            Log.d(TAG, txt);
        }
    }

    /**
     * Also refreshes the activity field from Unity, so every guarded method works on the activity
     * that is current at the moment it is called.
     */
    private boolean isActivity() {
        activity = UnityPlayer.currentActivity;
        if (activity == null)
        {
            Log.e(TAG,"Fatal error! Activity is null.");
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Both flags are needed, because the SDK can be running while the bridge flag is off after
     * aatkitOnDestroy.
     */
    private boolean isAATKit() {
        if (!isInitialized || !AATKit.isInitialized()) {
            Log.e(TAG,"Fatal error! aatkit is not initialized!");
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Keeps the consent that needs UI so the next show call uses it, then tells the engine with an
     * empty payload and leaves the timing of the dialog to the engine.
     */
    @Override
    public void managedConsentNeedsUserInterface(ManagedConsent managedConsent) {
        managedConsentNeedingUI = managedConsent;
        aatkitEvent("OnManagedConsentNeedsUserInterface", "");
    }
    
    /**
     * The state goes to the engine as its capitalised name; for example WITHHELD is sent as
     * "Withheld".
     */
    @Override
    public void managedConsentCMPFinished(ManagedConsent.ManagedConsentState state) {
        switch (state) {
            case OBTAINED:
                aatkitEvent("OnManagedConsentCMPFinished", "Obtained");
                break;
            case WITHHELD:
                aatkitEvent("OnManagedConsentCMPFinished", "Withheld");
                break;
            case CUSTOM:
                aatkitEvent("OnManagedConsentCMPFinished", "Custom");
                break;
            case UNKNOWN:
                aatkitEvent("OnManagedConsentCMPFinished", "Unknown");
                break;
        }
    }
    /**
     * Passes the CMP's error text to the engine unchanged.
     */
    public void managedConsentCMPFailedToLoad(ManagedConsent managedConsent, final String error) {
        aatkitEvent("OnManagedConsentCMPFailedToLoad", error);
    }
    
    public void managedConsentCMPFailedToShow(ManagedConsent managedConsent, final String error) {
        aatkitEvent("OnManagedConsentCMPFailedToShow", error);
    }
    
    /**
     * Prefers the consent that asked for UI and consumes it, otherwise falls back to the last
     * managed consent. Returns true when a show call was made and false when neither exists, which
     * is the case with simple or vendor consent.
     */
    public boolean showConsentDialogIfNeeded(Activity activity) {
        if (managedConsentNeedingUI != null) {
            managedConsentNeedingUI.showIfNeeded(activity);
            managedConsentNeedingUI = null;
            return true;
        } else if (managedConsent != null) {
            managedConsent.showIfNeeded(activity);
            return true;
        }
        return false;
    }
    
    /**
     * Makes the same choice and follows the same return rule as showConsentDialogIfNeeded, passing
     * daysAgo through unchanged.
     */
    public boolean showConsentDialogIfNeededOrRejected(int daysAgo, Activity activity) {
        if (managedConsentNeedingUI != null) {
            managedConsentNeedingUI.showIfNeededOrRejected(daysAgo, activity);
            managedConsentNeedingUI = null;
            return true;
        } else if (managedConsent != null) {
            managedConsent.showIfNeededOrRejected(daysAgo, activity);
            return true;
        }
        return false;
    }
    
    /**
     * Has no effect unless a managed consent has been created.
     */
    public void editConsentDialog(Activity activity) {
        if (managedConsent != null)
            managedConsent.editConsent(activity);
    }
    
    private void reloadConsent(Activity activity) {
        if (managedConsent != null)
            managedConsent.reload(activity);
    }
    
    /**
     * Diagonal in inches from pixel size and dpi, using the full display size where the API level
     * allows it. For example, 1080x1920 px at 420 dpi on both axes gives 2.571 and 4.571 inches,
     * and sqrt(6.61 + 20.90) ≈ 5.25.
     */
    private double getDeviceScreenDiagonal(Activity activity)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Starts from getMetrics, the app window size. The branches below replace it with the full
        // display size when they succeed.
        float widthPx = dm.widthPixels;
        float heightPx = dm.heightPixels;

        // Levels 14 to 16 reach the raw size only through reflection. Any failure there leaves the
        // window size in place.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
        {
            try
            {
                widthPx = ((Integer) Display.class.getMethod("getRawWidth").invoke(display)).intValue();
                heightPx = ((Integer) Display.class.getMethod("getRawHeight").invoke(display)).intValue();
            }
            catch (Exception ex)
            {
            }
        } else if (Build.VERSION.SDK_INT >= 17)
        {
            // From level 17 on, getRealMetrics refreshes dm, so the dpi used below also comes from
            // the real display, and getRealSize gives the full size. If reflection fails, the
            // values set so far are kept.
            try
            {
                display.getRealMetrics(dm);
                
                Point size = new Point();
                Display.class.getMethod("getRealSize", new Class[] { Point.class }).invoke(display, new Object[] { size });
                
                widthPx = size.x;
                heightPx = size.y;
            }
            catch (Exception ex)
            {
            }
        }

        // Pixels divided by the per-axis dpi give inches, and Pythagoras over both axes gives the
        // diagonal.
        double xInches = widthPx / dm.xdpi;
        double yInches = heightPx / dm.ydpi;
        return Math.sqrt(Math.pow(xInches, 2.0D) + Math.pow(yInches, 2.0D));
    }
    
    /**
     * Runs the SDK setup on the UI thread and blocks the calling thread on task.get() until it
     * finishes. Only the first call with an available activity initializes. Once AATKit reports
     * itself initialized, later calls replace aatkitObject, the receiver of all events, and take
     * the running SDK up again if the bridge was destroyed. A
     * JSON error inside the task reaches task.get() as an ExecutionException and is logged with
     * its cause. It also leaves isInitialized false, so every method guarded by isAATKit() refuses
     * to act.
     */
    public void aatkitInit(String aatkitObjectIn, String data) {
        // Logged with Log.d directly, so it prints even before debug logging is switched on.
        Log.d(TAG, "init");
        // Set before any check, so even a call that does not initialise sends every later event to
        // the new object.
        aatkitObject = aatkitObjectIn;
        
        // First-time path, taken only while the SDK is not yet running.
        if(isActivity() && !AATKit.isInitialized())
        {
            // Kept for the Callable, where "this" would refer to the anonymous class instead of
            // the bridge.
            final AATKitActivity aatKitActivity = this;
            final String configuration = data;
            
            FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
                
                @Override
                public Boolean call() throws Exception {
                    PluginVersioningTool.appendPluginInformation(PluginVersioningTool.PluginName.Unity, VERSION);
                    AATKitConfiguration configurationAATKit = new AATKitConfiguration(activity.getApplication());
                    // A JSONException here aborts the task before AATKit.init, leaving
                    // onActivityResumeAlreadyCalled and isInitialized false.
                    setCustomConfiguration(configurationAATKit, configuration);
                    configurationAATKit.setDelegate(aatKitActivity);
                    
                    // Init aatkit
                    AATKit.init(configurationAATKit);
                    
                    // Notify the aatkit
                    AATKit.onActivityResume(activity);
                    // Records that the SDK has seen a resume, which unlocks the pause and resume
                    // hooks.
                    onActivityResumeAlreadyCalled = true;
                    
                    isInitialized = true;
                    
                    return true;
                }
            });
            // runOnUiThread runs the task at once if the caller is already on the UI thread, so
            // the get() below does not wait on itself.
            activity.runOnUiThread(task);
            try
            {
                // call() either returns true or throws, so failures arrive in the catch block and
                // not in this check.
                boolean isInitialized = task.get();
                if(!isInitialized) {
                    Log.e(TAG,"Can't init aatkit!");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e(TAG, "init call error!", e.getCause());
            }
        } else if (isActivity() && !isInitialized) {
            // The SDK is already running (after aatkitOnDestroy, or started by the app itself):
            // the bridge takes it up again.
            onActivityResumeAlreadyCalled = true;
            isInitialized = true;
            // Unlike the first-time path, this resume is posted and not awaited.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AATKit.onActivityResume(activity);
                }
            });
        }
    }

    /**
     * Reads optional init keys from the JSON. An absent key leaves the SDK default, and empty
     * strings for the bundle id and the rules are skipped as well. A present key of the wrong type
     * throws JSONException, which ends the whole init task.
     */
    private void setCustomConfiguration(AATKitConfiguration config, String data) throws JSONException
    {
        JSONObject json = new JSONObject(data);

        if (json.has("AlternativeBundleId")) {
            final String alternativeBundleId = json.getString("AlternativeBundleId");
            if ((alternativeBundleId != null) && (!alternativeBundleId.equals(""))) {
                config.setAlternativeBundleId(alternativeBundleId);
            }
        }
        if (json.has("InitialRules")) {
            final String initialRules = json.getString("InitialRules");
            if ((initialRules != null) && (!initialRules.equals(""))) {
                config.setInitialRules(initialRules);
            }
        }
        if (json.has("ShouldCacheRules")) {
            final boolean shouldCacheRules = json.getBoolean("ShouldCacheRules");
            config.setShouldCacheRules(shouldCacheRules);
        }
        if (json.has("ShouldReportUsingAlternativeBundleId")) {
            final boolean shouldReportUsingAlternativeBundleId = json.getBoolean("ShouldReportUsingAlternativeBundleId");
            config.setShouldReportUsingAlternativeBundleId(shouldReportUsingAlternativeBundleId);
        }
        if (json.has("UseDebugShake")) {
            final boolean useDebugShake = json.getBoolean("UseDebugShake");
            config.setUseDebugShake(useDebugShake);
        }
        if (json.has("TestModeAccountId")) {
            final int testModeAccountId = json.getInt("TestModeAccountId");
            if (testModeAccountId != 0) { // 0 leaves the test mode account id unset
                config.setTestModeAccountId(testModeAccountId);
            }
        }
        if (json.has("ShouldSkipRules")) {
            final boolean shouldSkipRules = json.getBoolean("ShouldSkipRules");
            config.setShouldSkipRules(shouldSkipRules);
        }

        if (json.has("Platform")) {
            final int platformIdx = json.getInt("Platform");
            switch (platformIdx) {
                case AndroidPlatform:
                    config.setPlatform(AATKitConfiguration.Platform.ANDROID);
                    break;
                case HuaweiPlatform:
                    config.setPlatform(AATKitConfiguration.Platform.HUAWEI);
                    break;
            }
        }
        setupAdNetworkOptions(config, json);
        
        // Each batch of reports the SDK sends is forwarded to the engine as the onReportsSent
        // event, with the reports text as payload.
        config.setReportsDelegate(new AATKitConfiguration.ReportsDelegate() {
            @Override
            public void onReportsSent(String reports) {
                log("onReportsSent report: " + reports);
                aatkitEvent("onReportsSent", reports);
            }
        });
        
        // Settings shared with aatkitReconfigureUsingConfiguration are applied last, through their
        // common base type.
        setRuntimeConfiguration(config, json);
    }

    /**
     * Builds network options only when the AdNetworkOptions block exists and its Ignore flag is
     * false. Ignore must be present, because getBoolean throws on a missing key. Each network's
     * setup adds its options only if its own block is present and not ignored.
     */
    private static void setupAdNetworkOptions(AATKitConfiguration config, JSONObject json) throws JSONException
    {
        if (!json.has("AdNetworkOptions")) {
            return;
        }
        JSONObject adNetworkOptionsJson = json.getJSONObject("AdNetworkOptions");
        if (adNetworkOptionsJson.getBoolean("Ignore")) {
            return;
        }
        AATKitAdNetworkOptions adNetworkOptions = new AATKitAdNetworkOptions();
        setupAdMobOptions(adNetworkOptionsJson, adNetworkOptions);
        setupAppNexusOptions(adNetworkOptionsJson, adNetworkOptions);
        setupDfpOptions(adNetworkOptionsJson, adNetworkOptions);
        setupFeedAdOptions(adNetworkOptionsJson, adNetworkOptions);
        setupSuperAwesomeOptions(adNetworkOptionsJson, adNetworkOptions);
        setupGraviteOptions(adNetworkOptionsJson, adNetworkOptions);
        
        config.setAdNetworkOptions(adNetworkOptions);
    }

    /**
     * Applies only the runtime part of the JSON, geolocation and consent, to the running SDK,
     * posted without waiting. A parse error is logged and AATKit.reconfigure is not called. A
     * consent created here replaces the one this bridge kept.
     */
    public void aatkitReconfigureUsingConfiguration(final String configuration)
    {
        log("aatkitReconfigureUsingConfiguration");
        if (!isActivity() || !isAATKit()) {
            return;
        }
        
        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    AATKitRuntimeConfiguration runtimeConfiguration = new AATKitRuntimeConfiguration();
                    JSONObject json = new JSONObject(configuration);
                    setRuntimeConfiguration(runtimeConfiguration, json);
                    AATKit.reconfigure(runtimeConfiguration);
                }
                catch (JSONException e)
                {
                    Log.e(TAG, "aatkitReconfigureUsingConfiguration call error!", e.getCause());
                }
            }
        });
    }
    
    /**
     * Shared by init and reconfigure through AATKitAbstractConfiguration. A consent object is
     * created only when the Consent block has a Type. An unknown Type creates none, but the
     * stop-set step still runs.
     */
    private void setRuntimeConfiguration(AATKitAbstractConfiguration config, JSONObject json) throws JSONException {
        if (json.has("UseGeoLocation")) {
            final boolean useGeoLocation = json.getBoolean("UseGeoLocation");
            config.setUseGeoLocation(useGeoLocation);
        }
        if (json.has("ConsentRequired")) {
            final boolean consentRequired = json.getBoolean("ConsentRequired");
            config.setConsentRequired(consentRequired);
        }
        if (json.has("Consent")) {
            JSONObject jsonConsent = json.getJSONObject("Consent");
            if (jsonConsent.has("Type")) {
                final int consentType = jsonConsent.getInt("Type");
                switch (consentType) {
                    case ManagedConsentCMPGoogle:
                        createCMPGoogle(config, jsonConsent);
                        break;
                    case ManagedConsentCMPSourcePoint:
                        createCMPSourcePoint(config, jsonConsent);
                        break;
                    case SimpleConsent:
                        createSimpleConsent(config, jsonConsent);
                        break;
                    case VendorConsent:
                        createVendorConsent(config, jsonConsent);
                        break;
                }
                // Runs after the consent has been created, so the stop set goes to the newly
                // created consent object.
                setNoConsentNetworkStopSetIfNeeded(jsonConsent);
            }
        }
    }
    
    /**
     * A value of -1 or an absent InlineBannerMaxHeight reaches the options constructor as null.
     */
    private static void setupAdMobOptions(
            JSONObject json, AATKitAdNetworkOptions aatkitAdNetworkOptions) throws JSONException {
        JSONObject networkOptionsJsonObject = getOptionsObject(json, "AdMobOptions");
        if (networkOptionsJsonObject == null) return;
        
        Integer inlineBannerMaxHeight = getIntFromNetworkOptionsJson(networkOptionsJsonObject, "InlineBannerMaxHeight");
        
        AdMobOptions options = new AdMobOptions(inlineBannerMaxHeight);
        aatkitAdNetworkOptions.setAdMobOptions(options);
    }
    
    /**
     * AutoCloseTime is optional, but SupportNativeBanner and SupportVideoBanner must be present or
     * getBoolean throws and init fails.
     */
    private static void setupAppNexusOptions(JSONObject json, AATKitAdNetworkOptions aatkitAdNetworkOptions) throws JSONException {
        JSONObject networkOptionsJsonObject = getOptionsObject(json, "AppNexusOptions");
        if (networkOptionsJsonObject == null) return;
        
        AppNexusOptions options = new AppNexusOptions();
        options.setAutoCloseTime(getIntFromNetworkOptionsJson(networkOptionsJsonObject, "AutoCloseTime"));
        options.setSupportNativeBanner(networkOptionsJsonObject.getBoolean("SupportNativeBanner"));
        options.setSupportVideoBanner(networkOptionsJsonObject.getBoolean("SupportVideoBanner"));
        aatkitAdNetworkOptions.setAppNexusOptions(options);
    }
    
    /**
     * Read the same way as the AdMobOptions block: only InlineBannerMaxHeight, with -1 or absence
     * becoming null.
     */
    private static void setupDfpOptions(JSONObject json, AATKitAdNetworkOptions aatkitAdNetworkOptions) throws JSONException {
        JSONObject networkOptionsJsonObject = getOptionsObject(json, "DfpOptions");
        if (networkOptionsJsonObject == null) return;
        
        Integer inlineBannerMaxHeight = getIntFromNetworkOptionsJson(networkOptionsJsonObject, "InlineBannerMaxHeight");
        
        DFPOptions options = new DFPOptions(inlineBannerMaxHeight);
        aatkitAdNetworkOptions.setDfpOptions(options);
    }
    
    /**
     * DisableSpinner is required. ShutterColor is optional, with -1 meaning unset.
     */
    private static void setupFeedAdOptions(JSONObject json,
            AATKitAdNetworkOptions aatkitAdNetworkOptions) throws JSONException {
        JSONObject networkOptionsJsonObject = getOptionsObject(json, "FeedAdOptions");
        if (networkOptionsJsonObject == null) return;
        
        FeedAdOptions feedAdOptions = new FeedAdOptions();
        feedAdOptions.setDisableSpinner(networkOptionsJsonObject.getBoolean("DisableSpinner"));
        feedAdOptions.setShutterColor(getIntFromNetworkOptionsJson(networkOptionsJsonObject, "ShutterColor"));
        aatkitAdNetworkOptions.setFeedAdOptions(feedAdOptions);
    }
    
    /**
     * Each of the three sub-blocks is optional and is passed to the constructor as null when it is
     * absent or ignored.
     */
    private static void setupSuperAwesomeOptions(JSONObject json,
            AATKitAdNetworkOptions aatkitAdNetworkOptions) throws JSONException {
        JSONObject networkOptionsJsonObject = getOptionsObject(json, "SuperAwesomeOptions");
        if (networkOptionsJsonObject == null) return;
        
        BannerOptions bannerOptions = getSuperAwesomeBannerOptions(networkOptionsJsonObject);
        InterstitialAdOptions interstitialAdOptions = getSuperAwesomeInterstitialAdOptions(networkOptionsJsonObject);
        RewardedVideoOptions rewardedVideoOptions = getSuperAwesomeRewardedVideoOptions(networkOptionsJsonObject);
        
        SuperAwesomeOptions options = new SuperAwesomeOptions(bannerOptions, interstitialAdOptions, rewardedVideoOptions);
        aatkitAdNetworkOptions.setSuperAwesomeOptions(options);
    }
    
    /**
     * A missing ForceCloseButtonForMraid is passed on as null. Booleans have no sentinel value, so
     * false is passed through as false.
     */
    private static void setupGraviteOptions(JSONObject json,
            AATKitAdNetworkOptions aatkitAdNetworkOptions) throws JSONException {
        JSONObject networkOptionsJsonObject = getOptionsObject(json, "GraviteRTBOptions");
        if (networkOptionsJsonObject == null) return;
        
        Boolean forceCloseButtonForMraid = getBoolFromNetworkOptionsJson(networkOptionsJsonObject, "ForceCloseButtonForMraid");
        
        GraviteRTBOptions options = new GraviteRTBOptions(forceCloseButtonForMraid);
        aatkitAdNetworkOptions.setGraviteRTBOptions(options);
    }
    
    private static BannerOptions getSuperAwesomeBannerOptions(
            JSONObject userOptionsJsonObject) throws JSONException {
        JSONObject networkOptionsJsonObject = getOptionsObject(userOptionsJsonObject, "BannerOptions");
        if (networkOptionsJsonObject == null) return null;
        
        BannerOptions options = new BannerOptions();
        setupSuperAwesomeBaseOptions(networkOptionsJsonObject, options);
        return options;
    }
    
    /**
     * Interstitial options take the base fields plus the close-button state and orientation, all
     * of which are required keys.
     */
    private static InterstitialAdOptions getSuperAwesomeInterstitialAdOptions(
            JSONObject userOptionsJsonObject) throws JSONException {
        JSONObject networkOptionsJsonObject = getOptionsObject(userOptionsJsonObject, "InterstitialAdOptions");
        if (networkOptionsJsonObject == null) return null;
        
        InterstitialAdOptions options = new InterstitialAdOptions();
        setupSuperAwesomeBaseOptions(networkOptionsJsonObject, options);
        setupSuperAwesomeInterstitialOptions(networkOptionsJsonObject, options);
        return options;
    }
    
    /**
     * Rewarded options add three required booleans on top of the base and interstitial fields.
     */
    private static RewardedVideoOptions getSuperAwesomeRewardedVideoOptions(
            JSONObject userOptionsJsonObject) throws JSONException {
        JSONObject networkOptionsJsonObject = getOptionsObject(userOptionsJsonObject, "RewardedVideoOptions");
        if (networkOptionsJsonObject == null) return null;
        
        RewardedVideoOptions rewardedVideoOptions = new RewardedVideoOptions();
        setupSuperAwesomeBaseOptions(networkOptionsJsonObject, rewardedVideoOptions);
        setupSuperAwesomeInterstitialOptions(networkOptionsJsonObject, rewardedVideoOptions);
        
        rewardedVideoOptions.setCloseButtonAtEnd(networkOptionsJsonObject.getBoolean("CloseButtonAtEnd"));
        rewardedVideoOptions.setSmallClickEnabled(networkOptionsJsonObject.getBoolean("SmallClickEnabled"));
        rewardedVideoOptions.setCloseButtonWarningEnabled(networkOptionsJsonObject.getBoolean("CloseButtonWarningEnabled"));
        return rewardedVideoOptions;
    }
    
    /**
     * ParentalGateEnabled and BumperPageEnabled are required. An empty or absent custom app name
     * becomes null.
     */
    private static void setupSuperAwesomeBaseOptions(JSONObject networkOptionsJsonObject,
            NetworkOptions options) throws JSONException {
        options.setParentalGateEnabled(networkOptionsJsonObject.getBoolean("ParentalGateEnabled"));
        options.setBumperPageEnabled(networkOptionsJsonObject.getBoolean("BumperPageEnabled"));
        options.setBumperPageCustomAppName(getStringFromNetworkOptionsJson(networkOptionsJsonObject, "BumperPageCustomAppName"));
    }
    
    private static void setupSuperAwesomeInterstitialOptions(JSONObject networkOptionsJsonObject,
            InterstitialNetworkOption options) throws JSONException {
        options.setCloseButtonState(getCloseButtonState(networkOptionsJsonObject));
        options.setOrientation(getSuperAwesomeOrientation(networkOptionsJsonObject));
    }

    /**
     * Indices 0, 1 and 2 map in that order, and any other index falls back to ENABLED. The key
     * itself is required.
     */
    private static CloseButtonState getCloseButtonState(JSONObject networkOptionsJsonObject)
            throws JSONException {
        int idx = networkOptionsJsonObject.getInt("CloseButtonState");
        switch (idx) {
            case 0: return CloseButtonState.ENABLED;
            case 1: return CloseButtonState.ENABLED_NO_DELAY;
            case 2: return CloseButtonState.DISABLED;
        }
        return CloseButtonState.ENABLED;
    }

    /**
     * Indices 0, 1 and 2 map to ANY, PORTRAIT and LANDSCAPE. Any other index gives ANY, and the
     * key is required.
     */
    private static Orientation getSuperAwesomeOrientation(JSONObject networkOptionsJsonObject)
            throws JSONException {
        int idx = networkOptionsJsonObject.getInt("Orientation");
        switch (idx) {
            case 0: return Orientation.ANY;
            case 1: return Orientation.PORTRAIT;
            case 2: return Orientation.LANDSCAPE;
        }
        return Orientation.ANY;
    }
    
    /**
     * Returns null when the key is absent or the block's Ignore is true. A block that lacks Ignore
     * throws JSONException.
     */
    private static JSONObject getOptionsObject(JSONObject userOptionsJsonObject, String optionsKey)
            throws JSONException{
        if (!userOptionsJsonObject.has(optionsKey)) return null;
        JSONObject networkOptionsJsonObject = userOptionsJsonObject.getJSONObject(optionsKey);
        if (networkOptionsJsonObject.getBoolean(IGNORE)) return null;
        return networkOptionsJsonObject;
    }
    
    // -1 marks an unset value; it is passed on as null
    private static Integer getIntFromNetworkOptionsJson(JSONObject ignorableOptionsJsonObject, String key) throws JSONException {
        // An absent key also gives null, so absence and -1 mean the same thing; for example
        // ShutterColor -1 gives null and 5 gives 5.
        if (!ignorableOptionsJsonObject.has(key)) return null;
        
        int value = ignorableOptionsJsonObject.getInt(key);
        return value == -1 ? null : value;
    }
    
    // An empty string is passed on as null
    private static String getStringFromNetworkOptionsJson(JSONObject ignorableOptionsJsonObject,
            String key) throws JSONException {
        if (!ignorableOptionsJsonObject.has(key)) return null;
        
        String value = ignorableOptionsJsonObject.getString(key);
        return value.equals("") ? null : value;
    }
    
    /**
     * Returns null only for an absent key.
     */
    private static Boolean getBoolFromNetworkOptionsJson(JSONObject ignorableOptionsJsonObject,
            String key) throws JSONException {
        if (!ignorableOptionsJsonObject.has(key)) return null;
        
        return ignorableOptionsJsonObject.getBoolean(key);
    }
    
    /**
     * Vendor consent asks this instance about each network, so the values read below decide its
     * answers. ConsentForAddapptr keeps its previous value when the key is absent.
     */
    private void createVendorConsent(AATKitAbstractConfiguration config, JSONObject json) throws JSONException {
        consent = new VendorConsent(this);
        config.setConsent(consent);
        
        if (json.has("ConsentForAddapptr")) {
            setConsentForAddapptr(json);
        }
        
        if (json.has("VendorConsentObtainedNetworks")) {
            setObtainedNetworks(json);
        }
    }
    
    /**
     * Values 0, 1 and 2 give OBTAINED, UNKNOWN and WITHHELD through createNonIabConsent.
     */
    private void setConsentForAddapptr(JSONObject json) throws JSONException {
        int idx = json.getInt("ConsentForAddapptr");
        consentForAddapptr = createNonIabConsent(idx);
    }

    /**
     * Replaces the whole list. Each entry is an AATKitAdNetwork index, so 7 gives CRITEOSDK. An
     * index outside 0 to 30 throws ArrayIndexOutOfBoundsException and leaves the list filled only
     * up to that entry.
     */
    private void setObtainedNetworks(JSONObject json) throws JSONException {
        vendorConsentObtainedNetworks.clear();
        final JSONArray obtainedNetworks = json.getJSONArray("VendorConsentObtainedNetworks");
        for (int i = 0; i < obtainedNetworks.length(); i++) {
            int adNetworkInt = obtainedNetworks.getInt(i);
            AdNetwork adNetwork = getAdNetworkFor(AATKitAdNetwork.values()[adNetworkInt]);
            vendorConsentObtainedNetworks.add(adNetwork);
        }
    }

    /**
     * Builds a managed consent on the current activity and records it as both the managed consent
     * and the general consent, so the show, edit and reload calls can reach it.
     */
    private void createCMPGoogle(AATKitAbstractConfiguration config, JSONObject json) throws JSONException {
        CMPGoogle consentManagementPlatform =
                new CMPGoogle(activity);
        ManagedConsent.ShowIfNeededSetting setting = getShowIfNeededSetting(json);
        ManagedConsent newManagedConsent =
                new ManagedConsent(consentManagementPlatform, activity, this, setting);
        managedConsent = newManagedConsent;
        consent = newManagedConsent;
        config.setConsent(consent);
    }

    /**
     * Missing ids default to -1 and missing names to empty strings before they reach the CMP
     * constructor.
     */
    private void createCMPSourcePoint(AATKitAbstractConfiguration config, JSONObject json) throws JSONException {
        int accountId = -1;
        if (json.has("SourcePointAccountId")) {
            accountId = json.getInt("SourcePointAccountId");
        }
        int propertyId = -1;
        if (json.has("SourcePointPropertyId")) {
            propertyId = json.getInt("SourcePointPropertyId");
        }
        String propertyName = "";
        if (json.has("SourcePointPropertyName")) {
            propertyName = json.getString("SourcePointPropertyName");
        }
        String pmId = "";
        if (json.has("SourcePointPMId")) {
            pmId = json.getString("SourcePointPMId");
        }
        final CMPSourcePoint consentManagementPlatform =
                new CMPSourcePoint(activity, accountId, propertyId, propertyName, pmId);
        ManagedConsent.ShowIfNeededSetting setting = getShowIfNeededSetting(json);
        ManagedConsent newManagedConsent =
                new ManagedConsent(consentManagementPlatform, activity, this, setting);
        managedConsent = newManagedConsent;
        consent = newManagedConsent;
        config.setConsent(consent);
    }

    /**
     * 0 gives ALWAYS and 1 gives NEVER. An absent key, read as -1, or any other value gives
     * SERVER_SIDE_CONTROL.
     */
    private static ManagedConsent.ShowIfNeededSetting getShowIfNeededSetting(JSONObject json)
            throws JSONException {
        int showIfNeededValue = -1;
        if (json.has("ShowIfNeededSetting")) {
            showIfNeededValue = json.getInt("ShowIfNeededSetting");
        }
        switch (showIfNeededValue) {
            case 0: // Always
                return ShowIfNeededSetting.ALWAYS;
            case 1: // Never
                return ShowIfNeededSetting.NEVER;
        }
        return ShowIfNeededSetting.SERVER_SIDE_CONTROL;
    }

    /**
     * An absent NonIABConsent defaults to 1, which maps to UNKNOWN.
     */
    private void createSimpleConsent(AATKitAbstractConfiguration config, JSONObject json) throws JSONException {
        int idx = 1;
        if (json.has("NonIABConsent")) {
            idx = json.getInt("NonIABConsent");
        }
        NonIABConsent nonIABConsent = createNonIabConsent(idx);
        consent = new SimpleConsent(nonIABConsent);
        config.setConsent(consent);
    }

    /**
     * Applies NoConsentNetworkStopSet only once a managed consent exists in this bridge. Indices
     * map through AATKitAdNetwork as in setObtainedNetworks, duplicates collapse in the set, and
     * an empty array changes nothing.
     */
    private void setNoConsentNetworkStopSetIfNeeded(JSONObject json) throws JSONException {
        if (managedConsent == null) {
            return;
        }
        if (json.has("NoConsentNetworkStopSet")) {
            JSONArray networksValues = json.getJSONArray("NoConsentNetworkStopSet");
            Set<AdNetwork> networkSet = new HashSet<>();
            for (int i = 0; i < networksValues.length(); i++) {
                final int adNetworkInt = networksValues.getInt(i);
                final AATKitAdNetwork network = AATKitAdNetwork.values()[adNetworkInt];
                final AdNetwork adNetwork = getAdNetworkFor(network);
                networkSet.add(adNetwork);
            }
            if (!networkSet.isEmpty() && consent != null) {
                consent.setNoConsentNetworkStopSet(networkSet);
            }
        }
    }

    /**
     * Values that are not listed, such as 5, stay UNKNOWN.
     */
    private NonIABConsent createNonIabConsent(int nonIABConsentInt) {
        NonIABConsent nonIABConsent = NonIABConsent.UNKNOWN;
        switch (nonIABConsentInt) {
            case 0:
                nonIABConsent = NonIABConsent.OBTAINED;
                break;
            case 1:
                nonIABConsent = NonIABConsent.UNKNOWN;
                break;
            case 2:
                nonIABConsent = NonIABConsent.WITHHELD;
                break;
        }
        return nonIABConsent;
    }
    

    //***************************************************************************
    //****                          Native methods                           ****
    //***************************************************************************
    public void aatkitSetDebugEnabled() {
        // Only debugLog changes. The hint about the system log property prints on every call.
        if(isActivity())
        {
            Log.d(TAG,"Please use: 'adb shell setprop log.tag.AATKit VERBOSE' to get detailed debug logs.");
            debugLog = true;
        }
    }
    
    /**
     * Stores the flag only when an activity exists. The flag decides whether the pause and resume
     * hooks move banner views.
     */
    public void aatkitSetReAddingPlacementOnResumeEnabled(boolean enabled) {
        log("setReAddingPlacementOnResumeEnabled = " + shouldReAddBannerOnResume);
        if(isActivity())
        {
            shouldReAddBannerOnResume = enabled;
        }
    }
    
    /**
     * Posted without waiting. The debug screen is toggled on the UI thread.
     */
    public void aatkitSetDebugShakeEnabled(final boolean enabled) {
        log("setDebugShakeEnabled = " + enabled);
        if(isActivity() && isAATKit())
        {
            activity.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    if (enabled) {
                        AATKit.enableDebugScreen();
                    } else {
                        AATKit.disableDebugScreen();
                    }
                    
                }
            });
        }
    }

    /**
     * Returns the plugin version, followed by the SDK's own version in parentheses after the word
     * internal.
     */
    public String aatkitGetVersion() {
        log("getVersion");
        return VERSION + " (internal " + AATKit.getVersion() + ")";
    }
    
    /**
     * Called directly on the caller's thread, without the activity or init checks.
     */
    public String aatkitGetDebugInfo() {
        log("getDebugInfo");
        return AATKit.getDebugInfo();
    }
    
    /**
     * Only the activity is checked, so this can be set before aatkitInit. It runs on the caller's
     * thread.
     */
    public void aatkitSetIsChildDirected(final boolean isChildDirected) {
        log("setIsChildDirected = " + isChildDirected);
        if(isActivity())
        {
            AATKit.setIsChildDirected(isChildDirected);
        }
    }
    
    /**
     * Blocks for the UI thread's answer. Returns false when a guard fails or the task throws,
     * which includes an index outside the AATKitAdNetwork range.
     */
    public boolean aatkitIsNetworkEnabled(final int network) {
        if(isActivity() && isAATKit()) {
            FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    AATKitAdNetwork aatKitNetwork = AATKitAdNetwork.values()[network];
                    boolean result = AATKit.isNetworkEnabled(getAdNetworkFor(aatKitNetwork));
                    log("isNetworkEnabled" + network + " = " + result);
                    return result;
                }
            });
            activity.runOnUiThread(task);
            try
            {
                return task.get();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e(TAG, "isNetworkEnabled call error!", e.getCause());
            }
        }
        return false;
    }

    /**
     * Posted without waiting. The network index must lie within the AATKitAdNetwork range, since
     * values()[network] throws otherwise, on the UI thread.
     */
    public void aatkitSetNetworkEnabled(final int network, final boolean enabled) {
        log("setNetworkEnabled " + network);
        if(isActivity() && isAATKit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AATKitAdNetwork aatKitNetwork = AATKitAdNetwork.values()[network];
                    AATKit.setNetworkEnabled(getAdNetworkFor(aatKitNetwork), enabled);
                }
            });
        }
    }

    /**
     * Reads the title and all eleven show flags, each of them a required key, and uses the
     * application icon from the package manager. It runs on the caller's thread without guards,
     * and any parse or lookup error skips the configuration.
     */
    public void aatkitConfigureDebugScreen(String newConfigDebugScreenData) {
        log("aatkitConfigureDebugScreen: " + newConfigDebugScreenData);
        try {
            JSONObject json = new JSONObject(newConfigDebugScreenData);
            String title = json.getString("Title");
            Context context = activity.getApplicationContext();
            Drawable icon = context.getPackageManager().getApplicationIcon(context.getPackageName());
            AATKitDebugScreenConfiguration configDebugScreen = new AATKitDebugScreenConfiguration(icon, title);
            configDebugScreen.setShowBundleId(json.getBoolean("ShowBundleId"));
            configDebugScreen.setShowTestMode(json.getBoolean("ShowTestMode"));
            configDebugScreen.setShowLoadedAndLoadingAds(json.getBoolean("ShowLoadedAndLoadingAds"));
            configDebugScreen.setShowAvailableNetworks(json.getBoolean("ShowAvailableNetworks"));
            configDebugScreen.setShowDisabledNetworks(json.getBoolean("ShowDisabledNetworks"));
            configDebugScreen.setShowRemovedNetworkSDKs(json.getBoolean("ShowRemovedNetworkSDKs"));
            configDebugScreen.setShowUnsupportedNetworks(json.getBoolean("ShowUnsupportedNetworks"));
            configDebugScreen.setShowExtraSDKs(json.getBoolean("ShowExtraSDKs"));
            configDebugScreen.setShowConsent(json.getBoolean("ShowConsent"));
            configDebugScreen.setShowAdvertisingId(json.getBoolean("ShowAdvertisingId"));
            configDebugScreen.setShowDeviceType(json.getBoolean("ShowDeviceType"));
            AATKit.configureDebugScreen(configDebugScreen);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "configureDebugScreen call error!", e.getCause());
        }
    }
    
    /**
     * Creates the placement on the UI thread and returns its size as "WIDTHxHEIGHT" in pixels for
     * the engine. Returns null when a guard fails or creation throws. A name that already exists
     * replaces the old entry in that kind's map.
     */
    public String aatkitCreatePlacement(final String placementName, final int placementSize) {
        log("createPlacement: " + placementName + " - " + placementSize);
        if(isActivity() && isAATKit()) {
            FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // Stays "0x0" for MultiSizeBanner, which sets no size, and for unsupported
                    // codes.
                    String result = "0x0";
                    switch (placementSize) {
                        case Banner320x53: {
                            // Banner sizes are given in dp and converted with the screen density.
                            // At density 2.0 this gives "640x106".
                            result = getSizeInPixels(320, 53);
                            createBannerPlacement(placementName, BannerPlacementSize.Banner320x53);
                            break;
                        }
                        case Banner768x90: {
                            result = getSizeInPixels(768, 90);
                            createBannerPlacement(placementName, BannerPlacementSize.Banner768x90);
                            break;
                        }
                        case Banner300x250: {
                            result = getSizeInPixels(300, 250);
                            createBannerPlacement(placementName, BannerPlacementSize.Banner300x250);
                            break;
                        }
                        case Fullscreen:
                        {
                            // Fullscreen kinds report the display size from getMetrics instead of
                            // a fixed banner size.
                            result = getDisplaySizeInPixels();
                            FullscreenPlacement placement = AATKit.createFullscreenPlacement(placementName);
                            placement.setStatisticsListener(createStatisticsListener(placementName));
                            placement.setListener(createListener(placementName));
                            fullscreenPlacements.put(placementName, placement);
                            break;
                        }
                        case MultiSizeBanner: {
                            MultiSizeBannerPlacement placement = AATKit.createMultiSizeBannerPlacement(placementName);
                            placement.setListener(createListener(placementName));
                            placement.setStatisticsListener(createStatisticsListener(placementName));
                            multiSizePlacements.put(placementName, placement);
                            break;
                        }
                        case Rewarded: {
                            result = getDisplaySizeInPixels();
                            RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement(placementName);
                            placement.setStatisticsListener(createStatisticsListener(placementName));
                            placement.setListener(createListener(placementName));
                            rewardedVideoPlacements.put(placementName, placement);
                            break;
                        }
                        case Banner320x50: {
                            result = getSizeInPixels(320, 50);
                            createBannerPlacement(placementName, BannerPlacementSize.Banner320x50);
                            break;
                        }
                        case BannerAuto: {
                            result = createBannerAutoPlacement(placementName);
                            break;
                        }
                        default: {
                            Log.e(TAG, "createPlacement call error. Placement size: " + placementSize + " is not supported.");
                        }
                    }
                    log("placement size: " + result);
                    return result;
                }
            });
            activity.runOnUiThread(task);
            try
            {
                return task.get();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e(TAG, "createPlacement call error!", e.getCause());
            }
        }
        return null;
    }

    private void createBannerPlacement(String placementName, BannerPlacementSize bannerSize) {
        StickyBannerPlacement placement =
                AATKit.createStickyBannerPlacement(placementName, bannerSize);
        setupPlacement(placementName, placement);
    }

    
    /**
     * Picks the largest sticky size the SDK allows. Tablets get 768x90 when the current
     * orientation permits it, and everything else gets 320x53. Returns the chosen size in pixels,
     * as aatkitCreatePlacement does.
     */
    private String createBannerAutoPlacement(String placementName) {
        StickyBannerPlacement placement;
        String placementSize;
        if (AATKit.isTablet(activity)) {
            if (determinePlacementSizeForTablet() == Banner768x90) {
                placementSize = getSizeInPixels(768, 90);
                placement =
                        AATKit.createStickyBannerPlacement(placementName, BannerPlacementSize.Banner768x90);
            } else {
                placementSize = getSizeInPixels(320, 53);
                placement =
                        AATKit.createStickyBannerPlacement(placementName, BannerPlacementSize.Banner320x53);
            }
            setupPlacement(placementName, placement);
        } else {
            placementSize = getSizeInPixels(320, 53);
            placement =
                    AATKit.createStickyBannerPlacement(placementName, BannerPlacementSize.Banner320x53);
            setupPlacement(placementName, placement);
        }
        return placementSize;
    }

    /**
     * Sticky banners go into the view as soon as they are created, but they are not entered in
     * placementsAddedToView. Pause and resume therefore move them only after
     * aatkitAddPlacementToView or an alignment call.
     */
    private void setupPlacement(String placementName, StickyBannerPlacement placement) {
        bannerPlacements.put(placementName, placement);
        placement.setListener(createListener(placementName));
        placement.setStatisticsListener(createStatisticsListener(placementName));
        addPlacementToView(placement);
    }
    
    /**
     * Reads the orientation at the moment the placement is created.
     */
    private int determinePlacementSizeForTablet() {
        Configuration config = activity.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BannerPlacementSize size = AATKit.maximumBannerSizeLandscape(activity);
            return detectMaxBannerSize(size);
        } else {
            BannerPlacementSize size = AATKit.maximumBannerSizePortrait(activity);
            return detectMaxBannerSize(size);
        }
    }

    /**
     * Any size other than 768x90 maps to the 320x53 code.
     */
    private int detectMaxBannerSize(BannerPlacementSize size) {
        if (size == BannerPlacementSize.Banner768x90) {
            return Banner768x90;
        } else {
            return Banner320x53; // default
        }
    }

    /**
     * Forwards the SDK's counting callbacks to the engine under each callback's own name.
     * Callbacks without a network send the placement name as payload. Those with a network send
     * JSON such as {"PlacementName":"top","AdNetwork":7} for CRITEOSDK, or -1 for a network that
     * has no AATKitAdNetwork entry.
     */
    private AATKit.StatisticsListener createStatisticsListener(final String placementName) {
        return new AATKit.StatisticsListener() {
            @Override
            public void countedAdSpace(Placement placement) {
                triggerEvent("countedAdSpace");
            }

            @Override
            public void countedRequest(Placement placement, AdNetwork adNetwork) {
                triggerEvent("countedRequest", adNetwork);
            }

            @Override
            public void countedResponse(Placement placement, AdNetwork adNetwork) {
                triggerEvent("countedResponse", adNetwork);
            }

            @Override
            public void countedImpression(Placement placement, AdNetwork adNetwork) {
                triggerEvent("countedImpression", adNetwork);
            }

            @Override
            public void countedVimpression(Placement placement, AdNetwork adNetwork) {
                triggerEvent("countedVimpression", adNetwork);
            }

            @Override
            public void countedDirectDealImpression(Placement placement, AdNetwork adNetwork) {
                triggerEvent("countedDirectDealImpression", adNetwork);
            }

            @Override
            public void countedNimpression(Placement placement, AdNetwork adNetwork) {
                triggerEvent("countedNimpression", adNetwork);
            }

            @Override
            public void countedClick(Placement placement, AdNetwork adNetwork) {
                triggerEvent("countedClick", adNetwork);
            }

            @Override
            public void countedMediationCycle(Placement placement) {
                triggerEvent("countedMediationCycle");
            }

            private void triggerEvent(String eventName ) {
                log(eventName + " placementName: " + placementName);
                aatkitEvent(eventName, placementName);
            }

            private void triggerEvent(String eventName, AdNetwork adNetwork) {
                log(eventName + " placementName: " + placementName + " adNetwork: " + adNetwork);
                try {
                    JSONObject data = createData(adNetwork);
                    aatkitEvent(eventName, data.toString());
                } catch (JSONException error) {
                    log(eventName + " error: " + error.getMessage());
                }
            }

            private JSONObject createData(AdNetwork adNetwork) throws JSONException {
                JSONObject data = new JSONObject();
                data.put("PlacementName", placementName);
                AATKitAdNetwork aatKitAdNetwork = getAATKitAdNetworkFor(adNetwork);
                data.put("AdNetwork", aatKitAdNetwork != null ? aatKitAdNetwork.index : -1);
                return data;
            }
        };
    }

    /**
     * Attaches an impression listener to every kind that holds the name, unlike most lookups here,
     * which stop at the first match.
     */
    public void aatkitSetImpressionListener(final String placementName) {
        log("setImpressionListener: " + placementName);
        if(isActivity() && isAATKit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerPlacements.get(placementName) != null) {
                        StickyBannerPlacement placement = bannerPlacements.get(placementName);
                        placement.setImpressionListener(createImpressionListener(placementName));
                    }
                    if (multiSizePlacements.get(placementName) != null) {
                        MultiSizeBannerPlacement placement = multiSizePlacements.get(placementName);
                        placement.setImpressionListener(createImpressionListener(placementName));
                    }
                    if (fullscreenPlacements.get(placementName) != null) {
                        FullscreenPlacement placement = fullscreenPlacements.get(placementName);
                        placement.setImpressionListener(createImpressionListener(placementName));
                    }
                    if (appOpenAdPlacements.get(placementName) != null) {
                        AppOpenAdPlacement placement = appOpenAdPlacements.get(placementName);
                        placement.setImpressionListener(createImpressionListener(placementName));
                    }
                    if (rewardedVideoPlacements.get(placementName) != null) {
                        RewardedVideoPlacement placement = rewardedVideoPlacements.get(placementName);
                        placement.setImpressionListener(createImpressionListener(placementName));
                    }
                }
            });
        }
    }

    private ImpressionListener createImpressionListener(final String placementName) {
        return new ImpressionListener() {
            @Override
            public void didCountImpression(Placement placement, AATKitImpression aatKitImpression) {
                try {
                    JSONObject data = createData(placementName, aatKitImpression);
                    aatkitEvent("didCountImpression", data.toString());
                } catch (JSONException error) {
                    log("didCountImpression error: " + error.getMessage());
                }
            }

            // Missing price info yields price 0.0 and empty currency and precision strings. A
            // missing banner size is sent as an empty string.
            private JSONObject createData(String placementName, AATKitImpression impression) throws
                    JSONException {
                PriceInfo priceInfo = impression.getPriceInfo();
                String currencyRaw = "";
                String precisionTypeRaw = "";
                double priceDouble = 0.0;
                if (priceInfo != null) {
                    priceDouble = priceInfo.getPrice();
                    currencyRaw = priceInfo.getCurrency().name();
                    precisionTypeRaw = priceInfo.getPrecisionType().name();
                }

                JSONObject data = new JSONObject();
                data.put("PlacementName", placementName);
                String bannerSizeRaw = impression.getBannerSize() != null ? impression.getBannerSize() : "";
                data.put("BannerSize", bannerSizeRaw);
                data.put("AdNetworkName", impression.getAdNetworkName());
                data.put("NetworkKey", impression.getNetworkKey());
                AdNetwork impressionNetwork = impression.getAdNetwork();
                AATKitAdNetwork aatKitAdNetwork =
                        impressionNetwork != null ? getAATKitAdNetworkFor(impressionNetwork) : null;
                // -1 marks a missing network or one this bridge has no code for.
                data.put("AdNetwork", aatKitAdNetwork != null ? aatKitAdNetwork.index : -1);
                data.put("Price", priceDouble);
                data.put("CurrencyCode", currencyRaw);
                data.put("Precision", precisionTypeRaw);
                return data;
            }
        };
    }

    /**
     * Adds the sticky placement's view to the content layout through addPlacementToView(View).
     */
    private void addPlacementToView(final StickyBannerPlacement placement)
    {
        addPlacementToView(placement.getPlacementView());
    }
    
    /**
     * Rounds each dp value times density separately. At density 2.625, 53 dp is 139.125 and rounds
     * to 139, so 320x53 becomes "840x139".
     */
    private String getSizeInPixels(int widthInDp, int heightInDp) {
        final float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;
        int widthInPixels = Math.round(widthInDp * scale);
        int heightInPixels = Math.round(heightInDp * scale);
        return widthInPixels + "x" + heightInPixels;
    }
    
    /**
     * getMetrics gives the area available to the app window, which can be smaller than the full
     * display that getDeviceScreenDiagonal measures.
     */
    private String getDisplaySizeInPixels() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels + "x" + outMetrics.heightPixels;
    }
    
    /**
     * Adds the view to the activity's android.R.id.content frame only when it has no parent, since
     * ViewGroup.addView throws for a view that already has one. This makes repeated adds harmless.
     */
    private void addPlacementToView(final View placementView)
    {
        if (placementView != null && placementView.getParent() == null) {
            FrameLayout layout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            layout.addView(placementView);
        }
    }
    
    /**
     * The placement gets the listener and statistics listener, as the other kinds do, so its
     * events reach the engine.
     */
    public void aatkitCreateAppOpenAdPlacement(final String placementName)
    {
        log("aatkitCreateAppOpenAdPlacement: " + placementName);
        if (!isActivity() || !isAATKit()) {
            return;
        }
        // Posted without waiting, so the engine cannot tell from this call whether creation
        // succeeded.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppOpenAdPlacement appOpenAdPlacement = AATKit.createAppOpenAdPlacement(placementName);
                appOpenAdPlacement.setStatisticsListener(createStatisticsListener(placementName));
                appOpenAdPlacement.setListener(createListener(placementName));
                appOpenAdPlacements.put(placementName, appOpenAdPlacement);
            }
        });
    }
    
    /**
     * Position 1 gives BOTTOM and any other value gives TOP. The options go to the sticky
     * placement with that name, otherwise to the multi-size one. It runs on the caller's thread
     * without guards, and MinDelayInSeconds and Position are required keys.
     */
    public void aatkitSetCollapsibleBannerOptions(String placementName, String options)
    {
        log("aatkitSetCollapsibleBannerOptions: " + placementName + "options: " + options);
        try
        {
            JSONObject json = new JSONObject(options);
            int minDelayInSeconds = json.getInt("MinDelayInSeconds");
            int position = json.getInt("Position");
            CollapsiblePosition bannerPosition =
                    position == 1 ? CollapsiblePosition.BOTTOM : CollapsiblePosition.TOP;
            CollapsibleBannerOptions bannerOptions =
                    new CollapsibleBannerOptions(bannerPosition, minDelayInSeconds);
            if (bannerPlacements.get(placementName) != null) {
                bannerPlacements.get(placementName).setCollapsibleBannerOptions(bannerOptions);
            } else if (multiSizePlacements.get(placementName) != null) {
                multiSizePlacements.get(placementName).setCollapsibleBannerOptions(bannerOptions);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Log.e(TAG, "setCollapsibleBannerOptions call error!", e.getCause());
        }
    }
    
    
    /**
     * Shows the banner and records it so that pause and resume will move it.
     */
    public void aatkitAddPlacementToView(final String placementName)
    {
        log("addPlacementToView: " + placementName);
        if(isActivity() && isAATKit())
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addPlacement(placementName, null);
                    // A null value means resume re-adds the view without touching its layout
                    // params. It replaces any params an earlier alignment stored, while the view
                    // keeps the params already set on it.
                    placementsAddedToView.put(placementName, null);
                    // Start immediately if user previously set placement's autoreload
                    if ((placementsAutoreload.get(placementName) != null) && placementsAutoreload.get(placementName)) {
                        startPlacementAutoReload(placementName);
                    }
                }
            });
        }
    }
    
    /**
     * Sticky placements are checked before multi-size ones, and a name in neither does nothing.
     * Params are set after the add, so a non-null value overrides whatever the view carried.
     */
    private void addPlacement(String name, LayoutParams layoutParams) {
        if (bannerPlacements.get(name) != null) {
            View placementView = bannerPlacements.get(name).getPlacementView();
            addPlacementToView(placementView);
            if (layoutParams != null)
                placementView.setLayoutParams(layoutParams);
        } else if (loadedMultiSizeBanners.get(name) != null) {
            BannerPlacementLayout placementView = loadedMultiSizeBanners.get(name);
            addPlacementToView(placementView);
            if (layoutParams != null)
                placementView.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * Removes the view and forgets it for resume, so later pause and resume cycles leave it off
     * screen.
     */
    public void aatkitRemovePlacementFromView(final String placementName)
    {
        log("removePlacementFromView: " + placementName);
        if(isActivity() && isAATKit())
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removePlacement(placementName);
                    placementsAddedToView.remove(placementName);
                    // Stop only if user set it to false
                    if ((placementsAutoreload.get(placementName) != null)
                            && !placementsAutoreload.get(placementName)) {
                        stopPlacementAutoReload(placementName);
                    }
                }
            });
        }
    }
    
    /**
     * removeView ignores a view that is not a child of the frame, so removing the same view twice
     * is harmless.
     */
    private void removePlacement(String name) {
        FrameLayout layout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (bannerPlacements.get(name) != null) {
            layout.removeView(bannerPlacements.get(name).getPlacementView());
        } else if (loadedMultiSizeBanners.get(name) != null) {
            layout.removeView(loadedMultiSizeBanners.get(name));
        }
    }
    
    /**
     * The flag is stored only when a placement of that name exists, so a start for an unknown name
     * is never replayed on resume.
     */
    public void aatkitStartPlacementAutoReload(final String placementName) {
        log("startPlacementAutoReload: " + placementName);
        if(isActivity() && isAATKit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (startPlacementAutoReload(placementName)) {
                        placementsAutoreload.put(placementName, true);
                    }
                }
            });
        }
    }
    
    public void aatkitStopPlacementAutoReload(final String placementName) {
        log("stopPlacementAutoReload: " + placementName);
        if(isActivity() && isAATKit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (stopPlacementAutoReload(placementName)) {
                        placementsAutoreload.put(placementName, false);
                    }
                }
            });
        }
    }
    
    /**
     * Returns whether any placement kind held the name.
     */
    private boolean startPlacementAutoReload(String placementName) {
        
        if (bannerPlacements.get(placementName) != null) {
            bannerPlacements.get(placementName).startAutoReload();
        } else if (multiSizePlacements.get(placementName) != null) {
            multiSizePlacements.get(placementName).startAutoReload();
        } else if (fullscreenPlacements.get(placementName) != null) {
            fullscreenPlacements.get(placementName).startAutoReload();
        } else if (appOpenAdPlacements.get(placementName) != null) {
            appOpenAdPlacements.get(placementName).startAutoReload();
        } else if (rewardedVideoPlacements.get(placementName) != null) {
            rewardedVideoPlacements.get(placementName).startAutoReload();
        }else
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Mirrors startPlacementAutoReload and returns false when no kind holds the name.
     */
    private Boolean stopPlacementAutoReload(String placementName) {
        
        if (bannerPlacements.get(placementName) != null)
        {
            bannerPlacements.get(placementName).stopAutoReload();
        }
        else if (multiSizePlacements.get(placementName) != null) {
            multiSizePlacements.get(placementName).stopAutoReload();
        } else if (fullscreenPlacements.get(placementName) != null) {
            fullscreenPlacements.get(placementName).stopAutoReload();
        } else if (appOpenAdPlacements.get(placementName) != null) {
            appOpenAdPlacements.get(placementName).stopAutoReload();
        } else if (rewardedVideoPlacements.get(placementName) != null) {
            rewardedVideoPlacements.get(placementName).stopAutoReload();
        } else
        {
            return false;
        }

        return true;
    }
    
    /**
     * Returns the SDK's reload answer. Returns false when no placement has that name, a guard
     * fails or the task throws.
     */
    public boolean aatkitReloadPlacement(final String placementName) {
        log("reloadPlacement: " + placementName);
        if(!isActivity() || !isAATKit())
            return false;
        
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (bannerPlacements.get(placementName) != null) {
                    return bannerPlacements.get(placementName).reload();
                } else if (multiSizePlacements.get(placementName) != null) {
                    return multiSizePlacements.get(placementName).reload();
                } else if (fullscreenPlacements.get(placementName) != null) {
                    return fullscreenPlacements.get(placementName).reload();
                } else if (appOpenAdPlacements.get(placementName) != null) {
                    return appOpenAdPlacements.get(placementName).reload();
                } else if (rewardedVideoPlacements.get(placementName) != null) {
                    return rewardedVideoPlacements.get(placementName).reload();
                }
                return false;
            }
        });
        activity.runOnUiThread(task);
        try
        {
            return task.get();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "reloadPlacement call error!", e.getCause());
        }
        return false;
    }
    
    /**
     * force reaches only sticky and multi-size placements. The fullscreen, app-open and rewarded
     * kinds use their plain reload().
     */
    public boolean aatkitReloadPlacementForced(final String placementName, final boolean force) {
        log("reloadPlacement: " + placementName + " forced: " + force);
        if(!isActivity() || !isAATKit())
            return false;

        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (bannerPlacements.get(placementName) != null) {
                    return bannerPlacements.get(placementName).reload(force);
                } else if (multiSizePlacements.get(placementName) != null) {
                    return multiSizePlacements.get(placementName).reload(force);
                } else if (fullscreenPlacements.get(placementName) != null) {
                    return fullscreenPlacements.get(placementName).reload();
                } else if (appOpenAdPlacements.get(placementName) != null) {
                    return appOpenAdPlacements.get(placementName).reload();
                } else if (rewardedVideoPlacements.get(placementName) != null) {
                    return rewardedVideoPlacements.get(placementName).reload();
                }
                return false;
            }
        });
        activity.runOnUiThread(task);
        try
        {
            return task.get();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "reloadPlacementForced call error!", e.getCause());
        }
        return false;
    }
    
    /**
     * Blocks for the answer. false also covers unknown names and failures.
     */
    public boolean aatkitHasAdForPlacement(final String placementName) {
        log("hasAdForPlacement: " + placementName);
        if(!isActivity() || !isAATKit())
            return false;

        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (bannerPlacements.get(placementName) != null) {
                    return bannerPlacements.get(placementName).hasAd();
                } else if (multiSizePlacements.get(placementName) != null) {
                    return multiSizePlacements.get(placementName).hasAd();
                } else if (fullscreenPlacements.get(placementName) != null) {
                    return fullscreenPlacements.get(placementName).hasAd();
                } else if (appOpenAdPlacements.get(placementName) != null) {
                    return appOpenAdPlacements.get(placementName).hasAd();
                } else if (rewardedVideoPlacements.get(placementName) != null) {
                    return rewardedVideoPlacements.get(placementName).hasAd();
                }
                return false;
            }
        });
        activity.runOnUiThread(task);
        try
        {
            return task.get();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "hasAdForPlacement call error!", e.getCause());
        }
        return false;
    }
    
    /**
     * Only sticky and multi-size placements take a custom interval here, and placementsAutoreload
     * is not updated by this call.
     */
    public void aatkitStartPlacementAutoReloadWithSeconds(final String placementName, final int reloadInSeconds)
    {
        log("startPlacementAutoReloadWithSeconds: " + placementName + " - " + reloadInSeconds);
        if(!isActivity() || !isAATKit())
            return;
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerPlacements.get(placementName) != null) {
                    bannerPlacements.get(placementName).startAutoReload(reloadInSeconds);
                } else if (multiSizePlacements.get(placementName) != null) {
                    multiSizePlacements.get(placementName).startAutoReload(reloadInSeconds);
                }
            }
        });
    }
    
    /**
     * Alignment without an offset. Only sticky banners are aligned here; multi-size banners use
     * aatkitSetMultiSizeAlignment.
     */
    public void aatkitSetPlacementAlignment(final String placementName, final int bannerAlignment)
    {
        log("setPlacementAlignment: " + placementName + " - " + bannerAlignment);
        if(isActivity() && isAATKit())
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alignBanner(placementName, bannerAlignment, 0, 0);
                }
            });
        }
    }
    
    /**
     * Applies to sticky and multi-size placements only. Other names are ignored.
     */
    public void aatkitSetPlacementAutoreloadInterval(final String placementName, final int autoreloadInterval)
    {
        log("aatkitSetPlacementAutoreloadInterval: " + placementName + " interval: " + autoreloadInterval);
        if(!isActivity() || !isAATKit())
            return;
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerPlacements.get(placementName) != null) {
                    bannerPlacements.get(placementName).setAutoreloadInterval(autoreloadInterval);
                } else if (multiSizePlacements.get(placementName) != null) {
                    multiSizePlacements.get(placementName).setAutoreloadInterval(autoreloadInterval);
                }
            }
        });
    }
    
    public void aatkitMuteVideoAds(final boolean mute)
    {
        log("aatkitMuteVideoAds: " + mute);
        if(!isActivity() || !isAATKit())
            return;
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AATKit.muteVideoAds(mute);
            }
        });
    }
    
    /**
     * Offsets are already in pixels and go to alignBanner unchanged.
     */
    public void aatkitSetPlacementAlignmentWithOffsetInPixels(
            final String placementName,
            final int bannerAlignment,
            final int left,
            final int top)
    {
        log("aatkitSetPlacementAlignmentWithOffsetInPixels: " + placementName + " - "
                + bannerAlignment + " - " + left + " - " + top);
        if(!isActivity() || !isAATKit())
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alignBanner(placementName, bannerAlignment, left, top);
            }
        });
    }
    
    public void aatkitSetPlacementAlignmentWithOffset(
            final String placementName,
            final int bannerAlignment,
            final int leftDp,
            final int topDp)
    {
        log("aatkitSetPlacementAlignmentWithOffset: " + placementName + " - "
                + bannerAlignment + " - " + leftDp + " - " + topDp);
        if(!isActivity() || !isAATKit())
            return;

        // The dp offsets become pixels on the calling thread. 16 dp at density 3.0 gives 48 px,
        // and -10 dp gives -30 px, which setOffsetForLayoutParams turns into a right or bottom
        // margin.
        final float scale = activity.getResources().getDisplayMetrics().density;
        int left = Math.round(leftDp * scale);
        int top = Math.round(topDp * scale);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alignBanner(placementName, bannerAlignment, left, top);
            }
        });
    }
    
    /**
     * Applies gravity and margins to a sticky banner and stores the params so a resume re-add
     * restores the same position. Storing them also enters the name for pause and resume, even if
     * aatkitAddPlacementToView was never called. A name without a sticky view is ignored.
     */
    private void alignBanner(String placementName, int bannerAlignment, int left, int top) {
        
        View placementView = null;
        
        if (bannerPlacements.get(placementName) != null) {
            placementView = bannerPlacements.get(placementName).getPlacementView();
        }
        
        if (placementView == null)
            return;

        LayoutParams layoutParams = switchLayoutParams(bannerAlignment);
        setOffsetForLayoutParams(layoutParams, left, top);
        placementView.setLayoutParams(layoutParams);
        placementsAddedToView.put(placementName, layoutParams);
    }
    
    /**
     * Returns early unless a multi-size placement exists and its layout is present in
     * loadedMultiSizeBanners. These map reads happen on the calling thread.
     */
    public void aatkitSetMultiSizeAlignment(final String placementName, final int bannerAlignment)
    {
        log("aatkitSetMultiSizeAlignment: " + placementName + " - " + bannerAlignment);
        
        if (multiSizePlacements.get(placementName) == null)
            return;
        
        final BannerPlacementLayout layout = loadedMultiSizeBanners.get(placementName);
        
        if(!isActivity() || !isAATKit() || layout == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alignMultiSizeBanner(layout, placementName, bannerAlignment, 0, 0);
            }
        });
    }
    
    public void aatkitSetMultiSizeAlignmentWithOffset(
            final String placementName,
            final int bannerAlignment,
            final int offsetX,
            final int offsetY) {
        log("aatkitSetMultiSizeAlignmentWithOffset: " + placementName + " - "
                + bannerAlignment + " - " + offsetX + " - " + offsetY);

        if (multiSizePlacements.get(placementName) == null)
            return;
        
        final BannerPlacementLayout layout = loadedMultiSizeBanners.get(placementName);
        
        if(!isActivity() || !isAATKit() || layout == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alignMultiSizeBanner(layout, placementName, bannerAlignment, offsetX, offsetY);
            }
        });
    }
    
    /**
     * Rechecks the placement on the UI thread, then stores the same params object in both maps so
     * later position changes and the resume re-add share it.
     */
    private void alignMultiSizeBanner(BannerPlacementLayout placementView, String placementName,
                                      int bannerAlignment, int offsetX, int offsetY) {
        if (multiSizePlacements.get(placementName) == null) {
            return;
        }
        
        LayoutParams layoutParams = switchLayoutParams(bannerAlignment);
        setOffsetForLayoutParams(layoutParams, offsetX, offsetY);
        placementView.setLayoutParams(layoutParams);
        multiSizeLayoutParams.put(placementName, layoutParams);
        placementsAddedToView.put(placementName, layoutParams);
    }
    
    /**
     * Positive offsets push from the left or top edge, negative ones from the right or bottom.
     * (-20, 15) sets rightMargin 20 and topMargin 15. Zero sets no margin, leaving the fresh
     * params at zero.
     */
    private void setOffsetForLayoutParams(LayoutParams layoutParams, int offsetX, int offsetY) {
        if (offsetX > 0) {
            layoutParams.leftMargin = offsetX;
        } else if (offsetX < 0) {
            layoutParams.rightMargin = -offsetX;
        }
        
        if (offsetY > 0) {
            layoutParams.topMargin = offsetY;
        } else if (offsetY < 0) {
            layoutParams.bottomMargin = -offsetY;
        }
    }
    
    /**
     * Creates fresh WRAP_CONTENT params on every call, so margins from an earlier alignment are
     * dropped. An unknown code leaves the gravity unset.
     */
    private LayoutParams switchLayoutParams(int bannerAlignment) {
        FrameLayout.LayoutParams loadAdLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        switch (bannerAlignment) {
            case TopLeft:
                loadAdLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case TopCenter:
                loadAdLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case TopRight:
                loadAdLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case BottomLeft:
                loadAdLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case BottomCenter:
                loadAdLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case BottomRight:
                loadAdLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
        return loadAdLayoutParams;
    }
    
    /**
     * Pixel position measured from the bottom-left corner: x becomes the left margin and y the
     * bottom margin. Only sticky banners move. These params are not stored, so a resume re-add
     * that has stored alignment params replaces them.
     */
    public void aatkitSetPlacementPositionInPixels(final String placementName, final int x, final int y)
    {
        log("setPlacementPositionInPixels: " + placementName + " - " + x + "x" + y);
        if(isActivity() && isAATKit())
        {
            activity.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    if (bannerPlacements.get(placementName) != null) {
                        StickyBannerPlacement bannerPlacement = bannerPlacements.get(placementName);
                        View placementView = bannerPlacement.getPlacementView();
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        lp.leftMargin = x;
                        lp.bottomMargin = y;
                        placementView.setLayoutParams(lp);
                    }
                }
            });
        }
    }
    
    /**
     * Same as the pixel variant but measured from the top-left corner. The values are also used as
     * pixels, with no density conversion.
     */
    public void aatkitSetPlacementPosition(final String placementName, final int x, final int y)
    {
        log("setPlacementPosition: " + placementName + " - " + x + "x" + y);
        if(isActivity() && isAATKit())
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerPlacements.get(placementName) != null) {
                        StickyBannerPlacement bannerPlacement = bannerPlacements.get(placementName);
                        View placementView = bannerPlacement.getPlacementView();
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.TOP | Gravity.LEFT;
                        lp.leftMargin = x;
                        lp.topMargin = y;
                        placementView.setLayoutParams(lp);
                    }
                }
            });
            return;
        }
    }
    
    /**
     * Positions a multi-size banner from the top-left, in pixels. The params object is created
     * once per name and then changed in place, so right or bottom margins from an earlier negative
     * alignment offset remain. When the layout has not loaded yet, the position is only stored.
     */
    public void aatkitSetMultiSizePosition(final String placementName,
                                           final int x,
                                           final int y)
    {
        log("aatkitSetMultiSizePosition: " + x + "x" + y);
        // Checked on the calling thread, and again on the UI thread before use.
        boolean hasMachingPositionableBanner = multiSizePlacements.containsKey(placementName);
        if(!isActivity() || !isAATKit() || !hasMachingPositionableBanner) {
            return;
        }
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (multiSizePlacements.get(placementName) != null) {
                    LayoutParams positionParams = multiSizeLayoutParams.get(placementName);
                    if (positionParams == null) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        positionParams = lp;
                        multiSizeLayoutParams.put(placementName, positionParams);
                    }
                    // positionParams may be the object an alignment stored in
                    // placementsAddedToView, so this edit also changes what resume applies.
                    positionParams.gravity = Gravity.TOP | Gravity.LEFT;
                    positionParams.leftMargin = x;
                    positionParams.topMargin = y;
                    final BannerPlacementLayout multiSizeBanner = loadedMultiSizeBanners.get(placementName);
                    if (multiSizeBanner != null) {
                        multiSizeBanner.setLayoutParams(positionParams);
                    }
                }
            }
        });
    }
    
    /**
     * Only fullscreen, rewarded and app-open placements can be shown. Banner names return false.
     */
    public boolean aatkitShowPlacement(final String placementName)
    {
        log("showPlacement: " + placementName);
        if(!isActivity() || !isAATKit())
            return false;
        
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (fullscreenPlacements.get(placementName) != null) {
                    return fullscreenPlacements.get(placementName).show();
                } else if (rewardedVideoPlacements.get(placementName) != null) {
                    return rewardedVideoPlacements.get(placementName).show();
                } else if (appOpenAdPlacements.get(placementName) != null) {
                    return appOpenAdPlacements.get(placementName).show();
                }
                return false;
            }
        });
        activity.runOnUiThread(task);
        try
        {
            return task.get();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "showPlacement call error!", e.getCause());
        }
        return false;
    }
    
    /**
     * Covers the same three kinds as aatkitShowPlacement. Other names report false, exactly as if
     * the cap were not reached.
     */
    public boolean aatkitIsFrequencyCapReachedForPlacement(final String placementName)
    {
        log("isFrequencyCapReachedForPlacement: " + placementName);
        if(!isActivity() || !isAATKit())
            return false;
        
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (fullscreenPlacements.get(placementName) != null) {
                    return fullscreenPlacements.get(placementName).isFrequencyCapReached();
                } else if (rewardedVideoPlacements.get(placementName) != null) {
                    return rewardedVideoPlacements.get(placementName).isFrequencyCapReached();
                } else if (appOpenAdPlacements.get(placementName) != null) {
                    return appOpenAdPlacements.get(placementName).isFrequencyCapReached();
                }
                return false;
            }
        });
        activity.runOnUiThread(task);
        try
        {
            return task.get();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "isFrequencyCapReachedForPlacement call error!", e.getCause());
        }
        return false;
    }
    
    /**
     * Blocks on the UI thread's answer from showConsentDialogIfNeeded. The activity checked by
     * isActivity() is copied into a final local for the Callable.
     */
    public boolean aatkitShowConsentDialogIfNeeded() {
        log("showConsentDialogIfNeeded");
        if(!isActivity() || !isAATKit())
            return false;
        final Activity currentActivity = activity;
        
        final AATKitActivity aatKitActivity = this;
        
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return aatKitActivity.showConsentDialogIfNeeded(currentActivity);
            }
        });
        activity.runOnUiThread(task);
        try
        {
            return task.get();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "showConsentDialogIfNeeded call error!", e.getCause());
        }
        return false;
    }
    
    /**
     * Same pattern as aatkitShowConsentDialogIfNeeded, passing daysAgo through to the managed
     * consent.
     */
    public boolean aatkitShowConsentDialogIfNeededOrRejected(final int daysAgo) {
        log("aatkitShowConsentDialogIfNeededOrRejected daysAgo: " + daysAgo);
        if(!isActivity() || !isAATKit())
            return false;
        final Activity currentActivity = activity;
        
        final AATKitActivity aatKitActivity = this;
        
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return aatKitActivity.showConsentDialogIfNeededOrRejected(daysAgo, currentActivity);
            }
        });
        activity.runOnUiThread(task);
        try
        {
            return task.get();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "aatkitShowConsentDialogIfNeededOrRejected call error!", e.getCause());
        }
        return false;
    }
    
    /**
     * Posted without waiting. It has no effect unless a managed consent exists.
     */
    public void aatkitEditConsentDialog() {
        log("aatkitEditConsentDialog");
        if(!isActivity() || !isAATKit())
            return;
        final Activity currentActivity = activity;
        
        final AATKitActivity aatKitActivity = this;
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aatKitActivity.editConsentDialog(currentActivity);
            }
        });
    }
    
    /**
     * Posted without waiting. It reloads only a managed consent, so other consent kinds are left
     * alone.
     */
    public void aatkitReloadConsent() {
        log("aatkitReloadConsent");
        if(!isActivity() || !isAATKit())
            return;
        final Activity currentActivity = activity;
        
        final AATKitActivity aatKitActivity = this;
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aatKitActivity.reloadConsent(currentActivity);
            }
        });
    }
    
    /**
     * Blocks for the SDK's answer. false also stands for any guard or task failure.
     */
    public boolean aatkitIsConsentOptIn()
    {
        log("aatkitIsConsentOptIn");
        if(!isActivity() || !isAATKit())
            return false;
        
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return AATKit.isConsentOptIn();
            }
        });
        activity.runOnUiThread(task);
        try
        {
            return task.get();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "aatkitIsConsentOptIn call error!", e.getCause());
        }
        return false;
    }

    /**
     * Runs on the caller's thread without guards. The index must be within the AATKitAdNetwork
     * range, and every constant maps to a network, so the null check passes for any valid index.
     */
    public void aatkitAddAdNetworkForKeywordTargeting(int network) {
        log("aatkitAddAdNetworkForKeywordTargeting: " + network);
        
        AdNetwork adNetwork = getAdNetworkFor(AATKitAdNetwork.values()[network]);
        
        if (adNetwork != null) {
            AATKit.addAdNetworkForKeywordTargeting(adNetwork);
        }
    }
    
    /**
     * Same rules as aatkitAddAdNetworkForKeywordTargeting, removing the network instead.
     */
    public void aatkitRemoveAdNetworkForKeywordTargeting(int network) {
        log("aatkitRemoveAdNetworkForKeywordTargeting: " + network);
        
        AdNetwork adNetwork = getAdNetworkFor(AATKitAdNetwork.values()[network]);
        
        if (adNetwork != null) {
            AATKit.removeAdNetworkForKeywordTargeting(adNetwork);
        }
    }
    
    /**
     * Maps the bridge's enum to the SDK's enum by constant name. Each of the 31 constants has a
     * case, so none of them reaches the default branch, and a null input throws in the switch.
     */
    private AdNetwork getAdNetworkFor(AATKitAdNetwork aatKitNetwork) {
        AdNetwork adNetwork;
        switch (aatKitNetwork) {
            case ADMOB: {
                adNetwork = AdNetwork.ADMOB;
                break;
            }
            case RTB2: {
                adNetwork = AdNetwork.RTB2;
                break;
            }
            case EMPTY: {
                adNetwork = AdNetwork.EMPTY;
                break;
            }
            case APPLOVIN: {
                adNetwork = AdNetwork.APPLOVIN;
                break;
            }
            case SMARTAD: {
                adNetwork = AdNetwork.SMARTAD;
                break;
            }
            case SMARTADSERVERDIRECT: {
                adNetwork = AdNetwork.SMARTADSERVERDIRECT;
                break;
            }
            case DFP: {
                adNetwork = AdNetwork.DFP;
                break;
            }
            case SMAATO: {
                adNetwork = AdNetwork.SMAATO;
                break;
            }
            case FACEBOOK: {
                adNetwork = AdNetwork.FACEBOOK;
                break;
            }
            case UNITY: {
                adNetwork = AdNetwork.UNITY;
                break;
            }
            case APPNEXUS: {
                adNetwork = AdNetwork.APPNEXUS;
                break;
            }
            case OGURY: {
                adNetwork = AdNetwork.OGURY;
                break;
            }
            case AMAZONHB: {
                adNetwork = AdNetwork.AMAZONHB;
                break;
            }
            case TEADS: {
                adNetwork = AdNetwork.TEADS;
                break;
            }
            case CRITEOSDK: {
                adNetwork = AdNetwork.CRITEOSDK;
                break;
            }
            case HUAWEI: {
                adNetwork = AdNetwork.HUAWEI;
                break;
            }
            case PUBNATIVE: {
                adNetwork = AdNetwork.PUBNATIVE;
                break;
            }
            case BLUESTACK:
                adNetwork = AdNetwork.BLUESTACK;
                break;
            case FEEDAD:
                adNetwork = AdNetwork.FEEDAD;
                break;
            case YOC: {
                adNetwork = AdNetwork.YOC;
                break;
            }
            case DFPDIRECT: {
                adNetwork = AdNetwork.DFPDIRECT;
                break;
            }
            case APPLOVINMAX:
                adNetwork = AdNetwork.APPLOVINMAX;
                break;
            case IRONSOURCENEW:
                adNetwork = AdNetwork.IRONSOURCENEW;
                break;
            case VUNGLE2:
                adNetwork = AdNetwork.VUNGLE2;
                break;
            case MINTEGRAL:
                adNetwork = AdNetwork.MINTEGRAL;
                break;
            case INMOBI:
                adNetwork = AdNetwork.INMOBI;
                break;
            case GRAVITERTB:
                adNetwork = AdNetwork.GRAVITERTB;
                break;
            case KIDOZ:
                adNetwork = AdNetwork.KIDOZ;
                break;
            case TAPPX:
                adNetwork = AdNetwork.TAPPX;
                break;
            case SUPERAWESOME:
                adNetwork = AdNetwork.SUPERAWESOME;
                break;
            case ADMOBBIDDING:
                adNetwork = AdNetwork.ADMOBBIDDING;
                break;
            default: {
                log("This network does not exist or it's not supported!");
                adNetwork = null;
                break;
            }
        }
        return adNetwork;
    }

    /**
     * Reverse of getAdNetworkFor over the same 31 names. Any other SDK network reaches the default
     * and yields null, which the event builders send as -1.
     */
    private AATKitAdNetwork getAATKitAdNetworkFor(AdNetwork adNetwork) {
        AATKitAdNetwork aatKitNetwork;
        switch (adNetwork) {
            case ADMOB: {
                aatKitNetwork = AATKitAdNetwork.ADMOB;
                break;
            }
            case RTB2: {
                aatKitNetwork = AATKitAdNetwork.RTB2;
                break;
            }
            case EMPTY: {
                aatKitNetwork = AATKitAdNetwork.EMPTY;
                break;
            }
            case APPLOVIN: {
                aatKitNetwork = AATKitAdNetwork.APPLOVIN;
                break;
            }
            case SMARTAD: {
                aatKitNetwork = AATKitAdNetwork.SMARTAD;
                break;
            }
            case SMARTADSERVERDIRECT: {
                aatKitNetwork = AATKitAdNetwork.SMARTADSERVERDIRECT;
                break;
            }
            case DFP: {
                aatKitNetwork = AATKitAdNetwork.DFP;
                break;
            }
            case SMAATO: {
                aatKitNetwork = AATKitAdNetwork.SMAATO;
                break;
            }
            case FACEBOOK: {
                aatKitNetwork = AATKitAdNetwork.FACEBOOK;
                break;
            }
            case UNITY: {
                aatKitNetwork = AATKitAdNetwork.UNITY;
                break;
            }
            case APPNEXUS: {
                aatKitNetwork = AATKitAdNetwork.APPNEXUS;
                break;
            }
            case OGURY: {
                aatKitNetwork = AATKitAdNetwork.OGURY;
                break;
            }
            case AMAZONHB: {
                aatKitNetwork = AATKitAdNetwork.AMAZONHB;
                break;
            }
            case TEADS: {
                aatKitNetwork = AATKitAdNetwork.TEADS;
                break;
            }
            case HUAWEI: {
                aatKitNetwork = AATKitAdNetwork.HUAWEI;
                break;
            }
            case PUBNATIVE: {
                aatKitNetwork = AATKitAdNetwork.PUBNATIVE;
                break;
            }
            case BLUESTACK:
                aatKitNetwork = AATKitAdNetwork.BLUESTACK;
                break;
            case FEEDAD:
                aatKitNetwork = AATKitAdNetwork.FEEDAD;
                break;
            case YOC: {
                aatKitNetwork = AATKitAdNetwork.YOC;
                break;
            }
            case DFPDIRECT: {
                aatKitNetwork = AATKitAdNetwork.DFPDIRECT;
                break;
            }
            case APPLOVINMAX:
                aatKitNetwork = AATKitAdNetwork.APPLOVINMAX;
                break;
            case IRONSOURCENEW:
                aatKitNetwork = AATKitAdNetwork.IRONSOURCENEW;
                break;
            case VUNGLE2:
                aatKitNetwork = AATKitAdNetwork.VUNGLE2;
                break;
            case CRITEOSDK: {
                aatKitNetwork = AATKitAdNetwork.CRITEOSDK;
                break;
            }
            case MINTEGRAL:
                aatKitNetwork = AATKitAdNetwork.MINTEGRAL;
                break;
            case INMOBI:
                aatKitNetwork = AATKitAdNetwork.INMOBI;
                break;
            case GRAVITERTB:
                aatKitNetwork = AATKitAdNetwork.GRAVITERTB;
                break;
            case KIDOZ:
                aatKitNetwork = AATKitAdNetwork.KIDOZ;
                break;
            case TAPPX:
                aatKitNetwork = AATKitAdNetwork.TAPPX;
                break;
            case SUPERAWESOME:
                aatKitNetwork = AATKitAdNetwork.SUPERAWESOME;
                break;
            case ADMOBBIDDING:
                aatKitNetwork = AATKitAdNetwork.ADMOBBIDDING;
                break;
            default: {
                log("This network does not exist or it's not supported!");
                aatKitNetwork = null;
                break;
            }
        }
        return aatKitNetwork;
    }

    /**
     * Runs on the caller's thread without guards and goes to the first kind that holds the name.
     * An unknown name is ignored.
     */
    public void aatkitSetTargetingInfo(String placementName, HashMap<String, List<String>> info) {
        log("aatkitSetTargetingInfo: " + placementName);
        if (bannerPlacements.get(placementName) != null) {
            bannerPlacements.get(placementName).setTargetingInfo(info);
        } else if (multiSizePlacements.get(placementName) != null) {
            multiSizePlacements.get(placementName).setTargetingInfo(info);
        } else if (fullscreenPlacements.get(placementName) != null) {
            fullscreenPlacements.get(placementName).setTargetingInfo(info);
        } else if (appOpenAdPlacements.get(placementName) != null) {
            appOpenAdPlacements.get(placementName).setTargetingInfo(info);
        } else if (rewardedVideoPlacements.get(placementName) != null) {
            rewardedVideoPlacements.get(placementName).setTargetingInfo(info);
        }
    }
    
    /**
     * SDK-wide targeting, also set without guards on the caller's thread.
     */
    public void aatkitSetTargetingInfo(HashMap<String, List<String>> info) {
        log("aatkitSetTargetingInfo");
        AATKit.setTargetingInfo(info);
    }
    
    /**
     * Posted without waiting. It applies to the SDK as a whole, not to one placement.
     */
    public void aatkitSetContentTargetingUrl(final String url) {
        log("aatkitSetContentTargetingUrl");
        if(isActivity() && isAATKit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AATKit.setContentTargetingUrl(url);
                }
            });
        }
    }
    
    /**
     * Goes to the first kind that holds the name. An unknown name is only logged in debug mode.
     */
    public void aatkitSetContentTargetingUrl(final String placementName, final String url) {
        log("aatkitSetContentTargetingUrl");
        if(isActivity() && isAATKit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerPlacements.get(placementName) != null) {
                        StickyBannerPlacement placement = bannerPlacements.get(placementName);
                        placement.setContentTargetingUrl(url);
                    } else if (multiSizePlacements.get(placementName) != null) {
                        MultiSizeBannerPlacement placement = multiSizePlacements.get(placementName);
                        placement.setContentTargetingUrl(url);
                    } else if (fullscreenPlacements.get(placementName) != null) {
                        FullscreenPlacement placement = fullscreenPlacements.get(placementName);
                        placement.setContentTargetingUrl(url);
                    } else if (appOpenAdPlacements.get(placementName) != null) {
                        AppOpenAdPlacement placement = appOpenAdPlacements.get(placementName);
                        placement.setContentTargetingUrl(url);
                    } else if (rewardedVideoPlacements.get(placementName) != null) {
                        RewardedVideoPlacement placement = rewardedVideoPlacements.get(placementName);
                        placement.setContentTargetingUrl(url);
                    } else {
                        log("Cannot call setContentTargetingUrl. Placement " + placementName
                                + " doesn't exist.");
                    }
                }
            });
        }
    }
    
    /**
     * Expects JSON such as {"List":["u1","u2"]}. A missing List key or a parse error leaves the
     * placement unchanged, and the error is logged only in debug mode.
     */
    public void aatkitSetMultiContentTargetingUrls(final String placementName, final String urlsRaw) {
        log("setMultiContentTargetingUrls placementName: " + placementName
                + " urlsRaw: " + urlsRaw);
        if(isActivity() && isAATKit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<String> urlList;
                    try {
                        urlList = convertRawJsonToList(urlsRaw);
                    } catch (JSONException e) {
                        log("Cannot convert raw JSON to list. Error: " + e.getMessage());
                        return;
                    }
                    if (urlList == null) {
                        return;
                    }
                    if (bannerPlacements.get(placementName) != null) {
                        StickyBannerPlacement placement = bannerPlacements.get(placementName);
                        placement.setMultiContentTargetingUrls(urlList);
                    } else if (multiSizePlacements.get(placementName) != null) {
                        MultiSizeBannerPlacement placement = multiSizePlacements.get(placementName);
                        placement.setMultiContentTargetingUrls(urlList);
                    } else if (fullscreenPlacements.get(placementName) != null) {
                        FullscreenPlacement placement = fullscreenPlacements.get(placementName);
                        placement.setMultiContentTargetingUrls(urlList);
                    } else if (appOpenAdPlacements.get(placementName) != null) {
                        AppOpenAdPlacement placement = appOpenAdPlacements.get(placementName);
                        placement.setMultiContentTargetingUrls(urlList);
                    } else if (rewardedVideoPlacements.get(placementName) != null) {
                        RewardedVideoPlacement placement = rewardedVideoPlacements.get(placementName);
                        placement.setMultiContentTargetingUrls(urlList);
                    } else {
                        log("Cannot call setContentTargetingUrl. Placement " + placementName
                                + " doesn't exist.");
                    }
                }
            });
        }
    }

    /**
     * Returns null when List is absent. An empty array gives an empty list, which is passed on.
     */
    private static List<String> convertRawJsonToList(String urlsRaw) throws JSONException {
        JSONObject jsonObject = new JSONObject(urlsRaw);
        if (!jsonObject.has("List")) {
            return null;
        }
        JSONArray jsonArray = jsonObject.getJSONArray("List");
        return convertJsonArrayToList(jsonArray);
    }

    private static List<String> convertJsonArrayToList(JSONArray jsonArray) throws JSONException{
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            String value = jsonArray.getString(i);
            list.add(value);
        }
        return list;
    }
    
    /**
     * Codes 0, 1 and 2 map to Gravity TOP, BOTTOM and CENTER. The -1 from getGravityFor marks an
     * unsupported code and skips the call. Applies to sticky banners only, on the caller's thread.
     */
    public void aatkitSetPlacementContentGravity(final String placementName, final int gravity) {
        log("aatkitSetPlacementContentGravity: " + placementName + " gravity: " + gravity);
        int rawGravity = getGravityFor(gravity);
        if (bannerPlacements.get(placementName) != null && rawGravity != -1) {
            StickyBannerPlacement placement = bannerPlacements.get(placementName);
            placement.setContentGravity(rawGravity);
        }
    }

    /**
     * -1 works as the marker because none of the three Gravity constants has that value.
     */
    private int getGravityFor(int gravity) {
        int gravityRaw = -1;
        switch (gravity) {
            case 0: {
                gravityRaw = Gravity.TOP;
                break;
            }
            case 1: {
                gravityRaw = Gravity.BOTTOM;
                break;
            }
            case 2: {
                gravityRaw = Gravity.CENTER;
                break;
            }
            default: {
                log("Unsupported gravity value: " + gravity);
                break;
            }
        }
        return gravityRaw;
    }
    
    public void aatkitSetPublisherProvidedId(final String publisherProvidedId)
    {
        log("aatkitSetPublisherProvidedId");
        // Posted without waiting. The id is handed to the SDK unchanged.
        if(isActivity() && isAATKit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AATKit.setPublisherProvidedId(publisherProvidedId);
                }
            });
        }
    }
    
    //Callback from VendorConsent
    @Override
    public NonIABConsent getConsentForNetwork(AdNetwork network) {
        // OBTAINED only for networks in the list from the last vendor consent JSON. Every other
        // network is WITHHELD, including before any list has arrived.
        if (vendorConsentObtainedNetworks.contains(network)) {
            return NonIABConsent.OBTAINED;
        } else {
            return NonIABConsent.WITHHELD;
        }
    }
    
    /**
     * Value set through ConsentForAddapptr, or UNKNOWN if it was never set.
     */
    @Override
    public NonIABConsent getConsentForAddapptr() {
        return consentForAddapptr;
    }
    
    //Callback from AATKitDelegate

    @Override
    public void aatkitObtainedAdRules(boolean vpaidEnabled) {
        // Payload is the literal text "true" or "false".
        log("EventObtainedAdRules: " + vpaidEnabled);
        aatkitEvent("ObtainedAdRules", vpaidEnabled ? "true" : "false");
    }
    
    /**
     * Logged only in debug mode. The engine receives no event for it.
     */
    @Override
    public void aatkitUnknownBundleId() {
        log("Your application's bundle ID was not recognized by the AddApptr server.");
    }
    
    /**
     * Every event to the engine passes through here. The payload is a string, either JSON or plain
     * text, and the target is the object name from the last aatkitInit.
     */
    private void aatkitEvent(String eventName, String eventData) {
        UnityPlayer.UnitySendMessage(aatkitObject, eventName, eventData);
    }
    
    /**
     * Each placement gets its own AATKitListener, built from its name and this bridge.
     */
    private AATKitListener createListener(String placementName) {
        return new AATKitListener(placementName, this);
    }
    
    /**
     * Network codes shared with the engine. Each index equals the constant's ordinal, so
     * values()[i] and .index convert both ways; for example 13 is GRAVITERTB. Index and
     * declaration order must stay equal, because lookups use values()[i].
     */
    private static enum AATKitAdNetwork {
        ADMOB(0),
        RTB2(1),
        AMAZONHB(2),
        APPLOVIN(3),
        APPLOVINMAX(4),
        APPNEXUS(5),
        BLUESTACK(6),
        CRITEOSDK(7),
        DFP(8),
        DFPDIRECT(9),
        EMPTY(10),
        FACEBOOK(11),
        FEEDAD(12),
        GRAVITERTB(13),
        HUAWEI(14),
        INMOBI(15),
        IRONSOURCENEW(16),
        KIDOZ(17),
        MINTEGRAL(18),
        OGURY(19),
        PUBNATIVE(20),
        SMAATO(21),
        SMARTAD(22),
        SMARTADSERVERDIRECT(23),
        TAPPX(24),
        TEADS(25),
        UNITY(26),
        YOC(27),
        VUNGLE2(28),
        SUPERAWESOME(29),
        ADMOBBIDDING(30),
        ;

        /**
         * Sent to the engine as the AdNetwork value in event JSON.
         */
        private int index;

        AATKitAdNetwork(int index) {
            this.index = index;
        }

    }
}
