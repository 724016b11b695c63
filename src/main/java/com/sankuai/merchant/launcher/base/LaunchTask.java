/*
 * Base for launch tasks that run either at once on the calling thread or later, when the main
 * thread is idle. execute checks requiresUiThread: false calls runTask directly. True posts a
 * LaunchTaskRunnable to the UI thread; it calls postponeUntilIdle, which adds a LaunchIdleHandler,
 * whose runOnceWhenIdle finally calls runTask. Subclasses supply runTask and
 * isMultiProcessEnabled, and may override requiresUiThread and the two dependency-name lists,
 * where the default null means none.
 */
package com.sankuai.merchant.launcher.base;

import android.app.Application;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;

import com.meituan.android.aurora.g;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.launcher.check.MultiProcessTask;

import java.util.List;

public abstract class LaunchTask extends g implements MultiProcessTask {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * @param taskName 任务的名称
	 */
	public LaunchTask(@NonNull String taskName) {
		super(taskName);
		Object[] objArr = {taskName};
		// Each method first asks PatchProxy whether a redirect is installed. If so, the call goes
		// there, and in methods whose body follows the check, the normal path is skipped.
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8c35ea4b0398710a3104580a88af59a9", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8c35ea4b0398710a3104580a88af59a9");
		}
	}

	public LaunchTask(@NonNull String taskName, int priority) {
		super(taskName, priority);
		Object[] objArr = {taskName, Integer.valueOf(priority)};
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a1173f5df89878f472f715504e931a57", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a1173f5df89878f472f715504e931a57");
		}
	}

	@Override
	public void execute(Application application) {
		Object[] objArr = {application};
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3f9e936718025dc0b5db315006bdc024", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3f9e936718025dc0b5db315006bdc024");
			return;
		}
		//根据需求判断执行的线程：不需要主线程时立即执行，否则切到主线程并在空闲时执行
		if (!requiresUiThread()) {
			runTask(application);
		} else {
			// The post only queues the task for idle time, so runTask does not run during this
			// UI-thread message.
			UIThreadUtil.runOnUiThread(new LaunchTaskRunnable(this, application));
		}
	}

	public final void postponeUntilIdle(Application application) {
		Object[] objArr = {application};
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8a6868ea79f119031cbe6516c966faf9", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8a6868ea79f119031cbe6516c966faf9");
			return;
		}
		//提交一个在当前线程空闲时再执行的任务
		MessageQueue mainQueue = Looper.myQueue();
		mainQueue.addIdleHandler(new LaunchIdleHandler(this, application));
	}


	public final boolean runOnceWhenIdle(Application context) {
		Object[] objArr = {context};
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4fe0fa3ba2f7fbb061495a040c39915d", 4611686018427387904L)) {
			return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4fe0fa3ba2f7fbb061495a040c39915d")).booleanValue();
		}
		runTask(context);
		return false; //一次性的，返回false以便可以销毁加入的IdleHandler
	}

	/**
	 * 任务的执行体
	 */
	public abstract void runTask(Application application);

	/**
	 * 依赖的前置任务
	 *
	 * @return 前置任务的name集合
	 */
	@Override
	public List<String> beforeTaskNames() {
		// Returning null means no prerequisite task names;
		// MultiProcessChecker.registerDependencies treats null the same as an empty list.
		return null;
	}

	@Override
	public List<String> getDependencyNames() {
		return null;
	}

	/**
	 * 指定自己是否需要在主线程执行，默认false。如果需要在主线程执行，请设置为true
	 */
	public boolean requiresUiThread() {
		return false;
	}

}
