/*
 * Registers the "share" module's single command name, "invoke", bound to whatever command class a
 * concrete subclass returns from getShareCommandClass.
 */
package com.meituan.android.mtnb.share;

import com.meituan.android.mtnb.JsAbstractModule;

import unnamed.JsCommand;

public abstract class AbstractNativeShareModule extends JsAbstractModule {

    public AbstractNativeShareModule() throws Exception {
        super();
    }

    @Override
    protected void onInit() throws Exception {
        addCommand("invoke", getShareCommandClass());
    }

    @Override
    protected String getCurrentName() {
        return "share";
    }

    protected abstract Class<? extends JsCommand> getShareCommandClass();
}
