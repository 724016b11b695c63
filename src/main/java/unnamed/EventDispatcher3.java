/*
 * Fans a page event out to listeners. The DefaultListener built from the constructor's context
 * gets each non-null event first, then every added listener gets it in the order it was added.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher3 implements EventListener3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2916902183161705348L);
    }

    public List<OnResultListener> listeners;
    public OnResultListener primaryListener;

    public EventDispatcher3(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13360451)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13360451);
            return;
        }
        primaryListener = new DefaultListener(context);
    }

    @Override
    public void dispatchEvent(PageEvent pageEvent) {
        if (PatchProxy.isSupport(new Object[]{pageEvent}, this, changeQuickRedirect, 2078590)) {
            PatchProxy.accessDispatch(new Object[]{pageEvent}, this, changeQuickRedirect, 2078590);
            return;
        }
        if (pageEvent == null) {
            return;
        }
        // The primary listener is called outside any try, so an exception from it stops dispatch
        // before any added listener runs; exceptions from added listeners are swallowed one at a
        // time.
        primaryListener.onResult(pageEvent);
        if (listeners != null) {
            for (OnResultListener listener : listeners) {
                try {
                    listener.onResult(pageEvent);
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public void addListener(OnResultListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 14828408)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 14828408);
            return;
        }
        // The list is created here even when the listener turns out to be null, so dispatchEvent
        // has to allow listeners to be null until the first add.
        if (listeners == null) {
            listeners = new ArrayList<OnResultListener>();
        }
        if (listener == null) {
            return;
        }
        // contains compares with equals, so adding the same listener twice keeps one entry and
        // that listener gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
