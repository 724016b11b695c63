package unnamed;

/**
 * An adapter whose items can be dragged to a new place; gets the from and to adapter positions of
 * each drag step (from ItemMoveCallback).
 */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
