/*
 * Carries a LaunchTask and its Application onto the UI thread. There, run defers the task a second
 * time, to idle time, through postponeUntilIdle instead of running it at once.
 */
package com.sankuai.merchant.launcher.base;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 主线程队列中工作的Runnable
 */
public final class LaunchTaskRunnable implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final LaunchTask task;
	private final Application application;

	public LaunchTaskRunnable(LaunchTask task, Application application) {
		this.task = task;
		this.application = application;
	}

	@Override
	public void run() {
		Object[] objArr = new Object[0];
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8694dc4da39ff7514c5a489934066b8", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8694dc4da39ff7514c5a489934066b8");
		} else {
			// This runs on the UI thread, so the idle handler is added to that thread's queue.
			task.postponeUntilIdle(application);
		}
	}
}
