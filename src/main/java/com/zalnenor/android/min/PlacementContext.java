package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Where an ad plays. The order is fixed by AdVerification and BreakPositionValue: 2, 3 and 4 are pre-, mid- and post-roll, and 1 is standalone. The numbers are the protobuf wire values.
 */
public enum PlacementContext implements Internal.EnumLite {
    /**
     * 0 is the protobuf default, for a context that was never set.
     */
    PlacementContextUnknown(0),
    PlacementContextStandalone(1),
    PlacementContextPreRoll(2),
    PlacementContextMidRoll(3),
    PlacementContextPostRoll(4),
    /**
     * Stands for a wire value this enum does not know, and has no number of its own.
     */
    UNRECOGNIZED(-1);

    private final int value;

    PlacementContext(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant of the wire value, or null for an unknown one.
     */
    public static PlacementContext forNumber(int value) {
        switch (value) {
            case 0:
                return PlacementContextUnknown;
            case 1:
                return PlacementContextStandalone;
            case 2:
                return PlacementContextPreRoll;
            case 3:
                return PlacementContextMidRoll;
            case 4:
                return PlacementContextPostRoll;
            default:
                // Numbers outside 0 to 4 give null, not UNRECOGNIZED.
                return null;
        }
    }
}
