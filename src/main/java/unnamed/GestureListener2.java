/*
 * Callbacks reporting scroll state, a child starting native gesture handling, and exceptions
 * raised during handling.
 */
package unnamed;

import android.view.MotionEvent;

public interface GestureListener2 {
    /**
     * 是否正在滚动
     * @param scrolling true 正在滚动
     */
    void onScrolling(boolean scrolling);
    
    /**
    * 子组件已经开始处理原生手势
    */
    void onChildStartedNativeGesture(MotionEvent motionEvent);
    
    void handleException(Throwable throwable);
}
