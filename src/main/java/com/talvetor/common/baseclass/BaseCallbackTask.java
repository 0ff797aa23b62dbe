/*
 * Keeps the result type open and offers only the one-argument constructor, so a failure never
 * finishes the activity.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;

/** An activity task whose caller takes the result through its DataCallback. */
public abstract class BaseCallbackTask<E> extends BaseActivityTask<E> {

	public BaseCallbackTask(Activity activity) {
		super(activity);
	}
}
