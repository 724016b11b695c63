/*
 * Registers the "pay" module's single command name, "go", bound to the command class that a
 * concrete subclass returns from getPayCommandClass.
 */
package com.meituan.android.mtnb.pay;

import com.meituan.android.mtnb.JsAbstractModule;

import unnamed.JsCommand;

public abstract class AbstractNativePayModule extends JsAbstractModule {

	public AbstractNativePayModule() throws Exception {
		super();
	}

	@Override
	protected void onInit() throws Exception {
		addCommand("go", getPayCommandClass());
	}

	protected abstract Class<? extends JsCommand> getPayCommandClass();

	@Override
	protected String getCurrentName() {
		return "pay";
	}
}
