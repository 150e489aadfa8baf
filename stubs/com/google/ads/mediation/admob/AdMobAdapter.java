// Stand-in for Google Mobile Ads' AdMob adapter class, which keys the network extras of a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
