/*
 * ValueSupplier that defers to its captured BlinkNodeManager, returning getOnlineTrace() each time
 * get() is called. Instances come only from create.
 */
package com.meituan.msc.blink;

import unnamed.ValueSupplier;

final class BlinkNodeManagerSupplier implements ValueSupplier {
    private final BlinkNodeManager manager;

    private BlinkNodeManagerSupplier(BlinkNodeManager manager2) {
        this.manager = manager2;
    }

    public static ValueSupplier create(BlinkNodeManager manager2) {
        return new BlinkNodeManagerSupplier(manager2);
    }

    @Override // unnamed.ValueSupplier
    public Object get() {
        return this.manager.getOnlineTrace();
    }
}
