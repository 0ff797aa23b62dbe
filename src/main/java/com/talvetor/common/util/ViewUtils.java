/*
 * Switches a view between GONE and VISIBLE, so a hidden view takes no layout space.
 */
package com.talvetor.common.util;

import android.view.View;

public class ViewUtils {

	/** Hides (GONE) or shows the view; a null view is left alone. */
	public static void setGone(View view, boolean gone) {
		if (view != null) {
			view.setVisibility(gone ? View.GONE : View.VISIBLE);
		}
	}
}
