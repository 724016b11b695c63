/*
 * Shows image thumbnails in a RecyclerView grid, each with a numbered check box, with an optional
 * camera cell at position 0. Selection state is held by the PhotoSelectManager from getInstance(),
 * not by the adapter. Each bind looks up the item's path in picker.getSelectedItems() to set the
 * checked state and the number shown. Each tap on the select area writes back through
 * picker.setItemSelected and then rebinds every row. getItem, getItemCount and getItemViewType all
 * apply the same one-cell camera offset, so they must change together.
 */
package unnamed;

import android.app.Activity;
import unnamed.PhotoSelectAdapter.ImageViewHolder2;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.dianping.bizcomponent.photoselect.bean.ImageItem;
import com.dianping.bizcomponent.photoselect.ui.PhotoSelectManager;
import com.dianping.bizcomponent.photoselect.util.PhotoSelectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

public class PhotoSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int ITEM_TYPE_CAMERA = 0;
    public static final int ITEM_TYPE_NORMAL = 1;

    public Activity activity;
    public ArrayList<ImageItem> imageItems;
    public LayoutInflater inflater;
    /**
     * Side length of each square cell, also used as the requested thumbnail size; taken from
     * PhotoSelectUtils.getItemWidth when the adapter is built.
     */
    public int thumbSize;
    public PhotoSelectManager picker;
    public OnImageItemClickListener listener;
    /**
     * While true, bind does not load thumbnails, so a recycled cell keeps whatever image it last
     * showed until loading resumes.
     */
    public boolean imageLoadPaused;
    /**
     * Read once from picker.isShowCamera() in the constructor, so later changes in the picker are
     * not picked up.
     */
    public boolean showCameraItem;

    /**
     * Both colours are read only when a holder is created, so setSelectedColor and
     * setUnselectedColor affect only holders created after the call.
     */
    @ColorInt public int selectedColor;
    @ColorInt public int unselectedColor;

    public interface OnImageItemClickListener {
        void onImageItemClick(View view, ImageItem imageItem, int position);
    }

    /**
     * Used for every view type, the camera cell included; the camera cell has no ImageItem, so
     * bind leaves it untouched.
     */
    class ImageViewHolder2 extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageView thumbView;
        public CheckBox checkBox;
        public View selectLayout;

        public ImageViewHolder2(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{PhotoSelectAdapter.this, itemView}, this, changeQuickRedirect, 13396927)) {
                PatchProxy.accessDispatch(new Object[]{PhotoSelectAdapter.this, itemView}, this, changeQuickRedirect, 13396927);
                return;
            }
            // Forces the cell to a thumbSize square. The layout params exist because
            // onCreateViewHolder inflates with the parent passed in.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = thumbSize;
            layoutParams.width = thumbSize;
            itemView.requestLayout();

            thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
            selectLayout = itemView.findViewById(R.id.photo_select_layout);
            checkBox = (CheckBox) itemView.findViewById(R.id.photo_select);

            Drawable checkBoxCheckBackground = PhotoSelectUtils.createCheckableDrawable(0xFFFFFFFF,
                    0x00000000,
                    PhotoSelectAdapter.this.selectedColor);

            checkBox.setBackground(checkBoxCheckBackground);
            checkBox.setTextColor(PhotoSelectAdapter.this.unselectedColor);
        }

        public void bind(final int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 3142553)) {
                PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 3142553);
                return;
            }
            // getItem returns null for the camera cell, which ends binding here.
            final ImageItem imageItem = getItem(position);
            if (imageItem == null) {
                return;
            }
            checkBox.setVisibility(View.VISIBLE);

            // The number shown is the item's index in the picker's selected list, plus one, so the
            // third image selected shows "3".
            int checkedIndex = indexOf(imageItem);

            if (checkedIndex >= 0) {
                checkBox.setChecked(true);
                checkBox.setText(String.valueOf(checkedIndex + 1));
            } else {
                checkBox.setChecked(false);
                checkBox.setText("");
            }

            if (!imageLoadPaused) {
                picker.getProvider().load(activity, imageItem.path, thumbView, thumbSize, thumbSize);
            }
            // Listeners are set again on every bind so that a recycled view reports its current
            // item and position.
            setClickListeners(imageItem, position);
        }

        public int indexOf(ImageItem imageItem) {
            if (PatchProxy.isSupport(new Object[]{imageItem}, this, changeQuickRedirect, 9416627)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{imageItem}, this, changeQuickRedirect, 9416627);
            }
            // Images are matched by path through TextUtils.equals, so two ImageItem objects with
            // the same path count as the same image. The scan is linear and returns the first
            // match.
            ArrayList<ImageItem> selectedItems = picker.getSelectedItems();
            if (selectedItems == null || selectedItems.size() == 0) {
                return -1;
            }
            for (int i = 0;i < selectedItems.size();i++) {
                ImageItem item = selectedItems.get(i);
                if (TextUtils.equals(imageItem.path, item.path)) {
                    return i;
                }
            }
            return -1;
        }

        public void setClickListeners(final ImageItem item, final int position) {
            if (PatchProxy.isSupport(new Object[]{item, position}, this, changeQuickRedirect, 8642802)) {
                PatchProxy.accessDispatch(new Object[]{item, position}, this, changeQuickRedirect, 8642802);
                return;
            }
            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the whole cell view, not the thumbnail view that was tapped.
                        listener.onImageItemClick(itemView, item, position);
                    }
                }
            });

            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is toggled before the limit check, so from here on isChecked is the
                    // state the user is asking for.
                    checkBox.toggle();

                    int selectLimit = picker.getSelectLimit();

                    // Example: the limit is 9 and 9 items are already selected. Tapping an
                    // unselected image toggles it to checked, 9 >= 9 is true, the toast shows and
                    // the box is unchecked again without the picker being touched. Unchecking
                    // always takes the else branch.
                    if (checkBox.isChecked() &&
                            picker.getSelectedItems().size() >= selectLimit) {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.biz_com__select_limit, selectLimit),
                                Toast.LENGTH_SHORT).show();
                        checkBox.setChecked(false);
                    } else {
                        boolean checked = checkBox.isChecked();
                        // position is the adapter position, which includes the camera offset when
                        // showCameraItem is set.
                        picker.setItemSelected(position, item, checked);
                        // A full refresh is needed because adding or removing one selection
                        // renumbers every other selected cell.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    static {
        com.meituan.android.paladin.a.c(-5355196551489741456L);
    }

    public PhotoSelectAdapter(Activity activity, ArrayList<ImageItem> imageItems) {
        if (PatchProxy.isSupport(new Object[]{activity, imageItems}, this, changeQuickRedirect, 2904812)) {
            PatchProxy.accessDispatch(new Object[]{activity, imageItems}, this, changeQuickRedirect, 2904812);
            return;
        }
        this.imageLoadPaused = false;

        this.activity = activity;
        // Null or empty input is replaced with a new list, so size() and get() in the other
        // methods always have a list to work on.
        if (imageItems != null && imageItems.size() != 0) {
            this.imageItems = imageItems;
        } else {
            this.imageItems = new ArrayList<>();
        }
        thumbSize = PhotoSelectUtils.getItemWidth(this.activity);
        this.picker = PhotoSelectManager.getInstance();
        this.showCameraItem = this.picker.isShowCamera();
        inflater = LayoutInflater.from(activity);
        selectedColor = Color.parseColor("#FF6633");
        unselectedColor = 0xFFFFFFFF;
    }

    public ImageItem getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 13616316)) {
            return (ImageItem) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 13616316);
        }
        // With the camera cell, adapter position p reads imageItems at p - 1, so position 3 reads
        // index 2. Positions out of range throw from ArrayList.get.
        if (this.showCameraItem) {
            if (position == 0) {
                return null;
            }
            return this.imageItems.get(position - 1);
        } else {
            return this.imageItems.get(position);
        }
    }

    public void setImageItems(ArrayList<ImageItem> imageItems) {
        if (PatchProxy.isSupport(new Object[]{imageItems}, this, changeQuickRedirect, 13097047)) {
            PatchProxy.accessDispatch(new Object[]{imageItems}, this, changeQuickRedirect, 13097047);
            return;
        }

        // An empty list passed in is not kept; a new one is used instead, so later additions to
        // the caller's empty list are not seen here.
        if (imageItems != null && imageItems.size() != 0) {
            this.imageItems = imageItems;
        } else {
            this.imageItems = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    public void setImageLoadPaused(boolean imageLoadPaused) {
        // the patch system receives booleans boxed as Byte
        if (PatchProxy.isSupport(new Object[]{imageLoadPaused ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 2525396)) {
            PatchProxy.accessDispatch(new Object[]{imageLoadPaused ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 2525396);
            return;
        }

        this.imageLoadPaused = imageLoadPaused;
        // Only resuming triggers a refresh, so cells bound while loading was paused get their
        // thumbnails loaded.
        if (!imageLoadPaused) {
            notifyDataSetChanged();
        }
    }

    @Override
    public ImageViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 2345265)) {
            return (ImageViewHolder2)PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 2345265);
        }
        // viewType is ignored, so every cell, the camera cell included, inflates the same image
        // layout.
        return new ImageViewHolder2(this.inflater.inflate(com.meituan.android.paladin.a.d(R.layout.adapter_image_list_item), parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, position}, this, changeQuickRedirect, 16123309)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, position}, this, changeQuickRedirect, 16123309);
            return;
        }

        if (viewHolder instanceof ImageViewHolder2) {
            ((ImageViewHolder2) viewHolder).bind(position);
        }
    }
    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it changes whenever items shift.
        return (long) i;
    }

    @Override
    public int getItemViewType(final int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 3405090)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 3405090);
        }
        return (showCameraItem && position == 0) ? ITEM_TYPE_CAMERA : ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7336450)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7336450);
        }

        // One extra slot is added for the camera cell; for example, 20 images give a count of 21.
        return this.showCameraItem ? this.imageItems.size() + 1 : this.imageItems.size();
    }
    public void setListener(final OnImageItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(@ColorInt final int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setUnselectedColor(@ColorInt final int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }
}
