/*
 * Tells whether a touch lies outside an EditText by comparing the event coordinates with the
 * view's location in its window and its size.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextTouchUtil extends BaseTouchHelper {
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // returns true.
            if ((event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                // 点击的是输入框区域
                return false;
            }
            return true;
        }
        // A null view or a view that is not an EditText always gives false.
        return false;
    }
}
