/*
 * Callback reporting a rectangle's left and top together with maxTop and maxBottom.
 */
package unnamed;

public interface OnRectChangedListener {
    void onRectChanged(int left, int top, int maxTop, int maxBottom);
}
