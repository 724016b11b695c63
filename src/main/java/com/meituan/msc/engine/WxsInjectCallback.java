/*
 * Engine-init callback for the WXS engine: on init it asks the module to inject the business and
 * then the base WXS script, each with a runnable that notifies the module when done. Unlike the
 * render callback, it keeps no shared completion flags and does not check engine status.
 */
package com.meituan.msc.engine;

import com.meituan.dio.easy.DioFile;
import com.meituan.msc.modules.service.IServiceEngine;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import unnamed.EngineInitCallback;

class WxsInjectCallback implements EngineInitCallback {
    final DioFile baseFile;
    final DioFile buzFile;
    final String name;
    final MainThreadJSEngineServiceModule module;
    final PackageInfoWrapper buzPackage;
    final long startTime;

    WxsInjectCallback(MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule, PackageInfoWrapper packageInfoWrapper, DioFile dioFile, long j, String str, DioFile dioFile2) {
        this.module = mainThreadJSEngineServiceModule;
        this.buzPackage = packageInfoWrapper;
        this.buzFile = dioFile;
        this.startTime = j;
        this.name = str;
        this.baseFile = dioFile2;
    }

    @Override
    public void onEngineInit(IServiceEngine iServiceEngine) {
        // startTime serves as the start mark for both injections.
        this.module.injectScript(this.buzPackage, this.buzFile, "wxs_engine_inject_buz", this.startTime, new WxsInjectCallback$BizInjectRunnable(this));
        this.module.injectScript(this.buzPackage, this.baseFile, "wxs_engine_inject_base", this.startTime, new WxsInjectCallback$BaseInjectRunnable(this));
    }
}
