/*
 * Hooks for custom drawing below and above an item View during RecyclerView touch interaction,
 * given offsets dX and dY and the action state, plus notifications when an item View is selected
 * and cleared.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemTouchUiCallback {
    void onDraw(Canvas c, RecyclerView recyclerView, View viewHolder, float dX, float dY, int actionState, boolean currentlyActive);

    void onDrawOver(Canvas c, RecyclerView recyclerView, View viewHolder, float dX, float dY, int actionState, boolean currentlyActive);

    void onSelected(View viewHolder);

    void onClear(View viewHolder);
}
