package com.talvetor.palmHospital.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvetor.common.util.HospitalPreferences;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/** Drives screens as the user and the main thread would: waits for background tasks, opens what was started. */
final class Screens {

    /** Runs the main thread (and its delayed messages) until done holds; at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits until an activity is started and returns its intent. */
    static Intent waitForStart() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A new install: HospitalPreferences keeps the preferences of the first context it saw (a test's earlier application). */
    static void newInstall() throws Exception {
        Field instance = HospitalPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in the stand-in's account and keeps its profile, as the login screen does. */
    static void signIn() throws Exception {
        ServerApi api = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
        api.login("13800000000", "123456");
        ((PalmHospitalApplication) RuntimeEnvironment.getApplication()).setPersonalInfo(api.getPersonalInfo());
    }

    /** The start on a new install: splash, guide, then home with its hospital detail loaded. */
    static HomeActivity startToHome() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity guide = open(waitForStart());
        guide.findViewById(R.id.pass_guide).performClick();
        HomeActivity home = (HomeActivity) open(waitForStart());
        waitFor(() -> ((PalmHospitalApplication) home.getApplication()).getHospitalDetail() != null);
        return home;
    }

    private Screens() {
    }
}
