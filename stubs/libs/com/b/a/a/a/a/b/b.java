package com.b.a.a.a.a.b;

import roboguice.fragment.RoboListFragment;

/** Stand-in for roboguice-sherlock's RoboSherlockListFragment, on roboguice 2.0's RoboListFragment. */
public abstract class b extends RoboListFragment {
}
