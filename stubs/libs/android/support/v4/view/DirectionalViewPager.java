package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the third-party DirectionalViewPager, on support-v4's ViewPager. */
public class DirectionalViewPager extends ViewPager {

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** ViewPager pages horizontally (orientation 0), the only orientation the app asks for. */
	public void setOrientation(int orientation) {
	}
}
