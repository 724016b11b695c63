/*
 * Verifies that a fixed set of SDK names, and every task they depend on, get initialized in a
 * process. The constructor seeds pendingSdkNames. registerTasks then walks the task map: each task
 * whose class carries MultiProcessCheck joins activeTasks, its dependency names are resolved
 * recursively, and its annotation values are struck from a copy of the list. Callers report each
 * finished task through unregisterTask, then call verifyAllInitialized, which throws if either set
 * is still non-empty.
 */
package com.sankuai.merchant.launcher.check;

import android.os.Build;
import android.util.Log;

import com.meituan.android.aurora.q;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 检测需要在多进程中初始化的SDK及其任务是否都已初始化
 * SDK通过任务上的 MultiProcessCheck 注解声明；新的SDK需要手动加入下方列表
 */
public class MultiProcessChecker {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * SDK names still outstanding; a name leaves this set only when unregisterTask sees it in a
	 * finished task's MultiProcessCheck value.
	 */
	private HashSet<String> pendingSdkNames;
	/**
	 * Annotated tasks plus every task reachable through their dependency names; each must pass
	 * through unregisterTask before verification.
	 */
	private HashSet<MultiProcessTask> activeTasks;

	static {
		com.meituan.android.paladin.b.a("57be3ad01e8f9027226ea4905d980242");
	}

	public MultiProcessChecker(Map<String, MultiProcessTask> taskMap) {
		Object[] objArr = {taskMap};
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8ce16c18f22607e6542822447383a325", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8ce16c18f22607e6542822447383a325");
			return;
		}
		pendingSdkNames = new HashSet<>();
		//需要在多进程中初始化的SDK，须由任务的 MultiProcessCheck 注解声明
		pendingSdkNames.add("RobustPrepare");
		pendingSdkNames.add("NovaCodeLog");
		pendingSdkNames.add("ServiceLoader");
		pendingSdkNames.add("SoLoader");
		pendingSdkNames.add("CrashReporter");
		pendingSdkNames.add("Metrics");
		pendingSdkNames.add("AppShellGlobal");
		pendingSdkNames.add("Statistics");
		pendingSdkNames.add("Yoda");
		pendingSdkNames.add("MTGuard");
		pendingSdkNames.add("Fmp");
		pendingSdkNames.add("MrnModule");
		pendingSdkNames.add("MrnGlide");
		pendingSdkNames.add("NVGlobal");
		pendingSdkNames.add("Horn");
		pendingSdkNames.add("SntpClock");
		pendingSdkNames.add("MTMap");
		pendingSdkNames.add("DnyLoader");
		pendingSdkNames.add("Doraemon");
		pendingSdkNames.add("UUID");
        pendingSdkNames.add("MTProtect");

		activeTasks = new HashSet<>();
		// Must come after pendingSdkNames is filled, because registerTasks copies that set to find
		// names that no annotated task claims.
		registerTasks(taskMap);

		Log.e("AuroraLogger", " ==== 开始容器相关多进程检测，需要检测: "+ activeTasks.size() + " , " +activeTasks );

	}

	/**
	 * 处理 容器 属于 多进程注解的Task
	 */
	private void registerTasks(Map<String, MultiProcessTask> taskMap) {
		Object[] objArr = {taskMap};
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "140188094ca258fb2ef472ad3764159f", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "140188094ca258fb2ef472ad3764159f");
			return;
		}
		// A copy is used so that pendingSdkNames stays whole for unregisterTask. For example, if
		// annotations claim only Yoda and Horn, the copy keeps the other 19 of the 21 names and
		// the method throws.
		HashSet<String> failInitSDKSet = new HashSet(pendingSdkNames);
		for (String name : taskMap.keySet()) {
			MultiProcessTask task = taskMap.get(name);
			MultiProcessCheck checker = task.getClass().getAnnotation(MultiProcessCheck.class);
			if (checker != null) {
				String[] classNames = checker.value();
				for (String className : classNames) {
					// remove ignores names not in the set, so annotation values outside the list
					// have no effect.
					failInitSDKSet.remove(className);
				}

				activeTasks.add(task);
				// The cast throws ClassCastException for any annotated task that is not also of
				// that type.
				registerDependencies(((q) task).beforeTaskNames(), taskMap);
				registerDependencies(task.getDependencyNames(), taskMap);
			}
		}
		if (!failInitSDKSet.isEmpty()) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("failInitSDKSize = ").append(failInitSDKSet.size()).append(", className = [ ");
			for (String s : failInitSDKSet) {
				stringBuilder.append(s).append(",");
			}
			stringBuilder.append("]")
					.append("\n 1.检查提示的SDK是否没有被设置 MultiProcessCheck注解 或注解中的 value不正确。" +
							"2.检查提示的SDK要求在小程序进程也需要被初始化");
			// Throwing here aborts construction, so an unclaimed SDK name surfaces as soon as the
			// checker is built, before any verification.
			throw new ExceptionInInitializerError("" + stringBuilder.toString());
		}
	}

	/**
	 * 递归处理 依赖的在多进程中 初始化
	 */
	private void registerDependencies(List<String> dependencies, Map<String, MultiProcessTask> taskMap) {
		Object[] objArr = new Object[2];
		objArr[0] = dependencies;
		objArr[1] = taskMap;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "186f062212aef25fce13d0b3c0825da9", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "186f062212aef25fce13d0b3c0825da9");
			return;
		}
		// A null or empty list, which is the default from LaunchTask and SimpleLaunchTask, ends
		// this branch of the walk.
		if (dependencies != null && !dependencies.isEmpty()) {
			for (String name : dependencies) {
				MultiProcessTask task = taskMap.get(name);
				if (task == null) {
					// A dependency name missing from the map is fatal, since that task could never
					// be unregistered.
					throw new ExceptionInInitializerError(name + " 被容器化其他依赖，需要加入多进程初始化");
				} else {
					activeTasks.add(task);
					// For a dependency, only beforeTaskNames is followed further; its
					// getDependencyNames list is not walked.
					registerDependencies(((q) task).beforeTaskNames(), taskMap);
				}
			}
		}
	}

	/**
	 * 解除task 对应sdk 跟注解相关的依赖性检测
	 */
	public void unregisterTask(MultiProcessTask task) {
		Object[] objArr = new Object[1];
		objArr[0] = task;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4a2ada19ef27325236e4d371a5c635a1", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4a2ada19ef27325236e4d371a5c635a1");
			return;
		}
		// A null task is ignored instead of raising an error.
		if (task == null) {
			return;
		}
		// A task that was never active still has its annotation names removed from
		// pendingSdkNames.
		activeTasks.remove(task);
		// Both branches remove the values of the MultiProcessCheck annotation on the task's class.
		// At and above API level N it is fetched with getAnnotation; below N, the annotations are
		// scanned one by one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			MultiProcessCheck checker = task.getClass().getAnnotation(MultiProcessCheck.class);
			if (checker != null) {
				String[] classNames = checker.value();
				for (String className : classNames) {
					pendingSdkNames.remove(className);
				}

			}
		} else {
			Annotation[] annotations = task.getClass().getAnnotations();
			if (annotations != null && annotations.length > 0) {
				for (Annotation annotation : annotations) {
					if (annotation instanceof MultiProcessCheck) {
						String[] classNames = ((MultiProcessCheck) annotation).value();
						for (String className : classNames) {
							pendingSdkNames.remove(className);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * 检查是否还有未初始化的SDK或任务，有则抛出异常
	 */
	public void verifyAllInitialized() {
		Object[] objArr = new Object[0];
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4867a896e5cab6ef69d63f09dc7e52d0", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4867a896e5cab6ef69d63f09dc7e52d0");
			return;
		}
		// SDK names are checked first, so a missing SDK is reported even when tasks are also
		// outstanding.
		if (pendingSdkNames != null && !pendingSdkNames.isEmpty()) {
			Log.e("AuroraLogger", " ==== 多进程未初始化数: " + pendingSdkNames.size());
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("failInitSDKSize = ").append(pendingSdkNames.size()).append(", className = [ ");
			for (String pendingSdkName : pendingSdkNames) {
				stringBuilder.append(pendingSdkName).append(",");
			}
			stringBuilder.append("]")
					.append("\n 1.检查提示的SDK是否没有被设置 MultiProcessCheck注解 或注解中的 value不正确。" +
							"2.检查提示的SDK要求在小程序进程也需要被初始化");
			throw new ExceptionInInitializerError("" + stringBuilder.toString());
		}

		//检查多进程下未初始化的task
		if (activeTasks != null && !activeTasks.isEmpty()) {
			Log.e("AuroraLogger", " ==== 多进程下未初始化数: " + activeTasks.size());
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("failInitSDKSize = ").append(activeTasks.size()).append(", className = [ ");
			for (MultiProcessTask activeTask : activeTasks) {
				stringBuilder.append(activeTask.toString()).append(",");
			}
			stringBuilder.append("]")
					.append("\n 1.检查提示的SDK是否没有被设置 MultiProcessCheck注解 或注解中的 value不正确。\n" +
							"2.检查提示的SDK要求在小程序进程也需要被初始化\n" +
							"3.自查小程序的依赖链都需要进行初始化");
			throw new ExceptionInInitializerError("" + stringBuilder.toString());
		}
		// Logged only when both sets are empty or null.
		Log.d("AuroraLogger", " ==== 容器相关多进程检测finish ======");
	}

}
