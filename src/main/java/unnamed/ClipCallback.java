/*
 * Callback for clipping that receives updated widget rectangles, or a failure reason with a
 * message.
 */
package unnamed;

import android.graphics.RectF;

import com.sankuai.wme.asg.util.FailReason;

public interface ClipCallback {
    void onRectUpdate(String widgetId, RectF rect);

    void onFail(FailReason failReason, String message, Integer extra);
}
