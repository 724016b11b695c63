/*
 * Turns the MotionEvent held by TouchEventData into a bridge array of per-pointer touch maps and
 * sends it to an RCTEventEmitter for its page. createTouchList builds one map per pointer, holding
 * page and relative positions in DIP, target, timestamp, pointer id and optional item details.
 * dispatchTouchEvent then chooses which pointer indices count as changed for the event type and
 * passes both arrays to receiveTouches.
 */
package unnamed;

import android.view.MotionEvent;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.msc.uimanager.events.TouchEventType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchEventHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2534256336362957058L);
    }

    public static WritableArray createTouchList(int targetTag, TouchEventData source) {
        Object[] objArr = {new Integer(targetTag), source};
        ChangeQuickRedirect changeQuickRedirect = TouchEventHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10454883)) {
            return (WritableArray) PatchProxy.accessDispatch(objArr,null, changeQuickRedirect, 10454883);
        }
        WritableArray touches = Arguments.createArray();
        MotionEvent motionEvent = source.getMotionEvent();
        // The gap between the primary pointer and the source's stored location shifts every
        // pointer into that location's frame. For example, getX 150 and locationX 50 give an
        // offset of 100, so a pointer at 300 gets locationX 200 before the DIP conversion.
        float offsetX = motionEvent.getX() - source.getLocationX();
        float offsetY = motionEvent.getY() - source.getLocationY();
        for (int index = 0; index < motionEvent.getPointerCount(); index++) {
            WritableMap touch = Arguments.createMap();
            // Page coordinates are the event's own coordinates for this pointer, converted from
            // pixels to DIP.
            touch.putDouble("pageX", PixelUtil2.toDIPFromPixel(motionEvent.getX(index)));
            touch.putDouble("pageY", PixelUtil2.toDIPFromPixel(motionEvent.getY(index)));
            float x = motionEvent.getX(index) - offsetX;
            float y = motionEvent.getY(index) - offsetY;
            touch.putDouble("locationX", PixelUtil2.toDIPFromPixel(x));
            touch.putDouble("locationY", PixelUtil2.toDIPFromPixel(y));
            // The target is the source's view tag, the same for every pointer.
            touch.putInt("target", source.getViewTag());
            touch.putDouble("timestamp", source.getTimestamp());
            touch.putDouble("identifier", motionEvent.getPointerId(index));
            // Index and item type are added only when the source index is zero or more.
            if (source.getIndex() >= 0) {
                touch.putInt("index", source.getIndex());
                touch.putString("itemType", source.getItemType());
            }
            touches.pushMap(touch);
        }
        return touches;
    }

    public static void dispatchTouchEvent(RCTEventEmitter eventEmitter, TouchEventType type, int targetTag, TouchEventData source) {
        ChangeQuickRedirect changeQuickRedirect = TouchEventHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{eventEmitter, type, new Integer(targetTag), source}, null, changeQuickRedirect, 7884535)) {
            PatchProxy.accessDispatch(new Object[]{eventEmitter, type, new Integer(targetTag), source}, null, changeQuickRedirect, 7884535);
            return;
        }
        WritableArray eventData = createTouchList(targetTag, source);
        MotionEvent motionEvent = source.getMotionEvent();
        WritableArray changedIndices = Arguments.createArray();
        // Move and cancel mark every pointer as changed, while start and end mark only the pointer
        // that caused the action.
        if (type == TouchEventType.MOVE || type == TouchEventType.CANCEL) {
            for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                changedIndices.pushInt(i);
            }
        } else if (type == TouchEventType.START || type == TouchEventType.END) {
            changedIndices.pushInt(motionEvent.getActionIndex());
        } else {
            // Any other type is rejected with a RuntimeException before anything is sent.
            throw new RuntimeException("Unknown touch type: " + type);
        }
        // The last argument is true only for start and end events.
        eventEmitter.receiveTouches(eventEmitter.getPageId(), TouchEventType.getJSEventName(type), eventData, changedIndices, TouchEventType.START == type || TouchEventType.END == type);
    }
}
