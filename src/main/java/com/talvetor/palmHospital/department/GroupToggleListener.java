/*
 * Click listener tied to one group position of a PinnedHeaderExpListView. It calls expandGroup
 * first and collapses the group only when that call returns false.
 */
package com.talvetor.palmHospital.department;

import android.view.View;

class GroupToggleListener implements View.OnClickListener {
	final PinnedHeaderExpListView listView;
	private final int groupPosition;

	GroupToggleListener(PinnedHeaderExpListView listView, int groupPosition) {
		this.listView = listView;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		if (listView.expandGroup(groupPosition)) {
		} else {
			listView.collapseGroup(groupPosition);
		}
	}
}
