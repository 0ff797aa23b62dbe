/*
 * Pages the three-page guide to its end and taps its button, checking that the button stays
 * invisible until the last page. Opened plainly, the guide starts home and finishes; opened with
 * the type extra "fromSetting", it only finishes.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvetor.palm.huarunwugang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Shared path for both tests: it asserts the button is hidden on the first page and visible
     * once the pager reaches index 2, the last of 3 pages, then taps it.
     */
    private GuideActivity pageToTheEnd(Intent intent) {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.pass_guide).getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.pass_guide).getVisibility());
        guide.findViewById(R.id.pass_guide).performClick();
        return guide;
    }

    @Test
    public void theLastPagesButtonOpensHome() {
        GuideActivity guide = pageToTheEnd(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void fromTheSettingsItOnlyCloses() {
        GuideActivity guide = pageToTheEnd(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("type", "fromSetting"));
        // Null shows the guide started nothing when it came from the settings.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }
}
