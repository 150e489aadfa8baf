// Stand-in for Vungle's ad configuration.
package com.vungle.ads;

public class AdConfig {
}
