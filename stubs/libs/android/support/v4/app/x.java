package android.support.v4.app;

/** Stand-in for the obfuscated name of support-v4's FragmentPagerAdapter. */
public abstract class x extends FragmentPagerAdapter {

	public x(FragmentManager fm) {
		super(fm);
	}
}
