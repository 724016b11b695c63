/*
 * Lets a view accept a TouchInterceptor for its touch events.
 */
package unnamed;

public interface TouchInterceptable {

    /**
     * 设置拦截触摸事件的监听器
     *
     * @param listener
     */
    void setOnInterceptTouchEventListener(TouchInterceptor listener);
}
