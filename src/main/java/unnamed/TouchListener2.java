package unnamed;

import android.view.MotionEvent;

/**
 * Callback that receives each touch event as it occurs.
 */
public interface TouchListener2 {

    /**
     * 触屏事件回调
     *
     * @param event 触屏事件
     */
    void onTouch(MotionEvent event);

}
