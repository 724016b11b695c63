/*
 * Refresher event carrying a refresh state, an offset and a pixel flag, reused through a
 * synchronized pool of capacity 3. obtain fills a pooled or new instance, dispatch sends the
 * state-specific event name and a "dy" value in pixels to an RCTEventEmitter, and onDispose
 * returns the instance to the pool.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefresherEvent extends WeakViewHolder<RefresherEvent> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8306706796439029047L);
    }

    /**
     * At most three released events are kept for reuse; others are left to garbage collection.
     */
    public static final SynchronizedSimplePool<RefresherEvent> POOL = new SynchronizedSimplePool<>(3);

    public boolean isPixel; // offset is px or dp
    public int refreshState;
    public int offset;

    public RefresherEvent(int tag, View target, int refreshState, int offset, boolean isPixel) {
        super(tag, target);
        // The boolean is boxed as a Byte (1 or 0) so that every argument can go into the Object
        // array passed to the patch check.
        Object[] objArr = {new Integer(tag), target, new Integer(refreshState), new Integer(offset), new Byte(isPixel ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6142725)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6142725);
            return;
        }
        this.isPixel = isPixel;
        this.refreshState = refreshState;
        this.offset = offset;
    }

    /**
     * Callers should use this instead of the constructor so that pooled instances are reused.
     */
    public static RefresherEvent obtain(int tag, View target, int refreshState, int offset, boolean isPixel) {
        Object[] objArr = {new Integer(tag), target, new Integer(refreshState), new Integer(offset), new Byte(isPixel ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1497641)) {
            return (RefresherEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1497641);
        }
        RefresherEvent event = POOL.acquire();
        // acquire yields null when the pool is empty, and only then is a new instance built.
        if (event == null) {
            event = new RefresherEvent(tag, target, refreshState, offset, isPixel);
        } else {
            // A reused event must be rebound to the new view and tag before the fields are
            // overwritten, because it still holds its previous values.
            event.setView(target);
            event.init(tag);
            event.refreshState = refreshState;
            event.offset = offset;
            event.isPixel = isPixel;
        }

        return event;
    }

    @Override
    public WritableMap getEventData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13977436)) {
            return (WritableMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13977436);
        }
        WritableMap event = Arguments.createMap();
        // A pixel offset is sent unchanged. Otherwise PixelUtil2.toPixel converts it and the int
        // cast truncates, so a result of 2.75 would be sent as 2.
        if (isPixel) {
            event.putInt("dy", offset);
        } else {
            event.putInt("dy", (int) PixelUtil2.toPixel(offset));
        }
        return event;
    }

    @Override
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15393365)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15393365);
        }
        // States 1 to 4 map to pulling, refresh, restore and abort. Any other state, for example
        // 0, throws, and because dispatch calls this method, such an event fails when it is
        // dispatched.
        switch (refreshState) {
            case 1:
                return "onRefresherpulling";
            case 2:
                return "onRefresherrefresh";
            case 3:
                return "onRefresherrestore";
            case 4:
                return "onRefresherabort";
            default:
                throw new IllegalStateException("Invalid refresher event : " + refreshState);
        }
    }

    @Override
    public void onDispose() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6316210)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6316210);
            return;
        }
        // Release failures are logged rather than thrown, so disposing an event never propagates
        // an error.
        try {
            POOL.release(this);
        } catch (Throwable e) {
            Logger11.logError("[MPRefreshEvent@onDispose]", null, e);
        }
    }

    @Override
    public void dispatch(RCTEventEmitter emitter) {
        Object[] objArr = {emitter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11228864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11228864);
            return;
        }
        // getEventName runs before getEventData, so an invalid state throws before any event data
        // is built.
        emitter.receiveEvent(emitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
    }

    @Override
    public short getCoalescingKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The sum is cast to short, which keeps only its low 16 bits: state 2 with a view hash of
        // 65535 gives 65537, which becomes 1.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1078676) ? ((Short) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1078676)).shortValue() : (short) (refreshState + viewHashCode());
    }
}
