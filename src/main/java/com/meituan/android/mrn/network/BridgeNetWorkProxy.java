/*
 * Sends a request to run a JS file to the JS executor of the bundle that the React context
 * currently shows, posting that work onto the executor's handler thread. When no current instance,
 * executor or handler is found, the latch is counted down at once, so a caller waiting on it is
 * released on those paths. showError opens a red-box dialog through the current instance, or only
 * logs when there is none, and getBundle returns null.
 */
package com.meituan.android.mrn.network;

import android.os.Handler;

import com.dianping.jscore.JSExecutor;
import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.module.NetWorkProxyInterface;
import com.meituan.android.mrn.utils.MRNEngineUtils;
import com.meituan.android.mrn.utils.MRNErrorUtil;
import com.meituan.android.paladin.Paladin;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class BridgeNetWorkProxy implements NetWorkProxyInterface {
    public ReactApplicationContext context;
    public  MRNRequestCommonParamManager commonParamManager;

    static {
        Paladin.register(-79946352073930409L);
    }

    public BridgeNetWorkProxy(ReactApplicationContext reactApplicationContext, MRNRequestCommonParamManager commonParamManager) {
        this.context = reactApplicationContext;
        this.commonParamManager = commonParamManager;
    }

    @Override
    public void executeJSFile(String bundleName, JSONObject data ,CountDownLatch latch) {

        // The instance is read from the context at call time, so the bundle used is whichever one
        // is current at that moment.
        MRNInstance mrnInstance = MRNEngineUtils.getCurrentMRNInstance(context);
        if(mrnInstance == null){
            latch.countDown();
            return;
        }

        MRNBundle bundle = mrnInstance.bundle;
        // The executor is chosen by the current bundle's name, while the bundleName argument is
        // passed on unchanged as the file to run.
        JSExecutor jsExecutor = commonParamManager.getJSExecutor(bundle.name);
        // The handler comes from a static map keyed by executor, and both must be present before
        // anything is posted.
        Handler handler = jsExecutor != null ? MRNRequestCommonParamManager.jsExecutor2HandlerMap.get(jsExecutor) : null;
        if(jsExecutor != null && handler != null) {
            // The latch goes to the posted task, so on this path it is released only by that task.
            handler.post(() -> commonParamManager.addAndExecJSInterface(jsExecutor,bundle,bundleName,latch,data));
        } else {
            FLog.e("BridgeNetWorkProxy","js引擎创建失败");
            latch.countDown();
        }
    }


    @Override
    public MRNBundle getBundle(String bundleName){
        // This proxy resolves no bundles and returns null for every name.
        return null;
    }


    @Override
    public void showError(String errMsg) {
        MRNInstance mrnInstance =  MRNEngineUtils.getCurrentMRNInstance(context);
        if(mrnInstance == null){
            FLog.e("BridgeNetWorkProxy", errMsg);
            return;
        }
        // The message is wrapped in a Throwable because the red-box call takes an exception rather
        // than a string.
        Throwable e = new Throwable(errMsg);
        MRNErrorUtil.showErrorInRedBoxDialog(mrnInstance.getReactInstanceManager(),e);
    }

}
