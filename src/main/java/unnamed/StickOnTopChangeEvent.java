/*
 * Event telling an MSC page that a view's stick-on-top state changed. The constructor stores the
 * flag, getEventData wraps it in a map under "isStickOnTop", and dispatch hands the page id, view
 * tag, event name "stickontopchange", that map and the view to RCTEventEmitter.receiveEvent. The
 * view tag and view come from the WeakViewHolder base.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StickOnTopChangeEvent extends WeakViewHolder<StickOnTopChangeEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean stickOnTop;

    static {
        com.meituan.android.paladin.a.c(6369505453717775210L);
    }

    public StickOnTopChangeEvent(int viewTag, View view, boolean canDragDown) {
        // super runs before the patch check, as Java requires, so the tag and view are set even
        // when a patch takes over the rest of the constructor.
        super(viewTag, view);
        // The boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{viewTag, view, (byte) (canDragDown ? 1 : 0)}, this, changeQuickRedirect, 394873)) {
            PatchProxy.accessDispatch(new Object[]{viewTag, view, (byte) (canDragDown ? 1 : 0)}, this, changeQuickRedirect, 394873);
            return;
        }
        // The canDragDown argument becomes the stickOnTop flag sent to the page.
        this.stickOnTop = canDragDown;
    }

    @Override
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5337228)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5337228);
        }
        return "stickontopchange";
    }

    @Override
    public WritableMap getEventData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15076037)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15076037);
        }
        WritableMap event = Arguments.createMap();
        event.putBoolean("isStickOnTop", this.stickOnTop);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if (PatchProxy.isSupport(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 1446358)) {
            PatchProxy.accessDispatch(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 1446358);
            return;
        }
        // getEventData is called on each dispatch, so it sends the flag as it is at dispatch time.
        rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
    }

}
