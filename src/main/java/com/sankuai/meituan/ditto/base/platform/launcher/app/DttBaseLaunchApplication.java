/*
 * Sets up the application process at launch and forwards foreground and background switches.
 * attachBaseContext publishes the static instance and runs the onPreAttach hook. It then installs
 * a ColdLaunchInstrumentation in the main process, built from the subclass's activity groups.
 * onCreate installs the crash handler from getLaunchConfig, registers the listener from
 * createSwitchListener and passes isMetricsEnabled to Metrics. That listener's callbacks call
 * onAppForeground and onAppBackground, which toggle NVGlobal's background mode. Several methods
 * first offer the call to PatchProxy and return early when it dispatches it.
 */
package com.sankuai.meituan.ditto.base.platform.launcher.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.CallSuper;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.soloader.SoLoader;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.merchant.launcher.app.ColdLaunchInstrumentation;

import java.util.List;

import unnamed.CrashHandler;
import unnamed.ExceptionHandler;

public abstract class DttBaseLaunchApplication extends AuroraApplication<DttBaseLaunchApplication> {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set first in attachBaseContext, before onPreAttach and super.attachBaseContext, so
	 * getInstance returns this application during those steps; before attach it is null.
	 */
	public static volatile AuroraApplication instance;

	/**
	 * Called from initArbiterHook during attachBaseContext, so implementations must not depend on
	 * anything set up in onCreate.
	 */
	public abstract List<List<Class<? extends Activity>>> getActivityGroups();

	@Override
	public void attachBaseContext(Context base) {
		instance = this;
		onPreAttach();
		SoLoader.w(this);
		Metrics.o().E("App.attach+");
		super.attachBaseContext(base);
		initArbiterHook();
		Metrics.o().E("App.attach-");
	}

	public abstract boolean isMetricsEnabled();

	/**
	 * onCreate registers the result as activity lifecycle callbacks; as ActivitySwitchListener is
	 * an inner class, it has to be created through this application instance.
	 */
	public abstract ActivitySwitchListener createSwitchListener();

	private void initArbiterHook() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1553050)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1553050);
			return;
		}

		// Any Throwable from the process check or the hook calls is ignored, so attachBaseContext
		// still finishes.
		try {
			// Only the main process gets the hook; the isReady check keeps the instrumentation
			// hook from being injected twice, while a new ColdLaunchInstrumentation is added on
			// every call.
			if (ProcessUtils.isMainProcess(this)) {
				if (!ArbiterHook.isReady()) {
					ArbiterHook.injectInstrumentationHook(this);
				}
				ArbiterHook.addMTInstrumentation(new ColdLaunchInstrumentation(getActivityGroups()));
			}
		} catch (Throwable ignore) {
		}
	}

	public ExceptionHandler getLaunchConfig() {
		return null;
	}

	public void onPreAttach() {
	}

	@Override
	public void onCreate() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4123466)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4123466);
			return;
		}

		Metrics.o().E("App.OnCreate+");
		// The handler is set before super.onCreate, so it is already in place while the parent's
		// onCreate runs; the default getLaunchConfig passes null.
		CrashHandler.getInstance().setExceptionHandler(getLaunchConfig());
		super.onCreate();
		registerActivityLifecycleCallbacks(createSwitchListener());
		Metrics.o().B("cold");
		Metrics.o().A(isMetricsEnabled());

		Metrics.o().E("App.OnCreate-");
	}

	@CallSuper
	public void onAppBackground(boolean isMainProcess) {
		// The boolean goes to PatchProxy as a Byte, 1 for true and 0 for false.
		if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isMainProcess ? (byte) 1 : 0)}, this,
				changeQuickRedirect, 11332149)) {
			PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isMainProcess ? (byte) 1 : (byte) 0)}, this,
					changeQuickRedirect, 11332149);
			return;
		}

		// NVGlobal is only touched once it is initialised; @CallSuper keeps overriding subclasses
		// from dropping this toggle.
		if (NVGlobal.isInit()) {
			NVGlobal.setBackgroundMode(true);
		}
	}

	@CallSuper
	public void onAppForeground(boolean isMainProcess) {
		if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isMainProcess ? (byte) 1 : 0)}, this,
				changeQuickRedirect, 3547576)) {
			PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isMainProcess ? (byte) 1 : (byte) 0)},
					this, changeQuickRedirect, 3547576);
			return;
		}
		if (NVGlobal.isInit()) {
			NVGlobal.setBackgroundMode(false);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 13144554)) {
			PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 13144554);
			return;
		}
		// Outside API 24-27, starting from the application context needs a new task flag
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)) {
			// Example: on API 30 an intent with no flags gains FLAG_ACTIVITY_NEW_TASK, while on
			// API 26 it is passed on unchanged.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		try {
			super.startActivity(intent);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public class ActivitySwitchListener extends ActivitySwitchCallbacks {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onForeground() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4644469)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4644469);
				return;
			}

			// Main-process status is looked up on each switch and handed to the overridable hook.
			DttBaseLaunchApplication.this.onAppForeground(ProcessUtils.isMainProcess(DttBaseLaunchApplication.this));
		}

		@Override
		public void onBackground() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6420672)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6420672);
				return;
			}

			DttBaseLaunchApplication.this.onAppBackground(ProcessUtils.isMainProcess(DttBaseLaunchApplication.this));
		}
	}

	public static AuroraApplication getInstance() {
		return instance;
	}
}
