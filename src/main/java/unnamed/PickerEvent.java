package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

/**
 * An event a native component of an MSC page sends to the page under its own name (a picker's change, an MSI
 * view's events), with the component's data.
 */
public class PickerEvent extends WeakViewHolder<PickerEvent> {
    public final String eventName;
    public final WritableMap data;

    public PickerEvent(String eventName, int viewTag, WritableMap data, View view) {
        super(viewTag, view);
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public WritableMap getEventData() {
        return data;
    }

    /** Events of one component are each delivered; none replaces an earlier one. */
    @Override
    public boolean canCoalesce() {
        return false;
    }

    @Override
    public void dispatch(RCTEventEmitter emitter) {
        emitter.receiveEvent(emitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
    }
}
