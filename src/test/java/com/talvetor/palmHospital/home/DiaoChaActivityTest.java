package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.palm.huarunwugang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiaoChaActivityTest {

    @Before
    public void setUp() throws Exception {
        HospitalBackend.start();
    }

    @After
    public void tearDown() {
        HospitalBackend.stop();
    }

    @Test
    public void theSurveysAreListedLatestFirstAndOpenInTheWebScreen() throws Exception {
        Screens.signIn();
        DiaoChaActivity survey = Robolectric.buildActivity(DiaoChaActivity.class).setup().get();
        ListView list = (ListView) survey.findViewById(R.id.list);
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(survey).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("住院服务满意度调查", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/hospital/survey/inpatient"));
    }
}
