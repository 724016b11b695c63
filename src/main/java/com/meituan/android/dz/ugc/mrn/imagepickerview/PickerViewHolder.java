/*
 * Base holder for media item rows in a RecyclerView; subclasses supply the image view, and bind
 * stores the item's localId in position.
 */
package com.meituan.android.dz.ugc.mrn.imagepickerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.dz.ugc.model.MediaItem;

public abstract class PickerViewHolder extends RecyclerView.ViewHolder {

    public int position = -1;

    public PickerViewHolder(View view) {
        super(view);
    }

    public abstract ImageView getImageView();

    public void bind(MediaItem data, int position) {
        // A null item leaves position unchanged, so it stays -1 if no item was ever bound.
        if (data != null) {
            this.position = data.localId;
        }
    }

}
