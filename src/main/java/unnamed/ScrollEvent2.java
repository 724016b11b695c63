package unnamed;

import com.dianping.shield.component.entity.ScrollEventBean;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.scroll.ScrollEventType;

/**
 * A page container's scroll sample as a React Native scroll event: named after its type (onScroll,
 * onScrollBeginDrag, ...), carrying the offset in DIP and the velocity.
 */
public class ScrollEvent2 extends Event<ScrollEvent2> {

    private final ScrollEventType type;
    private final int offsetX;
    private final int offsetY;
    private final float velocityX;
    private final float velocityY;

    private ScrollEvent2(int viewTag, ScrollEventBean bean, ScrollEventType type) {
        super(viewTag);
        this.type = type;
        this.offsetX = bean.scrollX;
        this.offsetY = bean.scrollY;
        this.velocityX = bean.xVelocity;
        this.velocityY = bean.yVelocity;
    }

    public static ScrollEvent2 obtain(int viewTag, ScrollEventBean bean, ScrollEventType type) {
        return new ScrollEvent2(viewTag, bean, type);
    }

    @Override
    public String getEventName() {
        return ScrollEventType.getJSEventName(type);
    }

    /** Only plain scroll samples replace each other while waiting to be sent. */
    @Override
    public boolean canCoalesce() {
        return type == ScrollEventType.SCROLL;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap contentOffset = Arguments.createMap();
        contentOffset.putDouble("x", PixelUtil.toDIPFromPixel(offsetX));
        contentOffset.putDouble("y", PixelUtil.toDIPFromPixel(offsetY));
        WritableMap velocity = Arguments.createMap();
        velocity.putDouble("x", velocityX);
        velocity.putDouble("y", velocityY);
        WritableMap eventData = Arguments.createMap();
        eventData.putMap("contentOffset", contentOffset);
        eventData.putMap("velocity", velocity);
        eventData.putInt("target", getViewTag());
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }
}
