package com.zalnenor.android.min;

/**
 * Where the ad plays (pre-, mid-, post-roll, standalone) as its wire number.
 */
public final class PlacementContextMacro implements Macro {
    public final PlacementContext placementContext;

    public PlacementContextMacro(PlacementContext placementContext) {
        this.placementContext = placementContext;
    }

    @Override
    public final String getName() {
        return "PLACEMENTCONTEXT";
    }

    @Override
    public final String getValue() {
        // Null for a missing or unrecognized context, so the resolver's mode decides. Otherwise it
        // is the wire number, so MidRoll gives "3".
        return placementContext == null || placementContext == PlacementContext.UNRECOGNIZED ? null : String.valueOf(placementContext.getNumber());
    }
}
