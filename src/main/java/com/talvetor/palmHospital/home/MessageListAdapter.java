/*
 * Builds the list rows for push messages: it inflates a row when none can be reused and sets the
 * message text, its colour and the date.
 */
package com.talvetor.palmHospital.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;

import java.util.List;

/**
 * One row per push message: its text and date, unread ones in a darker colour.
 */
public class MessageListAdapter extends BaseListAdapter<MessageEntity> {

    public MessageListAdapter(Context context, MessageListActivity activity, List<MessageEntity> messages) {
        super(context, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when none is given for reuse; a reused row is simply
            // overwritten, so every field must be set each time.
            convertView = inflater.inflate(R.layout.message_list_item, parent, false);
        }
        MessageEntity message = getItem(position);
        TextView content = (TextView) convertView.findViewById(R.id.message_content);
        content.setText(message.getContent());
        // Only readState 2 takes the read colour; any other value, such as 0 or 1, is drawn as
        // unread.
        content.setTextColor(context.getResources().getColor(
                message.getReadState() == 2 ? R.color.message_read : R.color.message_unread));
        ((TextView) convertView.findViewById(R.id.message_date)).setText(message.getDate());
        return convertView;
    }
}
