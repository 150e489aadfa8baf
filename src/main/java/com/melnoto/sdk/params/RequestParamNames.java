/*
 * Maps parameter codes 1 to 35 onto key strings for request parameters, covering placement, user
 * agent, ad size, bid floor, consent, app, device, carrier, geo, COPPA and CCPA fields. The lookup
 * is a plain switch, so paramName(8) returns "bidfloor" and paramName(34) returns "ccpa".
 */
package com.melnoto.sdk.params;

public abstract class RequestParamNames {

    public static String paramName(int param) {
        switch (param) {
            case 1:
                return "c";
            case 2:
                return "res";
            case 3:
                return "m";
            case 4:
                return "placementId";
            case 5:
                return "ua";
            case 6:
                return "w";
            case 7:
                return "h";
            case 8:
                return "bidfloor";
            case 9:
                return "gdpr_consent";
            case 10:
                return "ip";
            case 11:
                return "app";
            case 12:
                return "name";
            case 13:
                return "bundle";
            case 14:
                return "ifa";
            case 15:
                return "os";
            case 16:
                return "model";
            case 17:
                return "make";
            case 18:
                return "lmt";
            case 19:
                return "hwv";
            case 20:
                return "osv";
            case 21:
                return "macsha1";
            case 22:
                return "carrier";
            case 23:
                return "paid";
            case 24:
                return "ver";
            case 25:
                return "country";
            case 26:
                return "city";
            case 27:
                return "geo_type";
            case 28:
                return "lat";
            case 29:
                return "lon";
            // Codes 30 and 31 give "dw" and "dh", which are separate from the "w" and "h" keys of
            // codes 6 and 7.
            case 30:
                return "dw";
            case 31:
                return "dh";
            case 32:
                return "coppa";
            case 33:
                return "extsellerid";
            case 34:
                return "ccpa";
            case 35:
                return "extprotocol";
            // Codes outside 1 to 35, including 0 and negatives, throw a NullPointerException, so a
            // new parameter needs its own case here before it can be looked up.
            default:
                throw null;
        }
    }
}
