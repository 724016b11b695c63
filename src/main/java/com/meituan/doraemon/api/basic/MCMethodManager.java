/*
 * Resolves JS method calls to module names, creating the module that owns a method on its first
 * call. Creation uses reflection on the class found in DefaultModulesFactory's method map. The
 * method-to-module-name cache means later calls go straight to the inherited four-argument invoke.
 * Instances can be built with or without a host activity.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.DefaultModulesFactory;
import com.meituan.doraemon.api.log.MCLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * desc for new common method invoke
 */
public class MCMethodManager extends BaseMethodManager implements IMCMethodInvoke {

    /**
     * Filled on first successful resolution of a method name; an entry stores only the module's
     * name, not the instance built to read it.
     */
    public HashMap<String, String> methodName2ModuleName;
    public Map<String, Class<? extends MCBaseModule>> methodMaps;

    static {
        Paladin.c(-442846484044465543L);
    }

    @UiThread
    public MCMethodManager(@NonNull String jsEngineType, FragmentActivity activity) {
        super(new MCBaseMethodContext(jsEngineType, activity));
        this.methodName2ModuleName = new HashMap<>();
        methodMaps = DefaultModulesFactory.getMethodsMap();
    }

    public static IMCMethodInvoke createInstance(@NonNull String jsEngineType, @NonNull FragmentActivity activity) {
        return new MCMethodManager(jsEngineType, activity);
    }

    public static IMCMethodInvoke createInstance(@NonNull String jsEngineType) {
        // No activity is given, so the method context is built with a null activity.
        return new MCMethodManager(jsEngineType, null);
    }


    @Override
    public void invoke(@NonNull String methodName, JSONObject jsonObject, @NonNull IMCMethodInvokeCallback callback) {
        // Empty or null names return silently and the callback is never called.
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        if (methodName2ModuleName.containsKey(methodName)) {
            invoke(methodName2ModuleName.get(methodName), methodName, jsonObject, callback);
        } else {
            try {
                // instantiate the module for this method and remember its module name
                Class<? extends MCBaseModule> mcBaseModuleClass = methodMaps.get(methodName);
                // A method absent from the map is dropped without calling the callback.
                if (mcBaseModuleClass != null) {
                    // Needs a public constructor taking an MCContext; a missing constructor or a
                    // throwing one lands in the catch block.
                    MCBaseModule mcBaseModule = mcBaseModuleClass.getConstructor(MCContext.class).newInstance(mcContext);
                    if (mcBaseModule != null) {
                        methodName2ModuleName.put(methodName, mcBaseModule.getModuleName());
                        invoke(mcBaseModule.getModuleName(), methodName, jsonObject, callback);
                    }
                }
            } catch (Exception e) {
                // Any failure in lookup, construction or the delegated invoke reports error 3200
                // through the callback.
                MCLog.e("McMethodManager can't load module");
                if (callback != null) {
                    callback.fail(3200, ErrorCodeMsg.getMsg(3200));
                }
            }
        }
    }
}
