/*
 * Holds one static, process-wide list of IntentListener objects and a dispatcher base class that
 * forwards an action and Intent to each of them in list order. Listeners register by changing the
 * public handlers list directly. The dispatcher reads the list through getHandlers on every call,
 * skips null entries, and never changes the list.
 */
package com.meituan.msc.common.lib;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IntentRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("3b117acf49ad6e8754314f9b8755bad2");
    }

    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while dispatch is iterating
     * without a ConcurrentModificationException, because each loop walks a snapshot taken when it
     * starts.
     */
    public static final List<IntentListener> handlers = new CopyOnWriteArrayList<>();

    public static List getHandlers() {
        return handlers;
    }


    public static abstract class IntentDispatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void dispatch(String action, Intent intent) {
            Object[] args = {action, intent};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7846639)) {
                PatchProxy.accessDispatch(args, this, redirect, 7846639);
                return;
            }
            for (IntentListener listener : (List<IntentListener>) IntentRegistry.getHandlers()) {
                if (listener != null) {
                    listener.onIntent(action, intent);
                }
            }
        }

    }
}
