/*
 * Delivers React Native events to the UI manager's event dispatcher for a given context. Delivery
 * happens either on the caller's thread or, when a remote config switch is on, on one shared
 * background thread created on first use. That executor has a single thread, so events queued
 * through it are dispatched in the order dispatch was called.
 */
package com.meituan.android.mrn.util;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.mrn.horn.ReactNativeHornDelegate;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class EventDispatcherUtil {
    static {
        Paladin.record(-8775831360920440439L);
    }

    /**
     * Created lazily by getExecutorService; volatile so the double-checked null test there sees a
     * fully built executor from other threads.
     */
    public volatile static ExecutorService mSingleThread;

    /**
     * Does nothing when either argument is null. The config flag is read on every call, so
     * switching it changes how later events are delivered.
     */
    public static void dispatch(ReactContext context, final Event evt) {
        if(PatchProxy.isSupport(new Object[]{context,evt},null,changeQuickRedirect,16358647)){
            PatchProxy.accessDispatch(new Object[]{context,evt},null,changeQuickRedirect,16358647);
            return;
        }
        if(context != null && evt != null) {
            final EventDispatcher dispatcher = context.getNativeModule(UIManagerModule.class).getEventDispatcher();
            if (ReactNativeHornDelegate.getHornConfig().enableFixEventDispatchANR()) {
                // Dispatch off the calling thread to avoid blocking it
                getExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (dispatcher != null) {
                            dispatcher.dispatchEvent(evt);
                        }
                    }
                });
            } else {
                dispatcher.dispatchEvent(evt);
            }
        }
    }

    private static ExecutorService getExecutorService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3543349)) {
            return (ExecutorService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3543349);
        }
        if (mSingleThread == null) {
            synchronized (EventDispatcherUtil.class) {
                if (mSingleThread == null) {
                    mSingleThread = Jarvis.newSingleThreadExecutor("MRN-DISPATCH-EVENT");
                }
            }
        }
        return mSingleThread;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
