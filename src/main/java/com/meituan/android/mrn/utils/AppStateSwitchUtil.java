/*
 * Keeps one process-wide registry of listeners and fans foreground and background notifications
 * out to them. Code outside this class must call onForeground or onBackground. The shared instance
 * relays each call, in registration order, to the listeners registered at that moment.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppStateSwitchUtil {
    static {
        Paladin.record(-4384590322561052642L);
    }

    /**
     * Set once by getInstance; its synchronized modifier keeps two threads from each creating an
     * instance.
     */
    public volatile static AppStateSwitchUtil sInstance = null;
    /**
     * A copy-on-write list lets onForeground and onBackground iterate without locking while
     * listeners are added or removed. A listener that registers during a notification is not
     * called for that notification.
     */
    public List<OnAppStateSwitchListener> listeners;

    public interface OnAppStateSwitchListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Public, so instances other than the shared one can exist, each with its own empty listener
     * list.
     */
    public AppStateSwitchUtil() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,5126187)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,5126187);
            return;
        }
        listeners = new CopyOnWriteArrayList<>();
    }

    public static synchronized AppStateSwitchUtil getInstance() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,11753492)){
            return (AppStateSwitchUtil) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,11753492);
        }
        if (sInstance == null) {
            sInstance = new AppStateSwitchUtil();
        }
        return sInstance;
    }

    public void onForeground() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,14475266)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,14475266);
            return;
        }
        for (OnAppStateSwitchListener listener : listeners) {
            listener.onForeground();
        }
    }

    public void onBackground() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,6438113)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,6438113);
            return;
        }
        for (OnAppStateSwitchListener listener : listeners) {
            listener.onBackground();
        }
    }

    public void addListener(OnAppStateSwitchListener listener) {
        if(PatchProxy.isSupport(new Object[]{listener},this,changeQuickRedirect,9566232)){
            PatchProxy.accessDispatch(new Object[]{listener},this,changeQuickRedirect,9566232);
            return;
        }
        if (listener == null) {
            return;
        }
        // The lock makes the contains check and the add one step, so the same listener is not
        // stored twice when two threads add it together.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(OnAppStateSwitchListener listener) {
        if(PatchProxy.isSupport(new Object[]{listener},this,changeQuickRedirect,12607683)){
            PatchProxy.accessDispatch(new Object[]{listener},this,changeQuickRedirect,12607683);
            return;
        }
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
