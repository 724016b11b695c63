/*
 * Wraps an MSCUIManagerModule as a ValueSupplier whose get() returns the module's
 * getSuppliedValue() result, read again on every call.
 */
package com.meituan.msc.modules.viewmanager;

import unnamed.ValueSupplier;

final class ModuleSupplier implements ValueSupplier {

    private final MSCUIManagerModule module;

    private ModuleSupplier(MSCUIManagerModule module) {
        this.module = module;
    }

    public static ValueSupplier create(MSCUIManagerModule module) {
        return new ModuleSupplier(module);
    }

    @Override
    public Object get() {
        return this.module.getSuppliedValue();
    }
}
