package com.talvetor.common.baseclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.talvetor.server.exception.OperationFailedException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTaskTest {

	/** Records what the callback got and on which thread. */
	static class Recorder implements DataCallback<String> {
		Object result;
		Thread thread;

		@Override
		public void onSuccess(String result) {
			this.result = result;
			thread = Thread.currentThread();
		}

		@Override
		public void onFailure(Exception e) {
			result = e;
			thread = Thread.currentThread();
		}
	}

	private final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

	private static void runUntil(Recorder recorder) {
		long end = System.currentTimeMillis() + 10000;
		while (recorder.thread == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	@Test
	public void callRunsOffTheMainThreadUnderAProgressDialogAndTheResultReachesTheCallback() throws Exception {
		final CountDownLatch dialogChecked = new CountDownLatch(1);
		final Thread[] callThread = new Thread[1];
		Recorder recorder = new Recorder();
		new BaseCallbackTask<String>(activity) {
			@Override
			public String call() throws Exception {
				callThread[0] = Thread.currentThread();
				dialogChecked.await(10, TimeUnit.SECONDS);
				return "detail";
			}
		}.setCallback(recorder).setShowProgress(true).setCancelable(true).execute();

		long end = System.currentTimeMillis() + 10000;
		while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialogChecked.countDown();
		end = System.currentTimeMillis() + 10000;
		while (dialog.isShowing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals("detail", recorder.result);
		assertNotSame(Looper.getMainLooper().getThread(), callThread[0]);
		assertSame(Looper.getMainLooper().getThread(), recorder.thread);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aFailureReachesTheCallbackAndWithCancelOnErrorFinishesTheActivity() {
		final OperationFailedException failure = new OperationFailedException(-6, "wrong token");
		Recorder recorder = new Recorder();
		new BaseActivityTask<String>(activity, true) {
			@Override
			public String call() throws Exception {
				throw failure;
			}
		}.setCallback(recorder).execute();
		runUntil(recorder);

		assertSame(failure, recorder.result);
		assertTrue(activity.isFinishing());
	}
}
