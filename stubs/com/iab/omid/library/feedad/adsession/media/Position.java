// Stand-in for the Open Measurement SDK's position of a video ad in the content (see Omid).
package com.iab.omid.library.feedad.adsession.media;

public enum Position {
    PREROLL,
    MIDROLL,
    POSTROLL,
    STANDALONE
}
