/*
 * Handles the JS bridge stop call by asking the shared TTSManager to stop, once init has run.
 */
package com.meituan.ai.speech.fusetts.knb.api;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class FuseTTSStopJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3287078970535792387L);
    }

    @Override
    public void exec() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10971298)) {
            PatchProxy.accessDispatch(args, this, redirect, 10971298);
            return;
        }
        TTSLogger.i("FuseTTSStopJsHandler", "stop call");

        // Before init the page gets NO_CALL_INIT_ERROR. After stop is called, this handler sends
        // no reply of its own.
        if (!TTSManager.Companion.getInstance().hadCallInit()) {
            TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.NO_CALL_INIT_ERROR, "未调用初始化");
            return;
        }

        TTSManager.Companion.getInstance().stop();
    }

    /**
     * Supplies the stop signature constant to the bridge base class.
     */
    @Override
    public String getSignature() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10635403)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 10635403);
        }
        return FuseTTSKnbConstants.SIGNATURE_STOP;
    }
}
