/*
 * Links cookie handling to account events. init() first tries to hand the listener from
 * KnbEnvironment a task that calls KnbCookieManager.onAccountEvent(). It then asks
 * KnbCookieManager to inject cookies on the main thread. A null listener returns without setting
 * the flag, so a later init() can try again.
 */
package com.sankuai.merchant.h5.standardknb;

import com.meituan.android.paladin.a;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.TaskRunner3;
import unnamed.KnbEnvironment;
import unnamed.LogUtils8;

public final class KnbAccountBridge {

    static {
        a.c(4303304737998058640L);
    }

    public static final AtomicBoolean registered = new AtomicBoolean(false);
    public static Runnable accountEventTask;

    public static void init() {
        registerAccountEvent();
        KnbCookieManager.syncOnLogin();
    }

    private static void registerAccountEvent() {
        TaskRunner3 registry = KnbEnvironment.getInstance().getListener();
        if (registry == null) return;
        // compareAndSet lets only one caller go past this point, so concurrent init() calls create
        // and post the task at most once.
        if (!registered.compareAndSet(false, true)) return;
        try {
            accountEventTask = new Runnable() {
                @Override
                public void run() {
                    KnbCookieManager.onAccountEvent();
                }
            };
            registry.post(accountEventTask);
        } catch (Throwable error) {
            // Resets both the task and the flag, so a failed post leaves the state as if
            // registration had never run and allows a retry.
            accountEventTask = null;
            registered.set(false);
            LogUtils8.logException(error, "Merchant standard KNB account event registration failed");
        }
    }
}
