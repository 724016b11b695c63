/*
 * Runnable that hands its captured BlinkNodeManager to the static BlinkNodeManager.beginTraceFor
 * when run. The private constructor leaves create as the only way to build one.
 */
package com.meituan.msc.blink;

final class BlinkNodeManagerRunnable implements Runnable {
    private final BlinkNodeManager manager;

    private BlinkNodeManagerRunnable(BlinkNodeManager manager2) {
        this.manager = manager2;
    }

    public static Runnable create(BlinkNodeManager manager2) {
        return new BlinkNodeManagerRunnable(manager2);
    }

    @Override // java.lang.Runnable
    public void run() {
        BlinkNodeManager.beginTraceFor(this.manager);
    }
}
