/*
 * Holds a row's TextView, so the row's views are found only once.
 */
package com.talvetor.common.util;

import android.widget.TextView;

/** The views of one PopupListAdapter row, kept in the row's tag. */
class PopupItemHolder {
	TextView textView;

	PopupItemHolder(PopupListAdapter adapter) {
	}
}
