/*
 * React Native event that tells the JS side a list view needs more data. dispatch emits
 * "onNeedLoadMore" for the event's view tag with no payload.
 */
package unnamed;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadMoreEvent extends Event<LoadMoreEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5303381757422726800L);
    }

    /**
     * super runs before the patch check, so the view tag is set even when a patch replaces the
     * rest of the constructor.
     */
    public LoadMoreEvent(int viewTag) {
        super(viewTag);
        if (PatchProxy.isSupport(new Object[]{viewTag}, this, changeQuickRedirect, 9711707)) {
            PatchProxy.accessDispatch(new Object[]{viewTag}, this, changeQuickRedirect, 9711707);
        }
    }

    @Override
    public void dispatch(RCTEventEmitter emitter) {
        if (PatchProxy.isSupport(new Object[]{emitter}, this, changeQuickRedirect, 1130012)) {
            PatchProxy.accessDispatch(new Object[]{emitter}, this, changeQuickRedirect, 1130012);
            return;
        }
        // The null event data means the JS handler receives only the event name and view tag; the
        // name itself comes from getEventName, which a patch may also redirect.
        emitter.receiveEvent(getViewTag(), getEventName(), null);
    }

    @Override
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8988856)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8988856);
        }
        return "onNeedLoadMore";
    }
}
