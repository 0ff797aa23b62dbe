package com.talvetor.common.baseclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionBarClickTest {

	@Test
	public void theActionBarShowsTheTitleAndItsBackButtonReachesTheActivitysOnClick() {
		WebActivity activity = Robolectric.buildActivity(WebActivity.class,
				WebActivity.createIntent(RuntimeEnvironment.getApplication(), "about:blank", "健康资讯")).setup().get();
		View bar = activity.getActionBar().getCustomView();
		assertEquals("健康资讯", ((TextView) bar.findViewById(R.id.actionbar_title_txt)).getText().toString());

		bar.findViewById(R.id.actionbar_home_btn).performClick();

		assertTrue(activity.isFinishing());
	}
}
