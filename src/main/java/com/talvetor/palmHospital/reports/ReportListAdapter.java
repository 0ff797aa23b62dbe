/*
 * Binds each ReportEntity's name and subtitle to the text1 and text2 views of a list item layout,
 * using a ViewHolder kept in the view's tag.
 */
package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.ReportEntity;

import java.util.List;

public class ReportListAdapter extends BaseListAdapter<ReportEntity> {
	public ReportListAdapter(Activity activity, List<ReportEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReportListViewHolder holder = null;

		// A new view gets a holder saved as its tag, and a recycled one reuses it, so findViewById
		// runs once per view.
		if (convertView == null) {
			holder = new ReportListViewHolder(this);
			convertView = inflater.inflate(R.layout.reports_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(android.R.id.text1);
			holder.subtitleView = (TextView) convertView
					.findViewById(android.R.id.text2);
			convertView.setTag(holder);
		} else {
			holder = (ReportListViewHolder) convertView.getTag();
		}

		// Both texts are set on every call, overwriting whatever a recycled view showed before.
		holder.titleView.setText(items.get(position).name);
		holder.subtitleView.setText(items.get(position).subtitle);
		return convertView;

	}
}
