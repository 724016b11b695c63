/*
 * Runnable run when the base render script finishes injecting. It shares a two-slot flag array
 * with the business-script runnable, so whichever of the two runs second marks the renderer as
 * having both scripts and reports the injection time.
 */
package com.meituan.msc.engine;

import com.meituan.msc.jse.bridge.IRuntimeDelegate;

import unnamed.ReportUtil;
import unnamed.NativeRenderer;

class RenderInjectCallback$BaseInjectDoneRunnable implements Runnable {
    final RenderInjectCallback callback;
    final boolean[] injected;

    RenderInjectCallback$BaseInjectDoneRunnable(RenderInjectCallback renderInjectCallback, boolean[] zArr) {
        this.callback = renderInjectCallback;
        this.injected = zArr;
    }

    @Override
    public void run() {
        MainThreadJSEngineServiceModule.onRenderBaseInjected(this.callback.module);
        // Slot 1 is the base flag. It is set before the renderer check, so the business runnable
        // sees it even when the renderer is null.
        this.injected[1] = true;
        NativeRenderer nativeRenderer = this.callback.renderer;
        if (nativeRenderer == null) {
            return;
        }
        boolean[] zArr = this.injected;
        // both scripts injected once the business one has finished too
        if (zArr[0]) {
            // Both done: the list environment is marked initialised and the time since
            // injectStartTime is reported with error code 0.
            nativeRenderer.updateRenderActions(IRuntimeDelegate.RenderAction.LIST_ENV_INIT_DONE);
            this.callback.renderer.updateRenderEnvStatus(MainThreadJSEngineServiceModule.REnvInitStatus.BOTH_JS_INJECTED);
            ReportUtil.reportInfo(this.callback.module.getRuntime().getReporter(), "msc.render.js.duration", System.nanoTime() - this.callback.injectStartTime, "errorCode", 0);
            return;
        }
        // Only the base script is done so far.
        nativeRenderer.updateRenderEnvStatus(MainThreadJSEngineServiceModule.REnvInitStatus.RUNTIME_JS_INJECTED);
    }
}
