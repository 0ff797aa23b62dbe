/*
 * Fixes the result type to Object and offers only the constructor without cancelOnError, so a
 * failure never finishes the activity.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;

/** An activity task whose subclass handles the result itself in onSuccess and onException. */
public abstract class BaseAsyncTask extends BaseActivityTask<Object> {

	public BaseAsyncTask(Activity activity) {
		super(activity);
	}
}
