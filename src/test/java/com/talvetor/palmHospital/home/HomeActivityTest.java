/*
 * Exercises the home screen: switching the sub-hospital from the title, routing of the Me button,
 * exit on a second back press, and the version check with its download and install. Each test
 * resets HospitalPreferences through Screens.newInstall and reaches home through the splash and
 * guide with Screens.startToHome, against the backend the rule runs. installedVersion rewrites the
 * versionCode that Robolectric reports for the app's package, which decides the check's outcome:
 * with 0 an update dialog appears, with 2 none does.
 */
package com.talvetor.palmHospital.home;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;
import static com.talvetor.palmHospital.me.Accounts.PASSWORD;
import static com.talvetor.palmHospital.me.Accounts.PHONE;
import static com.talvetor.palmHospital.me.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final TestRule backend = TestSupport.backend();

    /**
     * Read when each test instance is created, so it is the application of the running test.
     */
    private final PalmHospitalApplication app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.newInstall();
    }

    private void installedVersion(int versionCode) {
        // Edits the PackageInfo that the app reads for its own package name, so the version check
        // compares against this code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    private static TextView title(HomeActivity home) {
        return (TextView) home.findViewById(R.id.actionbar_title_txt);
    }

    @Test
    public void theSubHospitalPickedInTheTitleBecomesTheAppsHospital() throws Exception {
        HomeActivity home = Screens.startToHome();
        assertEquals("H001", app.getHospitalId());
        assertEquals("市第一人民医院", title(home).getText().toString());

        title(home).performClick();
        // The title opens a list dialog, and item 0 is the sub-hospital H002, which becomes the
        // app's hospital and the title.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("H002", app.getHospitalId());
        assertEquals("市第一人民医院东院", title(home).getText().toString());
        // The new hospital's detail loads asynchronously; waiting for it keeps the second
        // HomeActivity from racing that load.
        waitFor(() -> "H002".equals(app.getHospitalDetail().getHospitalId()));

        // A freshly built home must keep H002 and its name, showing that its startup does not
        // reset the chosen hospital.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("H002", app.getHospitalId());
        assertEquals("市第一人民医院东院", app.getHospitalName());
    }

    @Test
    public void meOpensTheLoginWhenSignedOutAndThePersonalCenterWhenSignedIn() throws Exception {
        HomeActivity home = Screens.startToHome();
        home.findViewById(R.id.btnMe).performClick();
        assertEquals("com.talvetor.palmHospital.accountManager.newpg.LoginActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Signing in after home is open works because the Me button checks the sign-in state on
        // each click.
        signIn(PHONE, PASSWORD);
        home.findViewById(R.id.btnMe).performClick();
        assertEquals("com.talvetor.palmHospital.me.PersonalCenterActivity2",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() throws Exception {
        HomeActivity home = Screens.startToHome();
        // The first back press only shows a toast and keeps home open; the second finishes it.
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        installedVersion(0);
        Screens.startToHome();
        // The version check runs in the background, so the update dialog appears later.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click's posted work start the download service before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(NewVersionDownloadService.class.getName(), download.getComponent().getClassName());
        // Start id 1 with no flags; the service downloads the file and then starts the installer
        // intent read next.
        Robolectric.buildService(NewVersionDownloadService.class, download).create().startCommand(0, 1);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must be as long as target/resources.ap_, so a truncated download fails
        // here.
        assertEquals(new File("target/resources.ap_").length(), new File(install.getData().getPath()).length());
    }

    @Test
    public void anOlderVersionShowsNoDialog() throws Exception {
        installedVersion(2);
        HomeActivity home = Screens.startToHome();
        // An array because a lambda may only capture effectively final locals, and the flag must
        // change.
        boolean[] done = new boolean[1];
        // No dialog gives nothing to wait on, so a second check is run and awaited: once its
        // onFinally has run, a dialog would already have appeared.
        new VersionCheckTask(home, home) {
            @Override
            protected void onFinally() {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
