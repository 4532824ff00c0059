/*
 * Checks the splash screen's delay in real time. Nothing may have started after 4 seconds, and the
 * test then polls every 50 ms, up to 100 times or about 5 more seconds, until the Intent for
 * MainActivity appears.
 */
package c3.pyramid.bollywoodbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashOpensMainActivityAfterFiveSeconds() throws Exception {
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(Splesh_Activity.class).setup().get());
        Thread.sleep(4000);
        assertNull(splash.getNextStartedActivity());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = splash.getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
