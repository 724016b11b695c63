/*
 * Single-method listener contract: an implementer gets one notification with no arguments and
 * returns nothing.
 */
package unnamed;

public interface CustomViewHideListener {
    // 视图移除时调用
    void onHideCustomView();
}
