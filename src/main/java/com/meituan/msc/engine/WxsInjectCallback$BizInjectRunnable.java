/*
 * Runnable run after the business WXS script is injected; it passes the module and script name
 * from its callback to the static onWxsBuzInjected hook.
 */
package com.meituan.msc.engine;

class WxsInjectCallback$BizInjectRunnable implements Runnable {
    final WxsInjectCallback callback;

    WxsInjectCallback$BizInjectRunnable(WxsInjectCallback wxsInjectCallback) {
        this.callback = wxsInjectCallback;
    }

    @Override
    public void run() {
        WxsInjectCallback wxsInjectCallback = this.callback;
        MainThreadJSEngineServiceModule.onWxsBuzInjected(wxsInjectCallback.module, wxsInjectCallback.name);
    }
}
