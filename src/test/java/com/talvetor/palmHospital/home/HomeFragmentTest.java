/*
 * Checks the home page's login panel, its greeting and the first page of its button grid, both
 * signed out and signed in. tap clicks a grid position and only peeks at the started intent, so
 * the tests then call getNextStartedActivity to drop that intent; otherwise the next peek would
 * return the earlier start again. The grid positions used are 0 for registration, 2 for the queue
 * or the login, 3 for reports and 5 for health information.
 */
package com.talvetor.palmHospital.home;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.me.Accounts.PASSWORD;
import static com.talvetor.palmHospital.me.Accounts.PHONE;
import static com.talvetor.palmHospital.me.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.server.entity.PersonalInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final TestRule backend = TestSupport.backend();

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Screens.newInstall();
    }

    /** Taps the first page's button at a position of the home_buttons array; returns the class it opened. */
    private String tap(int position) {
        GridView grid = (GridView) home.findViewById(R.id.btn_grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Peeking leaves the intent queued, and null means the tap started nothing.
        Intent started = shadowOf(home).peekNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void signedOutItOffersTheLoginAndTheButtonsOpenTheirScreensOrTheLogin() throws Exception {
        home = Screens.startToHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.info_layout).getVisibility());
        GridView grid = (GridView) home.findViewById(R.id.btn_grid);
        assertEquals("预约挂号", ((TextView) grid.getChildAt(0)).getText().toString());

        assertEquals("com.talvetor.palmHospital.department.DeptListActivity", tap(0));
        // Drops the registration start so the next tap reads its own.
        shadowOf(home).getNextStartedActivity();
        assertEquals("com.talvetor.palmHospital.accountManager.newpg.LoginActivity", tap(2));
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.register).performClick();
        assertEquals("com.talvetor.palmHospital.accountManager.newpg.RegisterActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInItGreetsTheUserAndTheRealNameDecidesWhereQueueAndReportsLead() throws Exception {
        signIn(PHONE, PASSWORD);
        home = Screens.startToHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.info_layout).getVisibility());
        assertEquals("您好，李华", ((TextView) home.findViewById(R.id.name)).getText().toString());

        // Signed in, position 2 opens the waiting-clinic screen instead of the login.
        assertEquals("com.talvetor.palmHospital.waittingDiagnose.WaitingClinicActivity", tap(2));
        shadowOf(home).getNextStartedActivity();
        ((PalmHospitalApplication) RuntimeEnvironment.getApplication()).setPersonalInfo(new PersonalInfo());
        assertEquals("com.talvetor.palmHospital.realname.PaiHaoOrCheckReport2RealName", tap(3));
        assertEquals("checkreport", shadowOf(home).getNextStartedActivity().getStringExtra("activity.jump.mark"));
    }

    @Test
    public void aUserStillSignedInWhenTheAppStartsAgainIsGreeted() throws Exception {
        signIn(PHONE, PASSWORD);
        // A new process holds no profile in memory; the application keeps it in a file.
        java.lang.reflect.Field profile = PalmHospitalApplication.class.getDeclaredField("personalInfo");
        profile.setAccessible(true);
        // Clearing the private field makes the greeting depend on the profile the application
        // reads back from its file.
        profile.set(RuntimeEnvironment.getApplication(), null);
        home = Screens.startToHome();
        assertEquals("您好，李华", ((TextView) home.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void healthInformationOpensThePageTheBackendNames() throws Exception {
        home = Screens.startToHome();
        // tap's return value is ignored here; the start is read with nextStarted, and its URL is
        // the health page that the backend names.
        tap(5);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/hospital/info/health"));
        assertEquals("健康资讯", web.getStringExtra("title"));
    }
}
