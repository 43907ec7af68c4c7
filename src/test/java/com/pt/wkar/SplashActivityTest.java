/*
 * Checks the splash screen: on creation it fills four preference files keyed by uri (coordinates,
 * small image, large image and name). After about two seconds it starts MainActivity and finishes.
 */
package com.pt.wkar;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void storesPreferencesThenOpensMainAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("31.210919,121.444788", splash.getSharedPreferences("lock", Context.MODE_PRIVATE).getString("amknmwvk01qaykng", ""));
        // Only the end of the small image path and a fragment of the large one are fixed; their
        // hosts are not checked.
        assertTrue(splash.getSharedPreferences("building_s", Context.MODE_PRIVATE).getString("amknmwvk01qaykng", "").endsWith("wu_kang_da_lou_.png"));
        assertTrue(splash.getSharedPreferences("building_b", Context.MODE_PRIVATE).getString("amknmwvk01qaykng", "").contains("/styles/large/"));
        assertEquals("武康大楼", splash.getSharedPreferences("building_name", Context.MODE_PRIVATE).getString("amknmwvk01qaykng", ""));

        // At 1.9 s the splash is still open; 200 ms more brings it to 2.1 s, by which point
        // MainActivity has started, so the delay lies between those two times.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
