/*
 * Fills the push message store through PushHelper, opens MessageListActivity, and checks the list
 * order, the opening of a linked message, its read state, the action bar handler and the empty
 * state. Messages are saved as JSON with module, date, context and an optional media link, and the
 * tests wait on the adapter or the empty view because loading is asynchronous.
 */
package com.talvetor.palmHospital.home;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.wuhantongji.push.PushHelper;
import com.talvetor.palmHospital.me.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheMessagesNewestFirstOpensLinksAndMarksThemRead() throws Exception {
        PushHelper store = PushHelper.getInstance(app);
        store.saveMessage("{\"module\":\"1\",\"date\":1718000000000,\"context\":\"明天停诊\"}");
        // Both messages carry the same date, yet the one saved second is expected in row 0.
        store.saveMessage("{\"module\":\"4\",\"date\":1718000000000,\"media\":\"http://localhost/a\",\"context\":\"体检须知\"}");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("体检须知", ((TextView) row.findViewById(R.id.message_content)).getText().toString());
        // This message has a media link, so tapping it opens WebActivity at that link.
        list.performItemClick(row, 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/a", web.getStringExtra("url"));
        // The tap writes the read state back: in a store query up to the current time, the entry
        // at index 1 now reads 2.
        assertEquals(2, store.getMessages(System.currentTimeMillis(), 0).get(1).getReadState());

        // The next-step label is blank, so the button stays hidden; its handler leads to settings.
        activity.onClick(activity.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        // Finishing after back is waited on rather than asserted at once.
        waitFor(activity::isFinishing);
    }

    @Test
    public void saysSoWhenThereIsNoMessage() throws Exception {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        TextView empty = (TextView) activity.findViewById(R.id.tv_empty);

        // The empty view becomes visible only after the load finds no message.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_message), empty.getText().toString());
    }
}
