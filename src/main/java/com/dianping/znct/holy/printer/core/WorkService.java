/*
 * Runs a subclass's onHandleIntent for each start request on one background HandlerThread, in the
 * order the requests arrive, much like the platform IntentService. onCreate builds the thread,
 * looper and handler. onStartCommand forwards to onStart, which queues the intent as a message,
 * and ServiceHandler later passes that intent to onHandleIntent. Nothing here stops the service
 * when the queue empties; onDestroy ends the looper. Binding is refused because onBind returns
 * null.
 */
package com.dianping.znct.holy.printer.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class WorkService extends Service {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Read only to name the worker thread; for example, a name "print" gives the thread
	 * "IntentService[print]".
	 */
	private String mName;
	private Looper mServiceLooper;
	private ServiceHandler mServiceHandler;
	private HandlerThread mWorkThread;

	public WorkService(String name) {
		if (PatchProxy.isSupport(new Object[] { name }, this, changeQuickRedirect, false, "42f3056d15a61fb70de58275599c86c7", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { name }, this, changeQuickRedirect, false, "42f3056d15a61fb70de58275599c86c7");
			return;
		}
		mName = name;
	}

	@Override
	public void onCreate() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58a99414e6ec10e41bc4fba86b28e47c", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58a99414e6ec10e41bc4fba86b28e47c");
			return;
		}
		super.onCreate();
		initThread();
	}

	private void initThread() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a797b7a870f1c6bbd9627df7a89e9ea5", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a797b7a870f1c6bbd9627df7a89e9ea5");
			return;
		}
		// The looper is read after start() because getLooper() waits until the thread has created
		// it. Binding the handler to that looper makes every message run on this thread.
		mWorkThread = new HandlerThread("IntentService[" + mName + "]", Process.THREAD_PRIORITY_BACKGROUND);
		mWorkThread.start();
		mServiceLooper = mWorkThread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (PatchProxy.isSupport(new Object[] { intent, new Integer(startId) }, this, changeQuickRedirect, false, "880cf7568d781f116d9cefae5fc94c08", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { intent, new Integer(startId) }, this, changeQuickRedirect, false, "880cf7568d781f116d9cefae5fc94c08");
			return;
		}
		// If the worker thread has died, its looper is quit and a fresh thread, looper and handler
		// replace it before the intent is queued, so requests are not posted to a dead queue.
		if (!mWorkThread.isAlive()) {
			mServiceLooper.quit();
			initThread();
		}
		// Messages are handled one at a time in arrival order, so a slow onHandleIntent delays
		// every later intent.
		Message msg = mServiceHandler.obtainMessage();
		msg.arg1 = startId;
		msg.obj = intent;
		mServiceHandler.sendMessage(msg);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (PatchProxy.isSupport(new Object[] { intent, new Integer(flags), new Integer(startId) }, this, changeQuickRedirect, false, "e825bc84deddeb728871b2b6d8767989", 4611686018427387904L)) {
			return (Integer) PatchProxy.accessDispatch(new Object[] { intent, new Integer(flags), new Integer(startId) }, this, changeQuickRedirect, false, "e825bc84deddeb728871b2b6d8767989");
		}
		onStart(intent, startId);
		// START_NOT_STICKY tells the system not to recreate the service after its process is
		// killed unless new start requests are pending, so queued intents lost with the process
		// are not redelivered.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01b083a0506201d0dc496c9ceb341a2f", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01b083a0506201d0dc496c9ceb341a2f");
			return;
		}
		// Quitting the looper drops messages still waiting in the queue, so intents not yet
		// handled are discarded.
		mServiceLooper.quit();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Called from ServiceHandler on the worker thread, one intent at a time in arrival order, so
	 * blocking work here does not stall the main thread.
	 */
	@WorkerThread
	public abstract void onHandleIntent(Intent intent);

	/**
	 * As an inner class it holds a reference to the enclosing service, which handleMessage uses to
	 * reach onHandleIntent.
	 */
	public final class ServiceHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;

		public ServiceHandler(Looper looper) {
			super(looper);
			// The PatchProxy check can only follow super(looper), because Java requires the
			// superclass constructor call to come first.
			if (PatchProxy.isSupport(new Object[] { WorkService.this, looper }, this, changeQuickRedirect, false, "11e8ec7ea1ab6158c1e7a9a7d5111aaa", 4611686018427387904L)) {
				PatchProxy.accessDispatch(new Object[] { WorkService.this, looper }, this, changeQuickRedirect, false, "11e8ec7ea1ab6158c1e7a9a7d5111aaa");
				return;
			}
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.isSupport(new Object[] { msg }, this, changeQuickRedirect, false, "d177b9754a31a9c3a0fd9bd4f96e061c", 4611686018427387904L)) {
				PatchProxy.accessDispatch(new Object[] { msg }, this, changeQuickRedirect, false, "d177b9754a31a9c3a0fd9bd4f96e061c");
				return;
			}
			onHandleIntent((Intent) msg.obj);
		}
	}
}
