package unnamed;

import android.view.MotionEvent;

import com.meituan.android.hplus.overwatch.track.event.RecordMotionEvent;
import com.meituan.android.hplus.overwatch.track.event.RecordPointer;

import java.util.ArrayList;

/**
 * Copies what the recorder keeps of a touch event, since the MotionEvent itself is recycled after
 * dispatch. Points are raw screen coordinates.
 */
public final class MotionEventConverter {

    private MotionEventConverter() {
    }

    public static RecordMotionEvent convert(MotionEvent event) {
        RecordMotionEvent record = new RecordMotionEvent();
        record.x = event.getRawX();
        record.y = event.getRawY();
        record.action = event.getActionMasked();
        record.buttonState = event.getButtonState();
        record.deviceId = event.getDeviceId();
        record.eventTime = event.getEventTime();
        record.pointers = new ArrayList<>(event.getPointerCount());
        // Pointer offsets are taken relative to the raw point of the first pointer.
        float offsetX = event.getRawX() - event.getX();
        float offsetY = event.getRawY() - event.getY();
        for (int i = 0; i < event.getPointerCount(); i++) {
            RecordPointer pointer = new RecordPointer();
            pointer.id = event.getPointerId(i);
            pointer.x = event.getX(i) + offsetX;
            pointer.y = event.getY(i) + offsetY;
            pointer.toolType = event.getToolType(i);
            record.pointers.add(pointer);
        }
        return record;
    }
}
