package com.meituan.msc.jse.bridge;

/**
 * A runnable whose exceptions go to its React context's exception handler instead of ending the thread it runs
 * on.
 */
public abstract class GuardedRunnable implements Runnable {
    private final ReactContext reactContext;

    public GuardedRunnable(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public final void run() {
        try {
            runGuarded();
        } catch (RuntimeException e) {
            reactContext.handleException(e);
        }
    }

    public abstract void runGuarded();
}
