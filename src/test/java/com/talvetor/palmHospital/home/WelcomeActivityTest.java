/*
 * Checks the splash against the backend: it loads the sub-hospitals and opens the guide on first
 * launch and home afterwards; with single-hospital data it loads the hospital detail first; and on
 * a network failure it offers a retry. Each test resets the preferences, and tearDown clears the
 * backend.data property so that later backend starts read their default data.
 */
package com.talvetor.palmHospital.home;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.common.util.HospitalPreferences;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.TestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public final TestRule backend = TestSupport.backend();

    private final PalmHospitalApplication app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.newInstall();
    }

    @After
    public void tearDown() {
        System.clearProperty("backend.data");
    }

    @Test
    public void theSplashLoadsTheSubHospitalsThenOpensTheGuideOnceAndHomeAfter() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // On first launch the splash opens the guide and finishes itself.
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(HospitalPreferences.hasSubHospital(welcome));
        // The first stored sub-hospital is H002, the one the home title later shows.
        assertEquals("H002", app.getSubHospitals().get(0).getId());

        // A second splash under the same preferences goes to home instead of the guide.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutSubHospitalsTheHospitalDetailIsLoadedFirst() throws Exception {
        // The backend is stopped, given data holding only the first hospital through the
        // backend.data property, and started again, so this test sees no sub-hospitals.
        HospitalBackend.stop();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        // Replaces the hospitals array with one holding only its first entry.
        data.put("hospitals", new JSONArray().put(data.getJSONArray("hospitals").get(0)));
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", file.getPath());
        HospitalBackend.start();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With no sub-hospitals stored, the app keeps H001 and has loaded its detail before the
        // guide opens.
        assertFalse(HospitalPreferences.hasSubHospital(welcome));
        assertEquals("H001", app.getHospitalId());
        assertEquals("市第一人民医院", app.getHospitalDetail().getHospitalName());
    }

    @Test
    public void aBackendErrorOffersRetry() throws Exception {
        // With the backend stopped, the splash's first request fails and an error dialog appears.
        HospitalBackend.stop();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络连接失败，请检查网络", shadowOf(dialog).getMessage().toString());

        // The backend is restarted before the retry so that the second attempt succeeds and
        // reaches the guide.
        HospitalBackend.start();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
