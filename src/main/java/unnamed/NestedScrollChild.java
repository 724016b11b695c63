/*
 * Declares the single callback for halting a nested scroll.
 */
package unnamed;

public interface NestedScrollChild {
    /**
     * 停止嵌套滚动
     */
    void stopNestedScroll();
}
