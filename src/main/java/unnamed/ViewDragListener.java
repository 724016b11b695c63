/*
 * Callbacks for dragging a media item's view, reporting the item and position while the drag
 * starts and moves.
 */
package unnamed;

import android.view.View;

public interface ViewDragListener {
    void onDragStart(View view, MediaItem item, int position);

    void onDragMove(View view, MediaItem item, int position);

    void onDragEnd();
    void setListener(MediaItem itemViewHolder);

}
