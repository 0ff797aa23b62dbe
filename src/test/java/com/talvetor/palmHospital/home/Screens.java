/*
 * Helpers that home tests share to reach screens as a user would. open turns a started intent into
 * a built activity; newInstall clears the static instance of HospitalPreferences so that its next
 * use binds to the current test's application; startToHome chains the splash, the guide and home,
 * and returns once home's hospital detail has loaded.
 */
package com.talvetor.palmHospital.home;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.common.util.HospitalPreferences;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** Drives screens as the user would: opens what was started, starts the app as on a new install. */
final class Screens {

    /** Opens the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, so an implicit intent cannot be opened this way.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A new install: HospitalPreferences keeps the preferences of the first context it saw (a test's earlier application). */
    static void newInstall() throws Exception {
        Field instance = HospitalPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so no target object is passed, and setting it to null makes the
        // next caller create a new instance.
        instance.set(null, null);
    }

    /** The start on a new install: splash, guide, then home with its hospital detail loaded. */
    static HomeActivity startToHome() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity guide = open(nextStarted());
        // performClick runs the listener even while the button is invisible, so the guide is left
        // without paging through it.
        guide.findViewById(R.id.pass_guide).performClick();
        HomeActivity home = (HomeActivity) open(nextStarted());
        // Waiting for the detail means callers can read the hospital id and name at once.
        waitFor(() -> ((PalmHospitalApplication) home.getApplication()).getHospitalDetail() != null);
        return home;
    }

    private Screens() {
    }
}
