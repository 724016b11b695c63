/*
 * Packs a view's dx and dy offsets and an optional current index into an onTransition event. It
 * dispatches the event through the RCTEventEmitter with the page id, the view tag and the view
 * passed to the constructor.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

public class TransitionEvent extends WeakViewHolder<TransitionEvent> {

    public int deltaX;
    public int deltaY;
    public int currentIndex;

    public TransitionEvent(int viewId, int deltaX, int deltaY, final int currentIndex, View view) {
        super(viewId, view);

        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.currentIndex = currentIndex;
    }

    @Override
    public WritableMap getEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("dx", deltaX);
        eventData.putInt("dy", deltaY);
        // A negative index leaves out the current key, so -1 sends only dx and dy.
        if (currentIndex >= 0) {
            eventData.putInt("current", currentIndex);
        }

        return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // Builds fresh event data on each dispatch, so later field changes are picked up.
        rctEventEmitter
                .receiveEvent(rctEventEmitter.getPageId(),
                        getViewTag(),
                        getEventName(),
                        getEventData(),
                        getView());
    }

    @Override
    public String getEventName() {
        return "onTransition";
    }
}
