/*
 * Runs Runnables on one shared background HandlerThread through a lazily created singleton. post
 * hands work to a Handler on that thread's looper. If the handler refuses the work, the worker
 * logs the failure, tears itself down and starts a fresh thread. release quits the looper, waits
 * briefly for the thread to end, and clears both the fields and the singleton, so a later
 * getInstance builds a new worker.
 */
package com.sankuai.xm.ui.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class UIWorker {
	public static final int TASK_PRIORITY_NORMAL = 0;
	public static final int TASK_PRIORITY_LOW = 1;
	public static final int TASK_PRIORITY_HIGH = 2;

	private static UIWorker sInstance = null;
	private HandlerThread mThread = null;
	private Looper mLooper = null;
	private Handler mHandler = null;

	private UIWorker() {
		init();
	}

	public static synchronized UIWorker getInstance() {
		if (sInstance == null) {
			sInstance = new UIWorker();
		}

		return sInstance;
	}

	
	public void post(Runnable run) {
		boolean ret = mHandler.post(run);
		if (!ret) {
			ProtoLog.e("UIWorker.post, failed!!!.");
			// release() clears sInstance and init() sets it back to this object, so later
			// getInstance() calls reuse the thread started by init().
			release();
			init();
		}
	}
	
	public void post(Runnable run, int delay) {
		boolean ret = mHandler.postDelayed(run, delay);
		if (!ret) {
			ProtoLog.e("UIWorker.post, failed!!!, delay=" + delay);
			release();
			init();
		}
	}
	
	public void cannel(Runnable run) {
		mHandler.removeCallbacks(run);
	}
	
	public void release() {
		ProtoLog.i("UIWorker.release.");
		// Runs only when all three are set, so a second release does nothing.
		if (mLooper != null && mThread != null && mHandler != null) {
			mLooper.quit();

			// Wait up to about two seconds for the worker thread to stop.
			for (int i = 0; i < 100; ++i) {
				if (!mThread.isAlive()) {
					ProtoLog.i("UIWorker.release, stopped at i=" + i);
					break;
				} else {
					sleep(20);
				}
			}

			sInstance = null;
			mThread = null;
			mLooper = null;
			mHandler = null;
			
			ProtoLog.i("UIWorker.release, done.");
		}
	}
	
	private void init() {
		mThread = new HandlerThread("UIWorker");
		mThread.start();
		// getLooper blocks until the thread has prepared its looper, so the Handler is bound to a
		// live looper.
		mLooper = mThread.getLooper();
		mHandler = new Handler(mLooper);
		synchronized (UIWorker.class) {
			sInstance = this;
		}
	}
	
	private void sleep(int mils) {
		try {
			Thread.sleep(mils);
		} catch (Exception e) {
		}
	}
}
