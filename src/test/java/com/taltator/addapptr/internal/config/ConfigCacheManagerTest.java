/*
 * Checks how ConfigCacheManager picks a ConfigCacheState from the age of the stored rules
 * timestamp. No timestamp, or an unreadable one, means API only. A fresh one means cache first,
 * one two days old means API first, and one fifteen days old means API only again. Timestamps are
 * written as decimal milliseconds under the aatkit_cached_rules_timestamp_ key through
 * SharedPreferencesHelper, which setUp initialises with the test application.
 */
package com.taltator.addapptr.internal.config;

import static org.junit.Assert.assertEquals;

import com.taltator.addapptr.internal.config.ConfigCacheManager.ConfigCacheState;
import com.taltator.addapptr.internal.module.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheManagerTest {
    /**
     * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ConfigCacheManager cache = ConfigCacheManager.INSTANCE;

    @Before
    public void setUp() {
        SharedPreferencesHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cacheStateFollowsTheAgeOfTheCachedRules() {
        // With no timestamp stored yet, the state starts at API only.
        assertEquals(ConfigCacheState.USE_API_ONLY, cache.getTimeStampRules());

        cache.writeTimeStamp();
        assertEquals(ConfigCacheState.USE_CACHE_FIRST, cache.getTimeStampRules());

        // Back-dating by 2 * DAY, 172,800,000 ms, moves the state from cache first to API first.
        writeTimestamp(System.currentTimeMillis() - 2 * DAY);
        assertEquals(ConfigCacheState.USE_API_FIRST, cache.getTimeStampRules());

        writeTimestamp(System.currentTimeMillis() - 15 * DAY);
        assertEquals(ConfigCacheState.USE_API_ONLY, cache.getTimeStampRules());
    }

    @Test
    public void unreadableTimestampMeansNoCache() {
        // A value that does not parse as a number is treated the same as no timestamp at all.
        SharedPreferencesHelper.INSTANCE.write("aatkit_cached_rules_timestamp_", "yesterday");
        assertEquals(ConfigCacheState.USE_API_ONLY, cache.getTimeStampRules());
    }

    private static void writeTimestamp(long millis) {
        SharedPreferencesHelper.INSTANCE.write("aatkit_cached_rules_timestamp_", Long.toString(millis));
    }
}
