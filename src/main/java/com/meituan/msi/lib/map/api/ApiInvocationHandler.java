/*
 * Acts as a dynamic-proxy handler that forwards calls to a target and defers some of them while
 * mode is 1. The constructor maps the names of the target's public methods carrying CheckEmbed,
 * and invoke checks each call's name against that map. Unmarked calls, and marked calls outside
 * mode 1, run at once. Marked calls in mode 1 are queued until runPendingTasks replays them in
 * order. Any failure is reported under code 10107 and yields null.
 */
package com.meituan.msi.lib.map.api;

import android.util.ArrayMap;

import com.meituan.msi.lib.map.api.interfaces.Target;
import com.meituan.msi.lib.map.utils.MapErrorReporter;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ApiInvocationHandler implements InvocationHandler {
    public Target target;
    /**
     * Keyed by name only, so every overload of a marked name is treated as marked.
     */
    public ArrayMap<String, Method> methodMap = new ArrayMap<>();
    public ArrayList<Runnable> pendingTasks;
    /**
     * Only the value 1 defers marked calls; the default 0 and any other value forward them
     * directly.
     */
    public volatile int mode = 0;

    public ApiInvocationHandler(Target target) {
        this.target = target;
        Method[] methods = target.getClass().getMethods();
        for (Method method : methods) {
            Annotation[] annotations = method.getAnnotations();
            for (Annotation annotation : annotations) {
                if (annotation instanceof CheckEmbed) {
                    registerMethod(method.getName(), method);
                }
            }
        }
        pendingTasks = new ArrayList<>();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The size is re-read on each pass, so tasks queued while running also run; the list is not
     * emptied here.
     */
    public void runPendingTasks() {
        for (int i = 0; i < pendingTasks.size(); i++) {
            pendingTasks.get(i).run();
        }
    }

    public void registerMethod(String methodName, Method method) {
        methodMap.put(methodName, method);
    }

    public void enqueueTask(Runnable runnable) {
        pendingTasks.add(runnable);
    }

    @Override
    public Object invoke(Object proxy, Method method, final Object[] args) throws Throwable {
        if (target == null || method == null) {
            return null;
        }
        if (!methodMap.containsKey(method.getName())) {
            // 不需要区分调用时机，直接调用
            return invokeTarget(method, args);
        } else if (mode != 1) {
            // 非嵌入模式下直接调用
            return invokeTarget(method, args);
        }

        // 嵌入模式下先缓存调用，等待 runPendingTasks 执行
        final Method method0 = method;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                invokeTarget(method0, args);
            }
        };
        pendingTasks.add(task);

        // The caller gets null at once, and the result of the later replay is dropped.
        return null;
    }


    private Object invokeTarget(Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                // Unwraps the exception thrown inside the target method rather than the reflection
                // wrapper.
                MapErrorReporter.reportError(ApiInvocationHandler.class, method.getName(), 10107, ((InvocationTargetException) e).getTargetException());
            } else {
                MapErrorReporter.reportError(ApiInvocationHandler.class, method.getName(), 10107, e.getMessage());
            }
            return null;
        }
    }
}
