package unnamed;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.mrn.utils.ConversionUtil;

import org.json.JSONObject;

/**
 * React Native event sent to the view with the given tag under the subclass's event name, with the
 * JSON params converted to a map (null params are sent as a null map).
 */
public abstract class BaseEvent4 extends Event<BaseEvent4> {
    public JSONObject params;

    public BaseEvent4(int viewTag, JSONObject params) {
        super(viewTag);
        this.params = params;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = params == null ? null : ConversionUtil.jsonToReact(params);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
    }
}
