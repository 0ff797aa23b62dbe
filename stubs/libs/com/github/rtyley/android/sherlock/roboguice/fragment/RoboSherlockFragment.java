package com.github.rtyley.android.sherlock.roboguice.fragment;

import android.os.Bundle;
import android.support.v4.app.ChildFragmentManagers;
import android.support.v4.app.FragmentManager;

import roboguice.fragment.RoboFragment;

/** Stand-in for roboguice-sherlock's RoboSherlockFragment, on roboguice 2.0's RoboFragment. */
public abstract class RoboSherlockFragment extends RoboFragment {
	private FragmentManager childFragmentManager;

	/**
	 * support-v4 r7 has no nested fragments: the fragments this one holds (pages of a pager in its
	 * view) get a manager of their own, which follows this fragment's states while its view lives.
	 */
	public FragmentManager getChildFragmentManager() {
		if (childFragmentManager == null) {
			childFragmentManager = ChildFragmentManagers.create(getActivity());
		}
		return childFragmentManager;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (childFragmentManager != null) {
			ChildFragmentManagers.activityCreated(childFragmentManager);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (childFragmentManager != null) {
			ChildFragmentManagers.start(childFragmentManager);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (childFragmentManager != null) {
			ChildFragmentManagers.resume(childFragmentManager);
		}
	}

	@Override
	public void onPause() {
		if (childFragmentManager != null) {
			ChildFragmentManagers.pause(childFragmentManager);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		if (childFragmentManager != null) {
			ChildFragmentManagers.stop(childFragmentManager);
		}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		if (childFragmentManager != null) {
			ChildFragmentManagers.destroy(childFragmentManager);
			childFragmentManager = null;
		}
		super.onDestroyView();
	}
}
