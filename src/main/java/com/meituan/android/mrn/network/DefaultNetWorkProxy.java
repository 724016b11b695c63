/*
 * Runs a JS file for the bundle named in the request payload, so it needs no React context. The
 * first argument is passed along as the path to execute. The executor and its handler are found as
 * in the bridge variant, and the latch is released at once whenever the work cannot be posted.
 * getBundle wraps the bundle manager lookup, turning an IllegalStateException into a logged null,
 * and showError does nothing.
 */
package com.meituan.android.mrn.network;

import android.os.Handler;
import android.text.TextUtils;

import com.dianping.jscore.JSExecutor;
import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.module.NetWorkProxyInterface;
import com.meituan.android.paladin.Paladin;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class DefaultNetWorkProxy implements NetWorkProxyInterface{

    public MRNRequestCommonParamManager commonParamManager;

    static {
        Paladin.register(-1730666334268624463L);
    }

    public DefaultNetWorkProxy(MRNRequestCommonParamManager commonParamManager) {
        this.commonParamManager = commonParamManager;
    }

    @Override
    public void executeJSFile(String urlPath, JSONObject data, CountDownLatch latch) {
        // An absent key yields "", the same as an empty value, and both release the latch and
        // return before any lookup.
        String bundleName = data.has("bundleName")?data.optString("bundleName"):"";

        if(TextUtils.isEmpty(bundleName)){
            latch.countDown();
            return;
        }


        // Unlike getBundle, this lookup is not wrapped in a try, so an IllegalStateException here
        // propagates to the caller.
        MRNBundle mrnBundle = MRNBundleManager.sharedInstance().getBundle(bundleName);
        JSExecutor jsExecutor = commonParamManager.getJSExecutor(bundleName);
        Handler handler = jsExecutor != null ? MRNRequestCommonParamManager.jsExecutor2HandlerMap.get(jsExecutor) : null;
        if(jsExecutor != null && handler != null) {
            // The posted task receives the latch and is responsible for counting it down on this
            // path.
            handler.post(() -> commonParamManager.addAndExecJSInterface(jsExecutor,mrnBundle,urlPath,latch,data));
        } else {
            FLog.e("DefaultNetWorkProxy","js引擎创建失败");
            latch.countDown();
        }
    }

    /**
     * Errors passed to this proxy are discarded and are not even logged.
     */
    @Override
    public void showError(String errMsg) {

    }

    @Override
    public MRNBundle getBundle(String bundleName){
        MRNBundle mrnBundle = null;
        // The bundle manager throws IllegalStateException when MRN has not been initialized, and
        // the catch block turns that into null.
        try {
            mrnBundle = MRNBundleManager.sharedInstance().getBundle(bundleName);
        }catch (IllegalStateException e){
            FLog.e("DefaultNetWorkProxy","MRN未初始化");
            return null;
        }
        return mrnBundle;
    }

}
