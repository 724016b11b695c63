/*
 * Bridge module codeLog that forwards log lines from script pages to NovaCodeLog: e goes to
 * NovaCodeLog.b and i to NovaCodeLog.f. Each entry is tagged with this class and the caller's
 * category, and neither call answers the callback.
 */
package com.dianping.picasso.commonbridge;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.JsCallback4;
import unnamed.ModuleContext;

@PCSBModule(name = "codeLog")
@Keep
public class CodeLogModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8467316001634814186L);
    }


    @PCSBMethod(name = "e")
    @Keep
    public void e(ModuleContext moduleContext, CodeLoggerArgument argument, JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{moduleContext, argument, callback}, this, changeQuickRedirect, 5416440)) {
            PatchProxy.accessDispatch(new Object[]{moduleContext, argument, callback}, this, changeQuickRedirect, 5416440);
            return;
        }
        // An empty or missing message is dropped. category is not checked and may be passed on as
        // null.
        if (argument == null || TextUtils.isEmpty(argument.message)) {
            return;
        }
        // Every entry is tagged with CodeLogModule.class, so category is the only tag the caller
        // supplies.
        NovaCodeLog.b(CodeLogModule.class, argument.category, argument.message);
    }

    @PCSBMethod(name = "i")
    @Keep
    public void i(ModuleContext moduleContext, CodeLoggerArgument argument, JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{moduleContext, argument, callback}, this, changeQuickRedirect, 9441469)) {
            PatchProxy.accessDispatch(new Object[]{moduleContext, argument, callback}, this, changeQuickRedirect, 9441469);
            return;
        }
        // Same rule as e: with an empty message nothing is logged.
        if (argument == null || TextUtils.isEmpty(argument.message)) {
            return;
        }
        NovaCodeLog.f(CodeLogModule.class, argument.category, argument.message);
    }

    @PCSModel
    @Keep
    public static class CodeLoggerArgument {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String category;
        public String message;

    }

}
