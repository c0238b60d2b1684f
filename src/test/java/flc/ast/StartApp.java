/*
 * Runs a whole start in one test. It resolves the launcher intent and runs the splash activity
 * from it, then passes the captcha through solveCaptcha. It builds the home activity itself from
 * the intent the splash started. It then selects each tab in turn, uses visiblePage to find the
 * page that is shown, and uses save to draw the window into a PNG.
 */
package flc.ast;

import static flc.ast.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.luozm.captcha.Captcha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stark.common.basic.base.BaseNoModelFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: Android's launcher intent opens the app, the user passes the slider
 * captcha, and each home tab is shown and saved as a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startsToHomeAndShowsEachTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher entry from the manifest; the asserts below fail if there is none
        // or if it names an activity other than the splash.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // setup drives the splash to resumed, which shows the captcha dialog read on the next
        // line.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        solveCaptcha(ShadowDialog.getLatestDialog());

        // getNextStartedActivity only returns the intent the splash asked for and does not launch
        // it, so home is built from it here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            idle();
            BaseNoModelFragment<?> page = visiblePage(home);
            // Tab i must show the page whose type is i + 1, e.g. the first tab (i = 0) shows page
            // type 1.
            assertEquals(i + 1, page.getPageType());
            save(home.getWindow().getDecorView(), new File(dir, "home-tab-" + (i + 1) + ".png"));
        }
    }

    /** Slides the captcha piece to its hidden place, as a user who sees the picture would. */
    static void solveCaptcha(Dialog dialog) throws Exception {
        Captcha captcha = dialog.findViewById(R.id.captcha);
        // target is a private field, so reflection is needed; its public float left holds the
        // hidden place of the piece.
        Field target = Captcha.class.getDeclaredField("target");
        target.setAccessible(true);
        Object position = target.get(captcha);
        float left = position.getClass().getField("left").getFloat(position);
        // Scales left by 1000 and rounds, e.g. a left of 0.537 slides to 537.
        captcha.slideTo(Math.round(left * 1000));
        idle();
    }

    /**
     * Returns the first fragment that is not hidden and fails the test if every page is hidden.
     */
    private static BaseNoModelFragment<?> visiblePage(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return (BaseNoModelFragment<?>) fragment;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void save(View view, File file) throws Exception {
        // Bitmap.createBitmap rejects a width or height of zero, so a window that was never laid
        // out fails here with a plain assertion instead.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        // Measures and lays out at exactly the window's current size, so the tree is positioned
        // before it is drawn into the off-screen bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getWidth(), view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality of 100; the NATIVE graphics mode on the
            // class is what lets draw produce real pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
