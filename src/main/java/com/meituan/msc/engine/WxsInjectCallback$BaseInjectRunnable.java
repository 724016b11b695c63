/*
 * Runnable run after the base WXS script is injected; it notifies the module through a static hook
 * and sets no flags.
 */
package com.meituan.msc.engine;

class WxsInjectCallback$BaseInjectRunnable implements Runnable {
    final WxsInjectCallback callback;

    WxsInjectCallback$BaseInjectRunnable(WxsInjectCallback wxsInjectCallback) {
        this.callback = wxsInjectCallback;
    }

    @Override
    public void run() {
        MainThreadJSEngineServiceModule.onWxsBaseInjected(this.callback.module);
    }
}
