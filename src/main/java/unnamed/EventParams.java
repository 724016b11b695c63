/*
 * Builds the onAnimationfinish event for one view and sends it through an RCTEventEmitter. The
 * constructor passes the view id and view to WeakViewHolder and stores the position, item id and
 * source. dispatch then pairs the emitter's page id with getViewTag, getEventName, the map from
 * getEventData and getView in a single receiveEvent call.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * onAnimationfinish 事件，携带当前位置、ItemId 与来源
 */
public class EventParams extends WeakViewHolder<EventParams> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-819234822846783100L);
    }

    /**
     * 当前位置
     */
    public int currentIndex;
    /**
     * 当前的ItemId
     */
    public String currentItemId;
    /**
     * 来源类型
     */
    public String source;

    public EventParams(int viewId, int currentIndex, String currentItemId, String source, View view) {
        super(viewId, view);
        // The superclass constructor has already run here; if a patch handles this id, the three
        // fields keep their defaults of 0 and null.
        if (PatchProxy.isSupport(new Object[]{viewId, currentIndex, currentItemId, source, view}, this, changeQuickRedirect, 12105799)) {
            PatchProxy.accessDispatch(new Object[]{viewId, currentIndex, currentItemId, source, view}, this, changeQuickRedirect, 12105799);
            return;
        }

        this.currentIndex = currentIndex;
        this.currentItemId = currentItemId;
        this.source = source;
    }

    @Override
    public WritableMap getEventData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9907124)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9907124);
        }
        WritableMap event = Arguments.createMap();
        event.putInt("current", currentIndex);
        // A null item id is sent as an empty string, while source is put as given, null included.
        event.putString("currentItemId", currentItemId == null ? "" : currentItemId);
        event.putString("source", source);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if (PatchProxy.isSupport(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 44123)) {
            PatchProxy.accessDispatch(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 44123);
            return;
        }
        // getEventData builds a new map on each call, so field values are read at dispatch time
        // rather than at construction.
        rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
    }

    @Override
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13305771)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13305771);
        }
        // This exact string, including its lowercase f, is what receiveEvent gets as the event
        // name.
        return "onAnimationfinish";
    }

}
