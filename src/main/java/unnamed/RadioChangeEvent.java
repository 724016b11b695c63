package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

/**
 * Sent as "onChange" when the selection of a radio group changes, with the value of the radio now
 * selected.
 */
public class RadioChangeEvent extends WeakViewHolder<RadioChangeEvent> {
    public String value = "";

    public RadioChangeEvent(int viewTag, View view) {
        super(viewTag, view);
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getEventName() {
        return "onChange";
    }

    @Override
    public WritableMap getEventData() {
        WritableMap event = Arguments.createMap();
        event.putString("value", value);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
    }
}
