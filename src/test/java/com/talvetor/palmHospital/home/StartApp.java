/*
 * Walks from the splash to home one screen at a time and saves each drawn screen as a PNG,
 * numbered in the order shown. The loop draws the current screen, stops at home, taps through the
 * guide when that is current, and otherwise opens whatever the screen started. Native graphics
 * mode and the fixed screen qualifiers make the draws produce real pixels at a fixed size.
 */
package com.talvetor.palmHospital.home;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README, "Start"): the app as a user starts it, its launcher WelcomeActivity, with the
 * backend stand-in running; follows it to the screen it opens (the guide on first open, then home)
 * and writes a PNG of each screen under target/. Not one of the tests (surefire skips the name):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Rule
    public final TestRule backend = TestSupport.backend();

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The loop ends only on reaching home, so every other screen must start a next one.
        for (int n = 1; ; n++) {
            if (screen instanceof HomeActivity) {
                PalmHospitalApplication app = (PalmHospitalApplication) screen.getApplication();
                // Waiting before the draw makes the home image include the loaded hospital detail.
                waitFor(() -> app.getHospitalDetail() != null);
            }
            write(screen, new File("target", "start-" + n + "-" + screen.getClass().getSimpleName() + ".png"));
            if (screen instanceof HomeActivity) {
                return;
            }
            if (screen instanceof GuideActivity) {
                // The user pages to the end of the guide and taps its button.
                ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
                // The last page is count minus one, so with 3 pages the pager moves to index 2,
                // where the button shows.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.pass_guide).performClick();
            }
            screen = Screens.open(nextStarted());
        }
    }

    private static void write(Activity screen, File file) throws Exception {
        View view = screen.getWindow().getDecorView();
        // Sized from the laid-out decor view; createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: " + screen.getClass().getSimpleName() + " -> " + file);
    }
}
