/*
 * Wraps one JS instance in a Runnable that, when run, hands it to
 * PageViewWrapper.handleJSInstance; instances are built only through create.
 */
package com.meituan.msc.modules.page.view;

import com.meituan.msc.jse.bridge.JSInstance;

final class InstanceRunnable implements Runnable {
    private final JSInstance instance;

    private InstanceRunnable(JSInstance instance) {
        this.instance = instance;
    }

    public static Runnable create(JSInstance instance) {
        return new InstanceRunnable(instance);
    }

    @Override
    public void run() {
        PageViewWrapper.handleJSInstance(instance);
    }
}
