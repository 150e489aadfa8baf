/*
 * Checks dp to px conversion at xxhdpi, where density is 3, so 10 dp must give exactly 30 px with
 * zero tolerance.
 */
package com.melnoto.sdk.mraid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DensityUtilsTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpToPxScalesByTheScreenDensity() {
        assertEquals(30f, DensityUtils.INSTANCE.dpToPx(10f, RuntimeEnvironment.getApplication()), 0f);
    }
}
