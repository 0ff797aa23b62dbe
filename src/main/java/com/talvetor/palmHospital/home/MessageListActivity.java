/*
 * Lists stored push messages. initViews binds an initially empty list to the adapter;
 * MessageLoadTask then fills that same list object and notifies the adapter, or shows an
 * empty-state text. Tapping a message opens its URL in a web screen for types 4 and 5, and marks
 * it read both in the list and through PushHelper. Back, from the key or the action bar, runs
 * MessageExitTask instead of finishing directly; the action bar's next-step button opens settings.
 */
package com.talvetor.palmHospital.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActionBarActivity;
import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;
import com.talvetor.palm.wuhantongji.push.PushHelper;
import com.talvetor.palmHospital.me.setting.SettingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.inject.ContentView;

@ContentView(R.layout.fragment_list)
public class MessageListActivity extends BaseActionBarActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    ListView listView;
    MessageListAdapter adapter;
    List<MessageEntity> messages;
    PushHelper messageManager;
    TextView emptyView;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, MessageListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    private void initActionBar() {
        Drawable d = getResources().getDrawable(R.drawable.ic_back);
        ActionBarHelper.setupActionBar(this, getActionBar(), d, "", "",
                null);
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        // The adapter holds this exact list and MessageLoadTask appends into it, so it must not be
        // replaced by a new list later.
        messages = new ArrayList<MessageEntity>();
        adapter = new MessageListAdapter(this, this, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Must be assigned before the load task starts, because the task reads messageManager from
        // this activity.
        messageManager = PushHelper.getInstance(this);

        new MessageLoadTask(this, this).execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                new MessageExitTask(this, this).execute();
                break;
            case R.id.actionbar_next_step:
                startActivity(SettingActivity.createIntent(this));
                break;
            default:
                break;
        }
    }

    private String formatTime(long lastTime) {
        long currentTime = System.currentTimeMillis();
        String result = null;

        // Whole seconds since lastTime; for example, 5,400,000 ms ago gives a span of 5400.
        int span = Integer.parseInt(String.valueOf(((currentTime - lastTime) / 1000)));

        // Under an hour returns minutes, under a day hours and under a week days; anything older
        // is formatted as a date. For example, a span of 5400 is past an hour, so the result is
        // 5400 / 3600 = 1.
        if (span < 60 * 60) {
            result = span / 60 + "";
        } else if (span < 24 * 60 * 60) {
            result = span / (60 * 60) + "";
        } else if (span < 7 * 24 * 60 * 60) {
            result = span / (60 * 60 * 24) + "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("");
            result = sdf.format(new Date(lastTime));
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through MessageExitTask rather than the default finish.
        new MessageExitTask(this, this).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes the same list the adapter shows, so it matches the tapped row.
        MessageEntity msg = messages.get(position);

        if (msg.getType() == 4) {
            startActivity(WebActivity.createIntent(this, msg.getUrl(), ""));
        } else if (msg.getType() == 5) {
            startActivity(WebActivity.createIntent(this, msg.getUrl(), ""));
        } else {
            msg.getType();
        }

        // Read state 2 is set after any tap, whatever the type, and then passed to
        // PushHelper.updateMessage.
        msg.setReadState(2);
        adapter.notifyDataSetChanged();
        messageManager.updateMessage(msg);
    }
}
