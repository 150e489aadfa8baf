// Stand-in for InMobi's ad meta information.
package com.inmobi.ads;

public class AdMetaInfo {
}
