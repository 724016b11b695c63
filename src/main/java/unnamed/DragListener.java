/*
 * Callback interface that receives the horizontal and vertical movement of a drag as two floats.
 */
package unnamed;

public interface DragListener {
    /**
     * 处理拖动事件
     */
    void onDrag(final float deltaX, final float deltaY);
}
