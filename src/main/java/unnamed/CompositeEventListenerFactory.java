/*
 * Builds one OkHttp event listener per call from up to two stored listener factories. addFactory
 * puts a PrimaryEventListener.Factory into the first slot and any other factory into the second,
 * replacing what was there. setListener also overwrites the second slot. create asks each non-null
 * slot for a listener, first slot before second, and passes the list to CompositeEventListener;
 * that list is empty when both slots are null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;

public class CompositeEventListenerFactory implements EventListener.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by factories that are PrimaryEventListener.Factory instances; its listener
     * always goes into the list ahead of the second slot's.
     */
    public EventListener.Factory firstFactory;
    public EventListener.Factory secondFactory;

    static {
        com.meituan.android.paladin.a.c(8441048023339299683L);
    }

    @Override // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        Object[] objArr = {call};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16429522)) {
            return (EventListener) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16429522);
        }
        List<EventListener> listeners = new ArrayList<>();
        if (this.firstFactory != null) {
            listeners.add(this.firstFactory.create(call));
        }
        if (this.secondFactory != null) {
            listeners.add(this.secondFactory.create(call));
        }
        return new CompositeEventListener(listeners);
    }

    public void addFactory(EventListener.Factory factory) {
        Object[] objArr = {factory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3814477)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3814477);
        } else if (factory instanceof PrimaryEventListener.Factory) {
            this.firstFactory = factory;
        } else {
            this.secondFactory = factory;
        }
    }

    private static EventListener wrapListener(EventListener wrapper, Call call) {
        Object[] objArr = {wrapper, call};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unless PatchProxy supplies a replacement, returns the given listener unchanged and
        // ignores call, so the same instance serves every call.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5599895) ? (EventListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5599895) : wrapper;
    }

    public void setListener(EventListener listener) {
        // Overwrites any factory that addFactory stored in the second slot; a later addFactory
        // with a non-primary factory overwrites this one in turn.
        this.secondFactory = call -> wrapListener(listener, call);
    }
}
