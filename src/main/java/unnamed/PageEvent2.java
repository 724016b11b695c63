/*
 * Carries one named render event for a view tag along with its parameter map. dispatch hands it to
 * the RCTEventEmitter under that emitter's page id, so the event reaches the page the emitter
 * belongs to.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageEvent2 extends RenderEvent<PageEvent2> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WritableMap params;
    public int viewTag2;
    public String eventName;

    static {
        Paladin.record(4564300271135269781L);
    }

    public PageEvent2(final String eventName, final int viewTag, final WritableMap params) {
        // The tag goes to RenderEvent first, since the superclass constructor must run before
        // anything else.
        super(viewTag);
        final Object[] array = {eventName, viewTag, params};
        final ChangeQuickRedirect changeQuickRedirect = PageEvent2.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, 14579597)) {
            this.eventName = eventName;
            // The tag is also kept here because dispatch reads this field.
            this.viewTag2 = viewTag;
            this.params = params;
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, 14579597);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        final Object[] array = {rctEventEmitter};
        final ChangeQuickRedirect changeQuickRedirect = PageEvent2.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 11444280)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 11444280);
            return;
        }
        // The page id comes from the emitter, not from this event; the last argument is passed as
        // null.
        rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), this.viewTag2, this.eventName, this.params, null);
    }

    @Override
    public String getEventName() {
        return this.eventName;
    }
}
