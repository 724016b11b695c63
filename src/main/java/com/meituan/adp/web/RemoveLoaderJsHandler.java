/*
 * Bridge handler called from the web page that reads a hide argument and passes it to
 * ListenerRegistry.notifyListeners. In AdWebViewActivity that notification removes the loading
 * view.
 */
package com.meituan.adp.web;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.adp.ListenerRegistry;

/**
 * 去除加载动画
 */
public class RemoveLoaderJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6149837380318605989L);
    }

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6634028)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6634028);
            return;
        }
        try {
            // hide defaults to true when the argument is absent. Any Throwable, such as a null
            // argsJson, is sent back to the page as an error message.
            boolean hide = jsBean().argsJson.optBoolean("hide", true);
            ListenerRegistry.getInstance().notifyListeners(hide);
        } catch (Throwable e) {
            jsCallbackErrorMsg(e.getMessage());
        }
    }

    @Override
    public String getSignature() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9764669)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9764669);
        }
        return "ifqwyzTGAfuGAkSXQVet/vaJ6vXVKHsYSd5Y55A6HVDgzgpVPAzbnmkwXUQiQj1DfOTd9ZQ7lO0qVr+lX9EWfw==";
    }
}
