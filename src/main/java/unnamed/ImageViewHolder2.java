/*
 * Base RecyclerView holder for image items: it records the bound item's type and leaves subclasses
 * to expose their ImageView.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageViewHolder2 extends RecyclerView.ViewHolder {
    public int itemType;

    public ImageViewHolder2(View itemView) {
        super(itemView);
        // -1 marks a holder that has not yet been bound to a non-null item.
        this.itemType = -1;
    }

    public void bind(ImageItem2 picItem, int position) {
        // A null item keeps the previous type, so a recycled holder may still report its old one.
        if (picItem != null) {
            this.itemType = picItem.type;
        }
    }

    public abstract ImageView getImageView();

}
