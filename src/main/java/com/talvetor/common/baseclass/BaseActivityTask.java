/*
 * Runs a subclass's call() through RoboAsyncTask and routes the outcome. onPreExecute may put up a
 * loading dialog, onSuccess passes the result to the DataCallback, onException passes the
 * exception and may finish the activity, and onFinally takes the dialog down in either case. The
 * setters return the task so a caller can chain them before execute(), as LoginActivity does. They
 * must run before execute, since onPreExecute reads showProgress and cancelable.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.talvetor.palm.huarunwugang.R;

import roboguice.util.RoboAsyncTask;

/**
 * Runs call() off the main thread (with the task's @Inject members filled in) and hands the result
 * or the exception to the callback on the main thread. With showProgress a progress dialog is up
 * while it runs; when it is cancelable, dismissing it cancels the task. With cancelOnError a
 * failure also finishes the activity.
 */
public abstract class BaseActivityTask<E> extends RoboAsyncTask<E> {
	private final Activity activity;
	/**
	 * When true, any exception ends the screen after the callback has seen it.
	 */
	private final boolean cancelOnError;
	private DataCallback<E> callback;
	private boolean showProgress;
	private boolean cancelable;
	private ProgressDialog progressDialog;

	public BaseActivityTask(Activity activity) {
		this(activity, false);
	}

	public BaseActivityTask(Activity activity, boolean cancelOnError) {
		super(activity);
		this.activity = activity;
		this.cancelOnError = cancelOnError;
	}

	public BaseActivityTask<E> setCallback(DataCallback<E> callback) {
		this.callback = callback;
		return this;
	}

	public BaseActivityTask<E> setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
		return this;
	}

	public BaseActivityTask<E> setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			// The dialog is indeterminate. Only a cancelable one can be dismissed with back, and
			// cancelling it interrupts call() through cancel(true).
			progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.task_loading), true,
					cancelable, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							cancel(true);
						}
					});
		}
	}

	@Override
	protected void onSuccess(E result) throws PackageManager.NameNotFoundException {
		if (callback != null) {
			callback.onSuccess(result);
		}
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (callback != null) {
			callback.onFailure(e);
		}
		// The activity finishes only after onFailure, so the callback still runs while it is open.
		if (cancelOnError) {
			activity.finish();
		}
	}

	@Override
	protected void onFinally() {
		// Null when showProgress was off, so tasks without a dialog have nothing to dismiss.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
