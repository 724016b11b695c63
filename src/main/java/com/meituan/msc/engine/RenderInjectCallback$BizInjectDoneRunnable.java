/*
 * Runnable run when the business render script finishes injecting. It mirrors the base runnable:
 * it writes slot 0 of the shared flag array and checks slot 1 to decide whether both scripts are
 * now in.
 */
package com.meituan.msc.engine;

import com.meituan.msc.jse.bridge.IRuntimeDelegate;

import unnamed.ReportUtil;
import unnamed.NativeRenderer;

class RenderInjectCallback$BizInjectDoneRunnable implements Runnable {
    final RenderInjectCallback callback;
    final boolean[] injected;

    RenderInjectCallback$BizInjectDoneRunnable(RenderInjectCallback renderInjectCallback, boolean[] zArr) {
        this.callback = renderInjectCallback;
        this.injected = zArr;
    }

    @Override
    public void run() {
        RenderInjectCallback renderInjectCallback = this.callback;
        // Notifies the module with the script name before the flag is set; this happens even when
        // no renderer exists.
        MainThreadJSEngineServiceModule.onRenderBuzInjected(renderInjectCallback.module, renderInjectCallback.name);
        this.injected[0] = true;
        NativeRenderer nativeRenderer = this.callback.renderer;
        if (nativeRenderer == null) {
            return;
        }
        boolean[] zArr = this.injected;
        // both scripts injected once the base one has finished too
        if (zArr[1]) {
            nativeRenderer.updateRenderActions(IRuntimeDelegate.RenderAction.LIST_ENV_INIT_DONE);
            this.callback.renderer.updateRenderEnvStatus(MainThreadJSEngineServiceModule.REnvInitStatus.BOTH_JS_INJECTED);
            // Duration is measured from injectStartTime, the start mark both runnables share, so
            // it spans both injections.
            ReportUtil.reportInfo(this.callback.module.getRuntime().getReporter(), "msc.render.js.duration", System.nanoTime() - this.callback.injectStartTime, "errorCode", 0);
            return;
        }
        // Only the business script is done so far.
        nativeRenderer.updateRenderEnvStatus(MainThreadJSEngineServiceModule.REnvInitStatus.BUZ_JS_INJECT);
    }
}
