/*
 * A React Native event that emits onRefresh to the JS side for the view with the given tag,
 * optionally carrying a refresh request id.
 */
package unnamed;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Descripttion: 刷新事件
 */
public class RefreshEvent extends Event<RefreshEvent> {

    static {
        com.meituan.android.paladin.a.c(-6135382456358156656L);
    }

    /**
     * -1 means no id. The one-argument constructor sets it, and dispatch then omits the key, so
     * passing -1 explicitly behaves the same way.
     */
    public long refreshId;

    /**
     * @param viewTag
     */
    public RefreshEvent(int viewTag) {
        super(viewTag);
        refreshId = -1;
    }

    /**
     * 事件分发
     * 
     * @param rctEventEmitter
     */
    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap eventData = new WritableNativeMap();
        if (refreshId != -1) {
            // The id is sent as a string so that ids beyond 2^53 keep every digit once they reach
            // JavaScript, where numbers are doubles.
            eventData.putString("refreshId", String.valueOf(refreshId));
        }
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }

    /**
     * @param viewTag
     * @param refreshId 刷新请求id
     */
    public RefreshEvent(int viewTag, long refreshId) {
        super(viewTag);
        this.refreshId = refreshId;
    }

    /**
     * @return 事件名称
     */
    @Override
    public String getEventName() {
        return "onRefresh";
    }
}
