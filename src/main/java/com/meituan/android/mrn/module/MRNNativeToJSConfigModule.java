/*
 * Exposes native configuration flags to the JavaScript side of a React Native app. The constants
 * map is built from config singletons whenever getConstants is called. Each blocking method
 * answers one question per call, most by looking up the current MRNInstance through the react
 * context and passing its bundle name to a config singleton. The module itself keeps no state
 * between calls.
 */
package com.meituan.android.mrn.module;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.mrn.config.MRN2MSIConfig;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNRuntimeGcConfig;
import com.meituan.android.mrn.config.MRNStrategyManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.MRNEngineUtils;
import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = MRNNativeToJSConfigModule.MODULE_NAME)
public class MRNNativeToJSConfigModule extends ReactContextBaseJavaModule {
    /**
     * JavaScript finds the module by this name, which both the annotation and getName return.
     */
    public final static String MODULE_NAME = "MRNNativeToJSConfig";

    static {
        Paladin.record(7641755213376096844L);
    }

    public MRNNativeToJSConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return MODULE_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Both values are read from the config singletons at the moment this map is built. The
        // keys are the names JavaScript reads them under.
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("enableMsiEventAdaptor", MRN2MSIConfig.getInstance().enableMSIEventAdapter());
        constants.put("enableInvokeComponentInRCTUIQueue", MRNCommonConfig.getInstance().enableInvokeComponentInRCTUIQueue());
        return constants;
    }

    /**
     * 同步--获取当前MRNInstance，若无则返回null
     */
    private MRNInstance getCurrentMRNInstance() {
        // Every per-bundle check below depends on this lookup, and each treats a null result as
        // having no bundle.
        return MRNEngineUtils.getCurrentMRNInstance(getReactApplicationContext());
    }

    /**
     * 同步--当前业务是否支持 reloadEngine
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean canUseUnsafeReloadEngine() {
        // The bundle name stays null when there is no instance. Otherwise a non-empty
        // currentBundleName wins. An empty or null one falls back to bundle.name when bundle
        // exists, and otherwise keeps the empty value.
        String bundleName = null;
        MRNInstance instance = getCurrentMRNInstance();
        if (instance != null) {
            if (TextUtils.isEmpty(instance.currentBundleName)) {
                bundleName = instance.bundle != null ? instance.bundle.name : instance.currentBundleName;
            } else {
                bundleName = instance.currentBundleName;
            }
        }
        return MRN2MSIConfig.getInstance().enableReloadEngine(bundleName);
    }

    /**
     * 同步--当前业务js-error是否需要限流上报
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean shouldReportErrorLimit() {
        // 0.先判断全局配置是否允许
        if (MRNCommonConfig.getInstance().shouldReportErrorLimitALL()) {
            return true;
        }
        // 1.判断bundle是否需要限流
        MRNInstance instance = getCurrentMRNInstance();
        // This is reached only when the global flag is off, so with no instance the result is
        // false.
        return instance != null &&
                MRNCommonConfig.getInstance().shouldReportErrorLimitWhitelist(instance.currentBundleName);
    }

    /**
     * 同步--查询当前业务是否销毁js变量
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean shouldDestroyJSVar() {
        MRNInstance instance = getCurrentMRNInstance();
        // Unlike the reload and MSI checks, this uses currentBundleName directly, without the
        // bundle.name fallback.
        return instance != null &&
                MRNRuntimeGcConfig.getInstance().shouldBundleDestroyJSVar(instance.currentBundleName);
    }

    /**
     * 同步--当前业务使用msi还是mrn-bridge
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean shouldUseMsiImplementedUtilsApi(String apiName) {
        // 线上开关位为 false
        if (!MRN2MSIConfig.getInstance().isMrnBridgeToMsiEnable()) {
            // The gates run in order: the global switch, then the per-API whitelist, then the
            // per-bundle setting. Any one of them returning false ends the check.
            return false;
        }
        // 白名单未配置
        if (!MRN2MSIConfig.getInstance().isApiSupportMrnBridgeToMsi(apiName)) {
            return false;
        }
        // bundle配置
        String bundleName = null;
        MRNInstance instance = getCurrentMRNInstance();
        if (instance != null) {
            if (TextUtils.isEmpty(instance.currentBundleName)) {
                // This uses the same fallback as canUseUnsafeReloadEngine, so a null bundle name
                // is passed on when there is no instance.
                bundleName = instance.bundle != null ? instance.bundle.name : instance.currentBundleName;
            } else {
                bundleName = instance.currentBundleName;
            }
        }
        return MRN2MSIConfig.getInstance().isBundleSupportMrnBridgeToMsi(bundleName);
    }

    /**
     * 同步--是否需要处理 Input onPress 事件
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean shouldExecPressEvent() {
        // The answer is global and does not depend on the current instance or bundle.
        return MRNStrategyManager.sharedInstance().isShouldExecInputPressEvent();
    }

}
