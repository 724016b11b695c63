/*
 * Backs a RecyclerView grid of PictureData: the constructor copies the given pictures and appends
 * a DEFAULT-state item, and getItemViewType maps DEFAULT items to view type 110 (the add cell) and
 * all other states to 111 (a picture cell). onBindViewHolder wires the add cell to the listener's
 * onAddClick and, for picture cells, picks the edit or detail binding from the type string. Drag
 * reordering arrives through onItemMove, which swaps neighbours in the shared pictures list and
 * tells both the adapter and the listener. getPictures and the detail preview drop the last
 * element, expecting it to be that appended item.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.fast.media.pictures.activity.NetImagePreviewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureGridAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds every shown item; the last one is expected to be the add placeholder, which
     * getPictures and the preview leave out.
     */
    public List<PictureData> pictures;
    /**
     * Stays null until setOnPictureActionListener receives a non-null value; add and delete clicks
     * check for null before calling it.
     */
    public OnPictureActionListener listener;
    public Context context;
    /**
     * Selects the picture binding: "edit_image_grid" or "detail_head_image"; any other value
     * leaves picture cells without binding.
     */
    public String type;

    static {
        com.meituan.android.paladin.a.c(-968422809761516401L);
    }

    /**
     * The pictures are copied into a fresh ArrayList, so later swaps and removals change only this
     * adapter's list; e.g. three pictures give four items, the fourth being the add cell.
     */
    public PictureGridAdapter(Context context, List<PictureData> picDatas, String type) {
        Object[] objArr = {context, picDatas, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15424651)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15424651);
            return;
        }
        this.pictures = new ArrayList();
        this.context = context;
        this.type = type;
        pictures.clear();
        pictures.addAll(picDatas);
        // Trailing placeholder item that shows the "add" cell
        PictureData picDataAdd = new PictureData();
        picDataAdd.setState(PictureData.State.DEFAULT);
        pictures.add(picDataAdd);
    }


    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1365097)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1365097);
        }

        // With the placeholder present the count is the picture count plus one; when
        // CollectionUtils4 reports the list empty, 0 is returned.
        return CollectionUtils4.isEmptyList(pictures) ? 0 : pictures.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14800840)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14800840);
        }
        // 110 marks the add cell and 111 a picture cell; onCreateViewHolder and onBindViewHolder
        // compare against the same two numbers, so all three must change together.
        return pictures.get(position).getState().equals(PictureData.State.DEFAULT) ?
                110 : 111;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] objArr = {parent, Integer.valueOf(viewType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6636703)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6636703);
        }
        if (viewType == 110) {
            View view = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.photomanage_head_pic_add_item), parent, false);
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.photomanage_head_pic_item), parent, false);
            return new PictureViewHolder(view);
        }

    }

    private void bindImageView(PictureViewHolder holder, final int position) {
        Object[] objArr = {holder, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13245452)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13245452);
            return;
        }
        // Only the first cell shows the label and the overlay is always hidden in detail mode; the
        // image loads from the full url with a 5 dp corner radius and is left untouched when the
        // item is null or its url is empty.
        if (position == 0) {
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.GONE);
        }
        holder.image.setVisibility(View.VISIBLE);
        holder.overlay.setVisibility(View.GONE);
        if (pictures.get(position) != null && !TextUtils.isEmpty(pictures.get(position).getUrl())) {
            ImageLoader5.getInstance().load(pictures.get(position).getUrl()).cornerRadius(ScreenUtils12.dp2px(context, 5.0f)).into(holder.image);
        }
    }

    private void bindEditItem(PictureViewHolder holder, final PictureData data, final int position) {
        Object[] objArr = {holder, data, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3735854)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3735854);
            return;
        }
        if (position == 0) {
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.GONE);
        }
        holder.image.setVisibility(View.VISIBLE);
        // Items in DEFAULT state hide the overlay; any other state shows it and arms the delete
        // button.
        if (pictures.get(position).getState().equals(PictureData.State.DEFAULT)) {
            holder.overlay.setVisibility(View.GONE);
        } else {
            holder.overlay.setVisibility(View.VISIBLE);
            // The click removes the bound item object via List.remove(Object), reports the
            // position captured at bind time, then redraws the whole grid so every remaining cell
            // rebinds with its new position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pictures.remove(data);
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                    notifyDataSetChanged();
                }
            });

        }
        // Only SUCCESS items load an image here, and they use the thumbnail url rather than the
        // full url used in detail mode.
        if (pictures.get(position).getState().equals(PictureData.State.SUCCESS)) {
            if (pictures.get(position).getThumbUrl() != null) {
                ImageLoader5.getInstance().load(pictures.get(position).getThumbUrl()).cornerRadius(ScreenUtils12.dp2px(context, 5.0f)).into(holder.image);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder bindViewHolder, int position) {
        Object[] objArr = {bindViewHolder, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5566164)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5566164);
            return;
        }
        int viewType = getItemViewType(position);
        final PictureData picData = pictures.get(position);
        if (viewType == 110) {
            final AddViewHolder holder = (AddViewHolder) bindViewHolder;
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else {
            PictureViewHolder holder = (PictureViewHolder) bindViewHolder;
            // type is read on every bind, so a setType followed by a notify switches the cells
            // between edit and detail binding.
            if (type.equals("edit_image_grid")) {
                bindEditItem(holder, picData, position);
            } else if (type.equals("detail_head_image")) {
                bindImageView(holder, position);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CollectionUtils4.isEmptyList(pictures)) return;
                        // The preview list excludes the last item, the add placeholder; e.g. with
                        // items [A, B, add], tapping B opens a two-item list at index 1.
                        ArrayList<PictureData> previewList = new ArrayList<>(pictures.subList(0, pictures.size() - 1));
                        Intent intent = NetImagePreviewActivity.createIntentForList(previewList, position);
                        // The intent is started only from a FragmentActivity context and only when
                        // createIntentForList returned one.
                        if (!(context instanceof FragmentActivity) || intent == null) {
                            return;
                        }
                        context.startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * Holds just the clickable container of the add cell layout.
     */
    private static class AddViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ConstraintLayout content;

        public AddViewHolder(View view) {
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16406194)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16406194);
                return;
            }
            content = itemView.findViewById(R.id.add_image_content);
        }
    }

    /**
     * Caches the picture cell's image, delete button, label and overlay views; the
     * LifecycleCallback2 hooks toggle the label and dim the whole cell to 0.8 alpha when hidden,
     * restoring full opacity when shown.
     */
    private static class PictureViewHolder extends RecyclerView.ViewHolder implements LifecycleCallback2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView image;
        public ImageView deleteButton;
        public TextView label;
        public FrameLayout overlay;

        public PictureViewHolder(View itemView) {
            super(itemView);
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 713840)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 713840);
                return;
            }
            image = itemView.findViewById(R.id.image_view);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            label = itemView.findViewById(R.id.page_picture_label);
            overlay = itemView.findViewById(R.id.trans_overlay);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            Object[] objArr = {Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10325754)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10325754);
            } else if (visible) {
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShow() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8392665)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8392665);
            } else {
                itemView.setAlpha(1.0f);
            }
        }

        @Override
        public void onHide() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7461082)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7461082);
            } else {
                itemView.setAlpha(0.8f);
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        Object[] objArr = {Integer.valueOf(fromPosition), Integer.valueOf(toPosition)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13642300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13642300);
            return;
        }
        // Moving one step at a time keeps the items in between in order; e.g. moving 0 to 2 swaps
        // (0,1) then (1,2), so [A,B,C] becomes [B,C,A], matching what notifyItemMoved animates.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(pictures, i, i + 1);
            }
        } else {
            // Moving backwards mirrors this; 2 to 0 swaps (2,1) then (1,0), turning [A,B,C] into
            // [C,A,B].
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(pictures, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // The listener is called without a null check, so one must be set before drag moves reach
        // this method.
        listener.onMove(fromPosition, toPosition);
    }

    // Returns all pictures except the trailing "add" placeholder
    public List<PictureData> getPictures() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8032116)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8032116);
        }
        // A fresh list is built each call; with only the placeholder, or an empty list, the loop
        // runs zero times and the result is empty.
        List<PictureData> newPictures = new ArrayList<>();
        for (int i = 0; i < pictures.size() - 1; i++) {
            newPictures.add(pictures.get(i));
        }
        return newPictures;
    }

    /**
     * Takes effect at the next bind; the adapter does not refresh itself here.
     */
    public void setType(String type) {
        this.type = type;
    }


    public void setOnPictureActionListener(OnPictureActionListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3762374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3762374);
            return;
        }
        // A null argument is ignored, so this setter cannot clear an existing listener.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * The given list replaces the field as is, with no placeholder appended and no notify; callers
     * wanting the add cell and correct getPictures output must supply the trailing item
     * themselves.
     */
    public void setPictures(List<PictureData> pictures) {
        this.pictures = pictures;
    }


    /**
     * Callbacks for the add cell, delete buttons and drag moves; onDeleteClick receives the
     * position bound to the deleted cell after the item has already left the list.
     */
    public interface OnPictureActionListener {
        void onAddClick();

        void onDeleteClick(int position);

        void onMove(int fromPosition, int toPosition);
    }
}
