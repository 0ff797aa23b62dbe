package com.b.a.a.a.a.b;

import android.support.v4.app.FragmentManager;

import roboguice.fragment.RoboFragment;

/** Stand-in for roboguice-sherlock's RoboSherlockFragment, on roboguice 2.0's RoboFragment. */
public abstract class a_2 extends RoboFragment {

	/**
	 * support-v4 r7 has no nested fragments, so the pages of a fragment are held by the manager
	 * this fragment itself is in.
	 */
	public FragmentManager getChildFragmentManager() {
		return getFragmentManager();
	}
}
