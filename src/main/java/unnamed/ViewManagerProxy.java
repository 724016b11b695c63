/*
 * Wraps one React Native ViewManager so that its methods annotated with EdfuMRNFunction can be
 * called from JavaScript by integer index. scanAnnotatedMethods must run first: it gives each
 * annotated method an index and records its exported name, its second parameter type, and whether
 * it is also marked EdfuMRNWorkThread. invokeFromJs looks up the method by that index and picks
 * the argument from the JS array by the recorded type. invokeMethod then calls it reflectively on
 * the manager, either on the calling thread or on a Jarvis executor thread. readModuleName fills
 * the module name used in log messages.
 */
package unnamed;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.elsa.mrn.EdfuMRNFunction;
import com.meituan.android.elsa.mrn.EdfuMRNWorkThread;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代理 ViewManager 中带 EdfuMRNFunction 注解的方法，以 [方法名, 方法索引] 建立映射，
 * js 调用方法时按索引通过反射转发。
 */
public class ViewManagerProxy {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(749739400468514060L);
    }

    public String moduleName;
    public Class<?> managerClass;
    /**
     * Maps the exported name to its index; the name is the annotation value when non-empty, else
     * the Java method name. A duplicate name keeps the later index.
     */
    public Map<String, Integer> methodIndexByName = new HashMap<>();

    /**
     * Filled only by scanAnnotatedMethods and empty until it runs.
     */
    public Map<Integer, Method> methodsByIndex = new HashMap<>();
    /**
     * Indices whose methods carry EdfuMRNWorkThread; each call checks it with a linear contains.
     */
    public List<Integer> workThreadIndices = new ArrayList<>();
    /**
     * Second parameter type, recorded only for two-parameter methods; a missing key makes
     * invokeFromJs pass the container alone.
     */
    public Map<Integer, Type> paramTypes = new HashMap<>();

    public Object manager;
    /**
     * Exact class that the first parameter of each exported method must have.
     */
    public Class<?> firstParamType;

    public ViewManagerProxy(Class<?> firstParamType, ViewManager<?, ?> mManager) {
        Object[] objects = {firstParamType, mManager};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 3119610)) {
            PatchProxy.accessDispatch(objects, this, redirect, 3119610);
            return;
        }
        this.firstParamType = firstParamType;
        this.managerClass = mManager.getClass();
        this.manager = mManager;
    }

    // 通过反射调用方法，必要时在工作线程执行
    private void invokeMethod(final Object container, final Method method, final boolean hasSecondParam,
                              final Object param,
                              boolean useWorkThread) {
        Object[] objects = {container, method, new Byte(hasSecondParam ? (byte) 1 : (byte) 0), param,
                new Byte(useWorkThread ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 11325153)) {
            PatchProxy.accessDispatch(objects, this, redirect, 11325153);
            return;
        }
        // The work-thread path returns at once. Failures there are only logged, and an exception
        // thrown by the method itself arrives wrapped in InvocationTargetException.
        if (useWorkThread) {
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (hasSecondParam) {
                            method.invoke(ViewManagerProxy.this.manager, container, param);
                        } else {
                            method.invoke(ViewManagerProxy.this.manager, container);
                        }
                    } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException throwable) {
                        Logger20.logThrowable("ElsaMRN_", ViewManagerProxy.class.getSimpleName(), throwable);
                    }
                }
            });
        } else {
            try {
                if (hasSecondParam) {
                    method.invoke(manager, container, param);
                } else {
                    method.invoke(manager, container);
                }
            } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException throwable) {
                Logger20.logThrowable("ElsaMRN_", ViewManagerProxy.class.getSimpleName(), throwable);
            }
        }
    }

    // 为每个事件名生成 registrationName 映射
    public Map<String, Object> buildRegistrationNames(String[] registrationEvents) {
        Object[] objects = {registrationEvents};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 3607834)) {
            return (Map) PatchProxy.accessDispatch(objects, this, redirect, 3607834);
        }
        // A null or empty array yields the immutable empty map.
        if (registrationEvents == null || registrationEvents.length == 0) {
            return Collections.emptyMap();
        }
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        // Each event maps to a nested map naming itself: onTap maps to a map of registrationName
        // to onTap.
        for (String registrationEvent : registrationEvents) {
            builder.put(registrationEvent, MapBuilder.of("registrationName", registrationEvent));
        }
        return builder.build();
    }

    public void invokeFromJs(Object container, int methodName, ReadableArray readableArray) {
        Object[] objects = {container, new Integer(methodName), readableArray};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 10528153)) {
            PatchProxy.accessDispatch(objects, this, redirect, 10528153);
            return;
        }
        // methodName carries an index from scanAnnotatedMethods, not a name; an unknown index is
        // logged and the call is dropped.
        Method method = methodsByIndex.get(methodName);
        if (method == null) {
            Logger20.logError("ElsaMRN_", moduleName, "method is null");
            return;
        }

        Type paramType = paramTypes.get(methodName);

        // The JS argument array is unpacked by the recorded type. A ReadableMap or ReadableArray
        // parameter takes element 0, an Object parameter takes the whole array, and any other type
        // or no second parameter means the method receives the container alone.
        if (paramType == ReadableMap.class) {
            invokeMethod(container, method, true, readableArray.getMap(0), workThreadIndices.contains(methodName));
        } else if (paramType == ReadableArray.class) {
            invokeMethod(container, method, true, readableArray.getArray(0), workThreadIndices.contains(methodName));
        } else if (paramType == Object.class) {
            invokeMethod(container, method, true, readableArray, workThreadIndices.contains(methodName));
        } else {
            invokeMethod(container, method, false, null, workThreadIndices.contains(methodName));
        }
        // Logged after dispatch, so on the work-thread path it does not mean the method has
        // finished.
        Logger20.logDebug("ElsaMRN_", moduleName, "js invoke method:" + method.getName());
    }

    public void scanAnnotatedMethods() {
        Object[] objects = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 11911982)) {
            PatchProxy.accessDispatch(objects, this, redirect, 11911982);
            return;
        }
        // 遍历带 EdfuMRNFunction 注解的方法，按顺序登记索引
        Method[] methods = managerClass.getDeclaredMethods();
        // Indices count only annotated methods, in the order getDeclaredMethods returns them:
        // annotated a and c with an unannotated b between them give a index 0 and c index 1.
        int index = 0;
        for (Method method : methods) {
            EdfuMRNFunction exportedMethodAnnotation = method.getAnnotation(EdfuMRNFunction.class);
            if (exportedMethodAnnotation != null) {
                if (!TextUtils.isEmpty(exportedMethodAnnotation.value())) {
                    methodIndexByName.put(exportedMethodAnnotation.value(), index);
                } else {
                    methodIndexByName.put(method.getName(), index);
                }
                methodsByIndex.put(index, method);

                EdfuMRNWorkThread edfuMRNWorkThread = method.getAnnotation(EdfuMRNWorkThread.class);
                if (edfuMRNWorkThread != null) {
                    workThreadIndices.add(index);
                }

                Class[] paramClasses = method.getParameterTypes();
                Throwable error = null;
                // The comparison is by identity, so a subclass of firstParamType fails. When both
                // checks fail, the second message replaces the first.
                if (paramClasses.length == 0 || paramClasses[0] != firstParamType) {
                    error = new IllegalArgumentException("one param is needed at least, and first param should be " + firstParamType);
                }
                if (paramClasses.length > 2) {
                    error = new IllegalArgumentException("two params at most, the first is " + firstParamType + ", and the second is ReadableMap, ReadableArray or Object");
                }
                // When EnvironmentUtils.isOffline is true a bad signature throws; otherwise the
                // error is logged and the method is still registered under its index.
                if (error != null) {
                    if (EnvironmentUtils.isOffline()) {
                        throw (RuntimeException) error;
                    }
                    Logger20.logThrowable("ElsaMRN_", ViewManagerProxy.class.getSimpleName(), error);
                }
                if (paramClasses.length == 2) {
                    paramTypes.put(index, paramClasses[1]);
                }
                index++;
            }
        }
    }

    // 读取到模块名字
    public void readModuleName() {
        Object[] objects = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, 9987625)) {
            PatchProxy.accessDispatch(objects, this, redirect, 9987625);
            return;
        }
        // 遍历类注解，查找 ReactModule
        Annotation[] annotations = managerClass.getDeclaredAnnotations();
        // With no class annotations, or none of type ReactModule, moduleName keeps its previous
        // value, null if never set; only the first ReactModule found is used.
        if (annotations.length == 0) {
            return;
        }
        for (Annotation annotation : annotations) {
            if (annotation instanceof ReactModule) {
                ReactModule module = (ReactModule) annotation;
                moduleName = module.name();
                break;
            }
        }
    }

    /**
     * Returns the live map itself, so callers see later scans and any change they make affects
     * this proxy.
     */
    public Map<String, Integer> getMethodIndexMap() {
        return methodIndexByName;
    }

    public String getModuleName() {
        return moduleName;
    }
}
