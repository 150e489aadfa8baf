// Stand-in for Prebid Mobile's video ad unit. A demand fetch asks the Prebid server set in
// PrebidMobile for the account and config id, off the main thread, and reports the result code on
// the main looper: SUCCESS for a bid, NO_BIDS for none, TIMEOUT past the timeout, NETWORK_ERROR for
// any other failure; a missing account, config id or server is reported at once.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public abstract class VideoBaseAdUnit {
    private final String configId;
    private Parameters parameters;

    protected VideoBaseAdUnit(String configId) {
        this.configId = configId;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * adObject is not used: no targeting keywords are set on it, as Prebid Mobile does for a
     * winning bid. The Parameters are never sent.
     */
    public void fetchDemand(Object adObject, OnCompleteListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Host host = PrebidMobile.getPrebidServerHost();
        if (PrebidMobile.getPrebidServerAccountId().isEmpty()) {
            mainHandler.post(() -> listener.onComplete(ResultCode.INVALID_ACCOUNT_ID));
        } else if (configId == null || configId.isEmpty()) {
            mainHandler.post(() -> listener.onComplete(ResultCode.INVALID_CONFIG_ID));
        } else if (host == null) {
            mainHandler.post(() -> listener.onComplete(ResultCode.INVALID_HOST_URL));
        } else {
            new Thread(() -> {
                ResultCode result = ask(host.getHostUrl());
                mainHandler.post(() -> listener.onComplete(result));
            }).start();
        }
    }

    private ResultCode ask(String hostUrl) {
        try {
            // This is a GET with account and config id in the query, unlike Prebid Mobile, which
            // posts an OpenRTB JSON request. Any HTTP 200 counts as a bid.
            URL url = new URL(hostUrl + "?account="
                    + URLEncoder.encode(PrebidMobile.getPrebidServerAccountId(), StandardCharsets.UTF_8)
                    + "&config=" + URLEncoder.encode(configId, StandardCharsets.UTF_8));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(PrebidMobile.getTimeoutMillis());
            connection.setReadTimeout(PrebidMobile.getTimeoutMillis());
            try {
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK
                        ? ResultCode.SUCCESS : ResultCode.NO_BIDS;
            } finally {
                connection.disconnect();
            }
        } catch (SocketTimeoutException e) {
            return ResultCode.TIMEOUT;
        } catch (IOException e) {
            return ResultCode.NETWORK_ERROR;
        }
    }

    public static class Parameters {
        private List<String> mimes;
        private List<Signals.PlaybackMethod> playbackMethod;
        private List<Signals.Protocols> protocols;

        public List<String> getMimes() {
            return mimes;
        }

        public void setMimes(List<String> mimes) {
            this.mimes = mimes;
        }

        public List<Signals.PlaybackMethod> getPlaybackMethod() {
            return playbackMethod;
        }

        public void setPlaybackMethod(List<Signals.PlaybackMethod> playbackMethod) {
            this.playbackMethod = playbackMethod;
        }

        public List<Signals.Protocols> getProtocols() {
            return protocols;
        }

        public void setProtocols(List<Signals.Protocols> protocols) {
            this.protocols = protocols;
        }
    }
}
