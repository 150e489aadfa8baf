/*
 * Supplies the BREAKPOSITION macro as a numeric string, derived once in the constructor from a
 * BreakPosition.
 */
package com.zalnenor.android.min;

public final class BreakPositionValue implements MacroValue {

    @Override
    public final String getName() {
        return "BREAKPOSITION";
    }

    public final String value;

    public BreakPositionValue(final BreakPosition slotPosition) {
        if (slotPosition != null) {
            // mapped by the declaration order of the break positions
            switch (slotPosition.ordinal()) {
                case 1:
                    value = "4";
                    break;
                case 2:
                    value = "1";
                    break;
                case 3:
                    value = "2";
                    break;
                case 4:
                    value = "3";
                    break;
                default:
                    value = "0";
                    break;
            }
        } else {
            value = "0";
        }
    }

    @Override
    public final String getValue() {
        return value;
    }

}
