// Stand-in for Prebid Mobile's video request signals.
package org.prebid.mobile;

public class Signals {
    public enum PlaybackMethod { AutoPlaySoundOn, AutoPlaySoundOff }

    public enum Protocols { VAST_2_0, VAST_3_0 }
}
