/*
 * Adapts a LaunchTask to MessageQueue.IdleHandler so that the task runs once the queue it was
 * added to goes idle. LaunchTask.postponeUntilIdle creates it and registers it on the current
 * thread's queue.
 */
package com.sankuai.merchant.launcher.base;

import android.app.Application;
import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提交到主线程空闲时执行的任务。
 */
public final class LaunchIdleHandler implements MessageQueue.IdleHandler {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final LaunchTask task;
	private final Application application;

	public LaunchIdleHandler(LaunchTask task, Application application) {
		this.task = task;
		this.application = application;
	}

	@Override
	public boolean queueIdle() {
		Object[] objArr = new Object[0];
		// The normal path returns what runOnceWhenIdle returns, which is false, so the message
		// queue drops this handler after one run. A PatchProxy redirect, when installed, takes the
		// place of that call.
		return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4295a19eb2b5a1b49c662cf604e50056", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4295a19eb2b5a1b49c662cf604e50056")).booleanValue() : task.runOnceWhenIdle(application);
	}
}
