/*
 * Checks that letting go of the slider captcha at its start counts one failure and changes nothing
 * else: the captcha dialog stays up, the splash activity keeps running and no next screen is
 * started.
 */
package flc.ast;

import static flc.ast.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.luozm.captcha.Captcha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void failedSlideKeepsTheUserOnTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The captcha is shown in a dialog during setup, so the latest dialog is the one that
        // holds it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Captcha captcha = dialog.findViewById(R.id.captcha);

        // The piece's place is always right of 40 % of the slide, so letting go at the start misses.
        captcha.slideTo(0);
        idle();

        assertEquals(1, captcha.getFailCount());
        assertFalse(captcha.isPassed());
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
