/*
 * Supplies the CACHEBUSTING macro with a fresh random integer from 0 to 99999999 on each getValue
 * call.
 */
package com.zalnenor.android.min;

public final class CacheBustingMacro implements Macro {
  @Override
  public final String getValue() {

    double dRand = (Math.random() * 1e8);
    int intRand = (int) dRand;
    return String.valueOf(intRand);
  }

  @Override
  public final String getName() {
    return "CACHEBUSTING";
  }
}
