/*
 * Represents one page-container lifecycle or overlay-click event for a view, reused through a
 * shared pool and delivered to an RCTEventEmitter. obtain fills a pooled or new instance with the
 * view, view tag and an event code. dispatch then sends the page id, view tag, event name and an
 * empty data map to the emitter. The code is turned into a name only at dispatch time, so an
 * invalid code passed to obtain fails there rather than at creation.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageContainerEvent extends WeakViewHolder<PageContainerEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Event code from 1 to 7, read by getEventName and getCoalescingKey; toEventName rejects any
     * other value.
     */
    public int event;
    /**
     * Shared by all callers of obtain. When acquire() returns null, a fresh instance is built
     * instead.
     */
    public static final SynchronizedSimplePool<PageContainerEvent> pool;

    static {
        com.meituan.android.paladin.a.c(304109184380235998L);
        pool = new SynchronizedSimplePool<>(7);
    }

    public PageContainerEvent(int viewTag, int event, View view) {
        super(viewTag, view);
        Object[] objArr = {new Integer(viewTag), new Integer(event), view};
        ChangeQuickRedirect changeQuickRedirect = PageContainerEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8529654)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8529654);
        } else {
            this.event = event;
        }
    }

    public static PageContainerEvent obtain(int viewTag, int event, View view) {
        ChangeQuickRedirect changeQuickRedirect = PageContainerEvent.changeQuickRedirect;
        Object[] objArr = {new Integer(viewTag), new Integer(event), view};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8637565)) {
            return (PageContainerEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8637565);
        }
        // A reused instance keeps its old view and event until both are overwritten below.
        // init(viewTag) is called on both paths, so new and reused instances go through the same
        // setup.
        PageContainerEvent acquire = pool.acquire();
        if (acquire == null) {
            acquire = new PageContainerEvent(viewTag, event, view);
        } else {
            acquire.setView(view);
        }
        acquire.init(viewTag);
        acquire.event = event;
        return acquire;
    }

    public static String toEventName(int event) {
        ChangeQuickRedirect changeQuickRedirect = PageContainerEvent.changeQuickRedirect;
        Object[] objArr = {new Integer(event)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10355304)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10355304);
        }
        // For example, 4 gives "onBeforeLeave", while 0 or 8 throws IllegalStateException.
        switch (event) {
            case 1:
                return "onBeforeEnter";
            case 2:
                return "onEnter";
            case 3:
                return "onAfterEnter";
            case 4:
                return "onBeforeLeave";
            case 5:
                return "onLeave";
            case 6:
                return "onAfterLeave";
            case 7:
                return "onClickOverlay";
            default:
                throw new IllegalStateException("Invalid page container event: " + event);
        }
    }

    @Override
    public void dispatch(RCTEventEmitter rCTEventEmitter) {
        Object[] objArr = {rCTEventEmitter};
        ChangeQuickRedirect changeQuickRedirect = PageContainerEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6718659)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6718659);
        } else {
            // The page id is taken from the emitter, not stored on the event.
            rCTEventEmitter.receiveEvent(rCTEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
        }
    }

    @Override
    public short getCoalescingKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageContainerEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6583595)) {
            return ((Short) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6583595)).shortValue();
        }
        // The sum is narrowed to short, so it wraps: with event 2 and viewHashCode() returning
        // 70000, the sum 70002 becomes 4466. Two codes on the same view always get distinct keys,
        // since they differ by at most 6.
        return (short) (this.event + viewHashCode());
    }

    @Override
    public WritableMap getEventData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageContainerEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15316392)) {
            return (WritableMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15316392);
        }
        // Returns a new empty map on each call, so these events carry no payload.
        return Arguments.createMap();
    }

    @Override
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageContainerEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4437941)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4437941);
        }
        return toEventName(this.event);
    }
}
