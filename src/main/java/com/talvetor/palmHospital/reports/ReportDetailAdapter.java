/*
 * Renders each ReportDetailEntity as a title followed by one horizontal row per item, each row
 * holding a name TextView and a value TextView. getView rebuilds all rows on every call, then
 * fills them in item order. It appends up to two icons after a value, depending on text found in
 * the item's flag. Each icon is an ImageSpan laid over placeholder text, so only the two leading
 * spaces and the picture show.
 */
package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.ReportDetailEntity;

import java.util.List;

public class ReportDetailAdapter extends BaseListAdapter<ReportDetailEntity> {
	public ReportDetailAdapter(Activity activity, List<ReportDetailEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder is made each time and never stored as a tag, so both views are looked up
		// again on every call.
		ReportDetailViewHolder holder = new ReportDetailViewHolder(this);

		// A recycled view keeps its layout, but its old rows are cleared below.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.reports_detail_list_item, null);
		}
		holder.titleView = (TextView) convertView
				.findViewById(R.id.report_detail_title);
		holder.columnLayout = (LinearLayout) convertView
				.findViewById(R.id.report_detail_column);
	
		// Without this, rows from the position this view showed before would stay. After it, the
		// row count always equals items.size(), and zero items leaves only the title.
		holder.columnLayout.removeAllViews();
		for (int i = 0; i < items.get(position).items.size(); i++) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView nameView = new TextView(context);
			nameView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			nameView.setTextColor(context.getResources().getColor(
					R.color.report_list_gray));
			linearLayout.addView(nameView);
			
			TextView valueView = new TextView(context);
			valueView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			valueView.setTextColor(context.getResources().getColor(
					R.color.report_list_gray));
			linearLayout.addView(valueView);
			holder.columnLayout.addView(linearLayout);
			
		}
		holder.titleView.setText(items.get(position).title);
		    
		// Row j matches item j because rows were added in item order. Child 0 is the name and
		// child 1 the value, matching the addView order above.
		for (int j = 0; j < holder.columnLayout.getChildCount(); j++) {
			LinearLayout linearLayout = (LinearLayout) holder.columnLayout
					.getChildAt(j);
			
			TextView nameView = (TextView) linearLayout.getChildAt(0);
			nameView.setText(items.get(position).items.get(j).name);
			TextView valueView = (TextView) linearLayout.getChildAt(1);
			valueView.setText(items.get(position).items.get(j).value);
			String testResult = items.get(position).items.get(j).flag;
			// A null or empty flag shows the value with no icon.
			if (testResult != null && !"".equals(testResult)) {
				// arrow icon: value above or below the reference range
				if (testResult.contains("arrows_1")) {

					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.report_up);

					// Offsets 2 to 10 cover "reportup", the 8 letters after the two spaces, so the
					// picture replaces the word and the spaces remain as a gap after the value.
					SpannableString spannable = new SpannableString("  reportup");
					ImageSpan icon = new ImageSpan(context, bitmap,
							ImageSpan.ALIGN_BASELINE);
					spannable.setSpan(icon, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					valueView.append(spannable);
				} else if (testResult.contains("arrows_0")) {

					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.report_down);

					// "  reportdown" is 12 characters, so span 2 to 12 covers exactly the word.
					SpannableString spannable = new SpannableString("  reportdown");
					ImageSpan icon = new ImageSpan(context, bitmap,
							ImageSpan.ALIGN_BASELINE);
					spannable.setSpan(icon, 2, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					valueView.append(spannable);
				}

				// positive / negative icon
				if (testResult.contains("key_1")) {
					// This check is separate from the arrow check, so a flag with both an arrow
					// and a key marker gets two icons. Within each pair, the _1 marker wins if
					// both are present.
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.report_positive);

					SpannableString spannable = new SpannableString(
							"  reportpositive");
					ImageSpan icon = new ImageSpan(context, bitmap,
							ImageSpan.ALIGN_BASELINE);
					// "reportpositive" has 14 letters, so the span runs from 2 to 16. The negative
					// text below has the same length and the same offsets.
					spannable.setSpan(icon, 2, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					valueView.append(spannable);
				} else if (testResult.contains("key_0")) {
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.report_negative);

					SpannableString spannable = new SpannableString(
							"  reportnegative");
					ImageSpan icon = new ImageSpan(context, bitmap,
							ImageSpan.ALIGN_BASELINE);
					spannable.setSpan(icon, 2, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					valueView.append(spannable);
				}
			}
		}

		return convertView;

	}
}
