/*
 * Ad-less context for an install or update report, holding only the kind, the consent data and the
 * creation time. fillEvent sets the type and, when present, the consent fields. The other getters
 * return fixed values: empty collections, null ad fields, unknown placement, ENCODE macros and
 * zero wrapper depth.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class InstallEvent implements AdContext {

    public final long createdAt;
    public final ConsentData request;
    public final InstallKind kind;

    public InstallEvent(InstallKind kind, ConsentData request) {
        this.kind = kind;
        this.request = request;
        // The creation time in epoch milliseconds, taken at construction and returned by
        // getDuration.
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder inner) {
        // Any kind other than INSTALL, including null, gives "install_update".
        inner.setType(kind == InstallKind.INSTALL ? "install" : "install_update");
        if (this.request != null) {
            inner.setConsentIabtcf(this.request.getConsentIabtcf());
            inner.setGdpr(this.request.getGdpr());
        }
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }

    @Override
    public final Collection<Companion> getTrackers() {
        return Collections.emptyList();
    }

    @Override
    public final PlacementContext getPlacementContext() {
        return PlacementContext.PlacementContextUnknown;
    }

    @Override
    public final MacroValue getMacros() {
        return MacroValue.ENCODE;
    }

    @Override
    public final int getMaxDepth() {
        return 900;
    }

    /**
     * Returns the creation timestamp, not a time span. For example, an event built at 1000 ms
     * after the epoch reports 1000.
     */
    @Override
    public final long getDuration() {
        return createdAt;
    }

    /**
     * Returns null rather than an empty map, unlike the collection getters above.
     */
    @Override
    public final Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public final URI getUri() {
        return null;
    }

    @Override
    public final String getAdId() {
        return null;
    }

    @Override
    public final String getCreativeId() {
        return null;
    }

    @Override
    public final String getAdSystem() {
        return null;
    }

    @Override
    public final Tags$GetNativeTagResponse getTagResponse() {
        return null;
    }

    @Override
    public final ConsentData getAdInfo() {
        return this.request;
    }

    @Override
    public final EventType getEventType() {
        return null;
    }

    @Override
    public final int getWrapperDepth() {
        return 0;
    }


    public enum InstallKind {
        INSTALL,
        UPDATE
    }
}
