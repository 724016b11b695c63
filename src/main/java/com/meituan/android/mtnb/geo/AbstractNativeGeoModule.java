/*
 * Registers the "geo" module's two JavaScript-callable commands, getLocation and bridgeGomap, in
 * onInit. Each one is bound to the command class returned by an abstract getter that a concrete
 * subclass implements.
 */
package com.meituan.android.mtnb.geo;

import com.meituan.android.mtnb.JsAbstractModule;

import unnamed.JsCommand;

public abstract class AbstractNativeGeoModule extends JsAbstractModule {

	public AbstractNativeGeoModule() throws Exception {
		super();
	}

	@Override
	protected void onInit() throws Exception {
		addCommand("getLocation", getGetLocationMethodClass());
        addCommand("bridgeGomap", getGomapMethodClass());
	}

	@Override
	protected String getCurrentName() {
		return "geo";
	}

	protected abstract Class<? extends JsCommand> getGetLocationMethodClass();
	protected abstract Class<? extends JsCommand> getGomapMethodClass();
}
