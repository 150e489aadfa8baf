/*
 * Hosts a VPAID ad in a WebView in two stages. The constructor exposes a JsBridge to the page and
 * loads the bridge page named in the tag response, and the bridge's first status marks it ready.
 * Once the bridge is ready and setAd has supplied an ad, startAd has the bridge load the ad
 * script, and later statuses go to createPlayer until a "ready" event yields a VpaidAdPlayer for
 * readyListener. Load failures, a missing bridge URL and missing hardware acceleration are
 * reported through errorListener.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.Locale;

/**
 * Loads a VPAID ad JavaScript inside of a WebView. A VPAID bridge is loaded beforehand to provide
 * glue code between the JavaScript and the operating system, this is implemented in {@link
 * JsBridge}.
 */
public final class VpaidWebView extends AdWebView {
  public final Provider<String> sessionIdProvider;
  public final String sessionId;
  public final Runnable onClick;
  public final VolumeStateTracker volumeState;
  public final Consumer<Boolean> skippableListener;
  public final Handler mainHandler;
  public final int bridgeId = 77;
  /**
   * Created in loadBridge; startAd still checks it for null before use.
   */
  public JsBridge bridge;
  /**
   * Set once the bridge page has sent its first status; startAd does nothing before then.
   */
  public boolean bridgeReady = false;
  public AdData currentAd;

  public VpaidWebView(
      Context context,
      AdSession adSession,
      Consumer<Exception> errorListener,
      Provider<String> sessionIdProvider,
      String sessionId,
      Runnable onClick,
      VolumeStateTracker volumeState,
      Consumer<Boolean> skippableListener) {
    super(context, adSession, errorListener);
    this.sessionIdProvider = sessionIdProvider;
    this.sessionId = sessionId;
    this.onClick = onClick;
    this.volumeState = volumeState;
    this.skippableListener = skippableListener;
    this.mainHandler = new Handler(Looper.getMainLooper());
    loadBridge();
  }

  public final void loadBridge() {
    bridge = new JsBridge(mainHandler);
    // Page JavaScript reaches the bridge only under this name.
    addJavascriptInterface(bridge, "FAVpaidApi");

    WebViewClient webClient =
        new WebViewClient() {
          @Override
          public void onReceivedError(WebView view, int errorCode, String description, String url) {
            if (errorListener != null) {
              errorListener.accept(
                  new IOException(
                      String.format(
                          Locale.getDefault(),
                          "Failed loading VPAID Bridge: %s (%d) (%s)",
                          description,
                          errorCode,
                          url)));
            }
          }
        };
    setWebViewClient(webClient);

    String bridgeUrl = adSession.getResponse().getVpaidBridgeUrl();
    // Without a bridge URL nothing is loaded and no ready listener is set, so bridgeReady stays
    // false and startAd never proceeds.
    if (bridgeUrl == null) {
      if (errorListener != null) {
        errorListener.accept(
            new ErrorDetails(
                "no VPAID Bridge set for VPAID tag", null, sessionIdProvider.get(), sessionId));
      }
      return;
    }

    // The listener is set before loadUrl so the bridge's first status cannot be missed.
    bridge.configListener = this::onBridgeReady;
    loadUrl(bridgeUrl);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Only reports the problem; the view stays attached and loading goes on.
    if (!isHardwareAccelerated()) {
      if (errorListener != null) {
        errorListener.accept(
            new VpaidException(
                "VPAID cannot play without hardware acceleration",
                sessionIdProvider.get(),
                sessionId,
                adSession.getResponse()));
      }
    }
  }

  @Override
  public final void setAd(AdData ad) {
    currentAd = ad;
    // setAd and onBridgeReady both call startAd, so whichever happens second starts the ad.
    startAd();
  }

  private void onBridgeReady(VpaidStatus config) {
    // Cleared first so later bridge statuses do not re-enter this method; startAd installs its own
    // listener.
    bridge.configListener = null;
    bridgeReady = true;
    startAd();
  }

  public final void startAd() {
    if (!bridgeReady || currentAd == null) {
      return;
    }

    WebViewClient webClient =
        new WebViewClient() {
          @Override
          public void onReceivedError(WebView view, int errorCode, String description, String url) {
            if (errorListener != null) {
              errorListener.accept(
                  new VpaidException(
                      description, sessionIdProvider.get(), sessionId, adSession.getResponse()));
            }
          }

          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (clickListener != null) {
              clickListener.run();
            }
            try {
              getContext()
                  .startActivity(
                      new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
            }
            return true;
          }
        };
    setWebViewClient(webClient);

    JsBridge js = bridge;
    if (js == null) {
      if (errorListener != null) {
        errorListener.accept(
            new ErrorDetails(
                "no jsToNative bridge", null, sessionIdProvider.get(), sessionId));
      }
      return;
    }
    JsCaller jsCaller = new JsCaller(this);
    js.errorListener = errorListener;
    // From here on each status goes to createPlayer with this same bridge and caller.
    js.configListener = config -> createPlayer(js, jsCaller, config);

    String clientContext = adSession.metadata.getAdParameters();
    String adUri = currentAd.getResolvedUrl().toString();
    // Null ad parameters become an empty string, and the timeout comes from the tag in the ad
    // response.
    jsCaller.load(
        adUri,
        adSession.getResponse().getTag().getVpaidTimeout(),
        clientContext == null ? "" : clientContext);
  }

  @Override
  public final void release() {
    // Bridge callbacks are cleared so no status or event reaches a destroyed view, then pending
    // main-thread messages are dropped before destroy.
    if (bridge != null) {
      bridge.configListener = null;
      bridge.eventListener = null;
      bridge.errorListener = null;
    }
    mainHandler.removeCallbacksAndMessages(null);
    destroy();
  }

  private void createPlayer(JsBridge js, JsCaller jsCaller, VpaidStatus config) {
    // The ad counts as finished once the playhead reaches the duration or it reports itself skippable.
    boolean hardSkip = false;
    boolean skipAvailable = (config.duration > 0 && config.position >= config.duration);
    skipAvailable = skipAvailable || config.skippable;
    // With no error message the status's skipAvailable flag is passed on and no player is built;
    // for example duration 15 and position 15 end here.
    if (skipAvailable && TextUtils.isEmpty(config.errorMessage)) {
      skipAvailableListener.accept(config.skipAvailable);
      hardSkip = true;
    }

    Consumer<String> errorNotifier =
        (errorMessage) -> {
          if (errorListener != null) {
            errorListener.accept(
                new VpaidException(
                    errorMessage, sessionIdProvider.get(), sessionId, adSession.getResponse()));
          }
        };
    boolean skip = (config.duration > 0 && config.position >= config.duration);
    skip = skip || config.skippable;
    if (skip && !TextUtils.isEmpty(config.errorMessage)) {
      errorNotifier.accept(config.errorMessage);
      skip = true;
    }

    // Any status that meets the finished-or-skippable condition returns here, with or without an
    // error, so only other statuses can create a player.
    if (skip || hardSkip) {
      return;
    }

    // Only the "ready" event builds a player; other statuses are ignored. The player's constructor
    // registers its own config listener on the same bridge and applies this status.
    if ("ready".equals(config.event)) {
      // clickListener becomes the player's click handler, onClick its close callback,
      // skippableListener its mute listener and dispatchUserEvent its log listener.
      VpaidAdPlayer vpaid =
          new VpaidAdPlayer(
              getContext(),
              js,
              jsCaller,
              adSession,
              bridgeId,
              sessionIdProvider,
              sessionId,
              errorListener,
              skipAvailableListener,
              clickListener,
              onClick,
              volumeState,
              skippableListener,
              this::dispatchUserEvent,
              config);
      if (readyListener != null) {
        readyListener.accept(vpaid);
      }
    }
  }

  @SuppressWarnings("WeakerAccess")
  public final void dispatchUserEvent(String event) {
    if (eventListener == null) {
      return;
    }
    // Maps VPAID user event names to EventType values; every other name is dropped.
    switch (event) {
      case "AdUserClose":
        eventListener.accept(EventType.close);
        break;
      case "AdUserAcceptInvitation":
        eventListener.accept(EventType.acceptInvitation);
        break;
      case "AdUserMinimize":
        eventListener.accept(EventType.collapse);
        break;
      case "AdInteraction":
        eventListener.accept(EventType.otherAdInteraction);
        break;
      default:
        break;
    }
  }
}
