package android.support.v4.app;

/**
 * Part of the stand-in for roboguice-sherlock's fragment (RoboSherlockFragment): support-v4 r7 has
 * no nested fragments, so the fragments a fragment holds get a fragment manager of their own on the
 * same activity, moved through the holding fragment's states.
 */
public final class ChildFragmentManagers {

	public static FragmentManager create(FragmentActivity activity) {
		FragmentManagerImpl fm = new FragmentManagerImpl();
		fm.attachActivity(activity);
		fm.dispatchCreate();
		return fm;
	}

	public static void activityCreated(FragmentManager fm) {
		((FragmentManagerImpl) fm).dispatchActivityCreated();
	}

	public static void start(FragmentManager fm) {
		((FragmentManagerImpl) fm).dispatchStart();
	}

	public static void resume(FragmentManager fm) {
		((FragmentManagerImpl) fm).dispatchResume();
	}

	public static void pause(FragmentManager fm) {
		((FragmentManagerImpl) fm).dispatchPause();
	}

	public static void stop(FragmentManager fm) {
		((FragmentManagerImpl) fm).dispatchStop();
	}

	public static void destroy(FragmentManager fm) {
		((FragmentManagerImpl) fm).dispatchDestroy();
	}

	private ChildFragmentManagers() {
	}
}
