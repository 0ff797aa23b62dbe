/*
 * Checks the survey list: after signing in, DiaoChaActivity loads its surveys from the backend
 * that the rule runs, and the test waits for the adapter because that load is asynchronous. It
 * expects two surveys, and expects that tapping the first opens WebActivity with that survey's
 * title and a URL ending in the inpatient survey path.
 */
package com.talvetor.palmHospital.home;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static com.talvetor.palmHospital.me.Accounts.PASSWORD;
import static com.talvetor.palmHospital.me.Accounts.PHONE;
import static com.talvetor.palmHospital.me.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiaoChaActivityTest {

    /**
     * Runs the backend around each test, so the sign-in and the survey load have a server to
     * reach.
     */
    @Rule
    public final TestRule backend = TestSupport.backend();

    @Test
    public void theSurveysAreListedLatestFirstAndOpenInTheWebScreen() throws Exception {
        signIn(PHONE, PASSWORD);
        DiaoChaActivity survey = Robolectric.buildActivity(DiaoChaActivity.class).setup().get();
        ListView list = (ListView) survey.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        // A null view is passed, so the item click handler must pick the survey from the position
        // alone.
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(survey).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("住院服务满意度调查", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/hospital/survey/inpatient"));
    }
}
