package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks for drag gestures on RecyclerView items: select, move, drop and clear.
 */
public interface ItemTouchCallback {

    void onItemClear(RecyclerView.z viewHolder, int flag);

    boolean onDragMove(RecyclerView.z viewHolder, int flag, float dx, float dy);

    void onItemDrop(RecyclerView.z viewHolder, int flag);

    void onItemSelected(RecyclerView.z viewHolder, int flag);
}
