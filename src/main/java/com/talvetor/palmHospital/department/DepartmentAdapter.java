/*
 * Backs an expandable list with a list of department groups: each GeneralDepartment is a group,
 * and its getDepartments() list gives that group's rows. The list is kept as passed in, not copied
 * here, so a later change to it shows only when the list view is told or the adapter is rebuilt.
 */
package com.talvetor.palmHospital.department;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.List;

/** The department groups as list groups, their departments as the groups' rows. */
public class DepartmentAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final List<GeneralDepartment> groups;

	public DepartmentAdapter(Context context, List<GeneralDepartment> groups) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The group's department list must be non-null; an empty one gives a group with no rows.
		return groups.get(groupPosition).getDepartments().size();
	}

	@Override
	public GeneralDepartment getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Department getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getDepartments().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions. Child ids restart at 0 in each group, so they are unique only
		// within a group, which matches hasStableIds reporting false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Group rows are recycled without a holder, so the name view is looked up on every
			// bind.
			convertView = inflater.inflate(R.layout.department_group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textGroup)).setText(getGroup(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		DepartmentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.department_item, parent, false);
			// The holder is built once per inflated row and stored as its tag, so recycled rows
			// skip the view lookup.
			holder = new DepartmentViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentViewHolder) convertView.getTag();
		}
		holder.nameView.setText(getChild(groupPosition, childPosition).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
