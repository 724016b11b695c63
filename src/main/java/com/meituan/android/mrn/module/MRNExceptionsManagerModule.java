package com.meituan.android.mrn.module;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.ExceptionsManagerModule;
import com.meituan.android.mrn.engine.JSCallExceptionHandler;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.BabelUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MRN 引擎的 JS 异常出口 (替换 React Native 的 ExceptionsManager): 开发模式交给红屏;
 * 否则记日志并上报, 通知登记的处理者, 致命异常把引擎标为出错 (不再复用), 而不是让 App 崩溃
 */
public class MRNExceptionsManagerModule extends ExceptionsManagerModule {

    private static final String TAG = "MRNExceptionsManager";

    private final ReactApplicationContext mContext;
    private final MRNInstance mMRNInstance;
    private final DevSupportManager mDevSupportManager;
    private final List<JSCallExceptionHandler> mHandlers = new CopyOnWriteArrayList<>();

    public MRNExceptionsManagerModule(ReactApplicationContext context, MRNInstance instance, DevSupportManager devSupportManager) {
        super(devSupportManager);
        mContext = context;
        mMRNInstance = instance;
        mDevSupportManager = devSupportManager;
    }

    public ReactApplicationContext getContext() {
        return mContext;
    }

    public void addJSCallExceptionHandler(JSCallExceptionHandler handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeJSCallExceptionHandler(JSCallExceptionHandler handler) {
        mHandlers.remove(handler);
    }

    private boolean devSupportEnabled() {
        return mDevSupportManager != null && mDevSupportManager.getDevSupportEnabled();
    }

    @Override
    public void reportFatalException(String message, ReadableArray stack, double exceptionId) {
        if (devSupportEnabled()) {
            super.reportFatalException(message, stack, exceptionId);
            return;
        }
        handle(message, stack, true);
    }

    @Override
    public void reportSoftException(String message, ReadableArray stack, double exceptionId) {
        if (devSupportEnabled()) {
            super.reportSoftException(message, stack, exceptionId);
            return;
        }
        handle(message, stack, false);
    }

    @Override
    public void reportException(ReadableMap data) {
        if (devSupportEnabled()) {
            super.reportException(data);
            return;
        }
        String message = data != null && data.hasKey("message") ? data.getString("message") : "";
        ReadableArray stack = data != null && data.hasKey("stack") ? data.getArray("stack") : null;
        boolean fatal = data != null && data.hasKey("isFatal") && data.getBoolean("isFatal");
        handle(message, stack, fatal);
    }

    private void handle(String message, ReadableArray stack, boolean fatal) {
        FLog.e(TAG, (fatal ? "fatal JS error: " : "JS error: ") + message);
        String bundle = mMRNInstance == null ? null : mMRNInstance.currentBundleName;
        BabelUtil.babel(fatal ? "mrn_js_fatal_error" : "mrn_js_soft_error", bundle + ": " + message);
        if (fatal && mMRNInstance != null) {
            mMRNInstance.updateError();
        }
        for (JSCallExceptionHandler handler : mHandlers) {
            try {
                handler.handleException(message, stack, false);
            } catch (Throwable t) {
                FLog.e(TAG, "exception handler failed", t);
            }
        }
    }
}
