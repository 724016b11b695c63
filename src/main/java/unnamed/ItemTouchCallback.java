/*
 * Callback for the stages of touching a RecyclerView item: selection, drag movement with x and y
 * offsets, drop and clearing.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchCallback {

    void onItemClear(RecyclerView.ViewHolder viewHolder, int flag);

    boolean onDragMove(RecyclerView.ViewHolder viewHolder, int flag, float dx, float dy);

    void onItemDrop(RecyclerView.ViewHolder viewHolder, int flag);

    void onItemSelected(RecyclerView.ViewHolder viewHolder, int flag);
}
