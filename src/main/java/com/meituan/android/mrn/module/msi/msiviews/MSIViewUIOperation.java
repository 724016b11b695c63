/*
 * Holds one MSI API call message and its success and failure callbacks as a UIViewOperationQueue
 * operation, so MSIBridgeModule.doInvokeApi runs when the queue executes it and not when it is
 * built. execute and executeWithExceptions have the same body. Each looks up MSIBridgeModule from
 * the stored context and, if both the context and the module are present, passes the message and
 * callbacks on. Otherwise nothing runs and neither callback is called.
 */
package com.meituan.android.mrn.module.msi.msiviews;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.meituan.android.mrn.module.msi.MSIBridgeModule;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 异步方式调msi接口
 */
public class MSIViewUIOperation implements UIViewOperationQueue.UIOperation {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4784814556671797340L);
    }

    /**
     * 需要调用的msi接口的字符串
     */
    public String msg;
    /**
     * 调用成功回调
     */
    public Callback sucCallback;
    /**
     * 调用失败回调
     */
    public Callback failCallback;

    /**
     * Kept until the operation runs; a null context turns execute into a no-op.
     */
    public ReactApplicationContext reactApplicationContext;

    /**
     * Only stores its arguments. No value is checked here, so a null message or callback is passed
     * to doInvokeApi as it is.
     */
    public MSIViewUIOperation(ReactApplicationContext reactApplicationContext, String msg, Callback sucCallback, Callback failCallback) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext, msg, sucCallback, failCallback}, this, changeQuickRedirect, 5769425)) {
            PatchProxy.accessDispatch(new Object[]{reactApplicationContext, msg, sucCallback, failCallback}, this, changeQuickRedirect, 5769425);
            return;
        }
        this.msg = msg;
        this.sucCallback = sucCallback;
        this.failCallback = failCallback;
        this.reactApplicationContext = reactApplicationContext;
    }

    @Override
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8429541)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8429541);
            return;
        }
        ReactContext reactContext = this.reactApplicationContext;
        if (reactContext != null) {
            // Looked up at execution time rather than at construction, so the module used is the
            // one registered when the queue runs.
            MSIBridgeModule msiBridgeModule = reactContext.getNativeModule(MSIBridgeModule.class);
            if (msiBridgeModule != null) {
                msiBridgeModule.doInvokeApi(msg, sucCallback, failCallback);
            }
        }
    }

    /**
     * Nothing here catches exceptions: anything thrown by doInvokeApi propagates to the caller,
     * just as it does from execute.
     */
    public void executeWithExceptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16764195)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16764195);
            return;
        }
        ReactContext reactContext = this.reactApplicationContext;
        if (reactContext != null) {
            MSIBridgeModule msiBridgeModule = reactContext.getNativeModule(MSIBridgeModule.class);
            if (msiBridgeModule != null) {
                msiBridgeModule.doInvokeApi(msg, sucCallback, failCallback);
            }
        }
    }
}
