/*
 * Adapts two parallel lists of resource ids, labels and icons, into button views. Position n uses
 * texts[n] and drawables[n], so every position with a positive text id needs a drawable at the
 * same index. Every icon is scaled to one reference size measured in the constructor.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;

import java.util.List;

/**
 * 首页Button适配器
 */
public class HomeButtonAdapter extends BaseAdapter {
    private List<Integer> texts;
    private List<Integer> drawables;
    private Activity activity;
    private int iconWidth;
    private int iconHeight;

    public HomeButtonAdapter(Activity activity, List<Integer> texts, List<Integer> drawables) {
        this.texts = texts;
        this.drawables = drawables;
        this.activity = activity;


        // Decodes one reference icon only to read its size, then recycles the bitmap; every button
        // icon is drawn at these dimensions.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_daohang_select);
        iconWidth = bitmap.getWidth();
        iconHeight = bitmap.getHeight();
        bitmap.recycle();

    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int current = texts.get(position);
        ButtonHolder bh = null;
        if (convertView == null) {
            bh = new ButtonHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.home_button, null);

            convertView.setTag(bh);
        } else {
            bh = (ButtonHolder) convertView.getTag();
        }

        bh.textView = (TextView) convertView.findViewById(R.id.btn1);

        // A text id of 0 or less marks a blank cell. Both label and icon are cleared, so a
        // recycled view shows nothing left over from an earlier row.
        if (current <= 0) {
            bh.textView.setText("");
            bh.textView.setCompoundDrawables(null, null, null, null);
        } else {
            bh.textView.setText(texts.get(position));


            Drawable drawable = activity.getResources().getDrawable(drawables.get(position));

            // setCompoundDrawables draws with the bounds set here. For example, a 96×96 reference
            // icon sizes every top drawable to 96×96, whatever its own size.
            drawable.setBounds(0, 0, iconWidth, iconHeight);

            bh.textView.setCompoundDrawables(null, drawable, null, null);
        }


        return convertView;
    }

}
