/*
 * Carries a page change from a view as an "onChange" event with the current index, the current
 * item id and a source string. dispatch sends it through the RCTEventEmitter, addressed by the
 * emitter's page id and this event's view tag. The event data is built fresh on each getEventData
 * call.
 */
package unnamed;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

public class PageChangeEvent extends WeakViewHolder<PageChangeEvent> {
    public int current;
    public String currentItemId;
    public String source;

    static {
        Paladin.record(1496273831904904194L);
    }

    public PageChangeEvent(int viewId, int current, String currentItemId, String source, View target) {
        super(viewId, target);
        this.current = current;
        this.currentItemId = currentItemId;
        this.source = source;
    }

    @Override
    public String getEventName() {
        return "onChange";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // The page id comes from the emitter, and the view tag and view come from the
        // WeakViewHolder base.
        rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
    }

    @Override
    public WritableMap getEventData() {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("current", this.current);
        // A null item id is sent as an empty string, while source is passed through unchanged.
        writableMap.putString("currentItemId", this.currentItemId == null ? "" : this.currentItemId);
        writableMap.putString("source", this.source);
        return writableMap;
    }
}
