/*
 * Shows album name headers and picture cells from one mixed list in a grid, and keeps a set of
 * picked picture ids under a limit. The class of each item decides its row: OfficialAlbumDetail
 * entries become full-width headers through the span lookup and the header view type, and other
 * items become picture cells. Binding a picture sets its thumbnail, title, review badge and
 * selection mark. Its click handler adds or removes the id in selectedIds, checks selectLimit and
 * reports the change to the listener. The setters replace the list, the limit or the selection and
 * redraw every row. Most methods first give PatchProxy the chance to handle the call.
 */
package unnamed;

import android.content.Context;
import unnamed.PhotoAlbumAdapter.SelectionListener;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialAlbumDetail;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialPictureData;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8304982987685020589L);
    }

    /**
     * Called from the picture click handler. onItemSelected or onItemDeselected comes first, then
     * onSelectedCountChanged with the set size after the change. A click refused by the limit, or
     * made on a picture that cannot be chosen, triggers none of them.
     */
    public interface SelectionListener {
        void onSelectedCountChanged(int count);

        void onItemSelected(int picID);

        void onItemDeselected(int picID);
    }

    /**
     * A mixed list of headers and pictures. isHeader and onBindViewHolder index it by adapter
     * position, so it has to match what getItemCount last reported.
     */
    public List<Object> items;
    /**
     * Ids of picked pictures. The click handlers change this set in place, and setSelectedIds
     * stores the reference it is given, so the caller's set sees every later pick.
     */
    public Set<Integer> selectedIds;
    public SelectionListener listener;
    /**
     * Stays 0 until setSelectLimit runs. With 0, every attempt to pick a new picture is refused,
     * and a dialog is shown when context is a FragmentActivity.
     */
    public int selectLimit;
    /**
     * Used for both dialogs. The limit dialog appears only when the context is a FragmentActivity,
     * while the review dialog is handed this context whatever its type.
     */
    public Context context;

    public PhotoAlbumAdapter(List<Object> items, GridLayoutManager layoutManager, Context context) {

        Object[] objArr = {items, layoutManager, context};
        ChangeQuickRedirect changeQuickRedirect = PhotoAlbumAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4580513)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4580513);
            return;
        }
        this.items = items;
        // Album name headers span the whole row; pictures take one cell each
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 3, a header position returns 3 and fills its whole row, so
                // the pictures after it start on a new row. The lookup calls isHeader each time,
                // so it follows later setItems calls.
                return PhotoAlbumAdapter.this.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        selectedIds = new HashSet<>();

        this.context = context;
    }

    public void setItems(List<Object> items) {

        Object[] objArr = {items};
        ChangeQuickRedirect changeQuickRedirect = PhotoAlbumAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13761553)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13761553);
            return;
        }
        // A null list is ignored, and the current items and display stay as they were.
        if (items == null) {
            return;
        }
        this.items = items;
        // A full refresh is used because the positions of headers and pictures may all shift.
        notifyDataSetChanged();
    }

    public void setSelectLimit(int selectLimit) {
        Object[] objArr = {selectLimit};
        ChangeQuickRedirect changeQuickRedirect = PhotoAlbumAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15818521)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15818521);
            return;
        }
        this.selectLimit = selectLimit;
        // Redraws every row, although the limit is read only when a picture is clicked.
        notifyDataSetChanged();
    }

    public void setSelectedIds(HashSet<Integer> selectedIds) {

        Object[] objArr = {selectedIds};
        ChangeQuickRedirect changeQuickRedirect = PhotoAlbumAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7853685)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7853685);
            return;
        }
        // A null set is ignored, and the previous selection stays in effect.
        if (selectedIds == null) {
            return;
        }
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = PhotoAlbumAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15897669)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15897669);
        }
        // The layout resource id doubles as the view type
        if (isHeader(position)) {
            return com.meituan.android.paladin.a.d(R.layout.official_album_name_area);
        } else {
            return com.meituan.android.paladin.a.d(R.layout.official_album_picture_item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object[] objArr = {holder, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = PhotoAlbumAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3334224)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3334224);
            return;
        }
        // The holder type and the item class are checked together. If a holder does not match its
        // item, it keeps whatever it showed from its previous binding.
        Object item = items.get(position);
        if (holder instanceof AlbumNameViewHolder && item instanceof OfficialAlbumDetail) {
            AlbumNameViewHolder nameViewHolder = (AlbumNameViewHolder) holder;
            OfficialAlbumDetail album = (OfficialAlbumDetail) item;
            nameViewHolder.nameView.setText(album.getAlbumName());
        } else if (holder instanceof PictureViewHolder && item instanceof OfficialPictureData) {
            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
            final OfficialPictureData picture = (OfficialPictureData) item;

            // An empty or null thumbnail url loads a local error image instead.
            if (TextUtils.isEmpty(picture.getThumbUrl())) {
                ImageLoader5.getInstance().load(R.mipmap.home_error_rectangle).into(pictureViewHolder.pictureView);
            } else {
                ImageLoader5.getInstance().load(picture.getThumbUrl()).into(pictureViewHolder.pictureView);
            }
            pictureViewHolder.titleView.setText(picture.getPicTitle());
            // With no review status the badge is hidden. Otherwise the badge shows the status, and
            // tapping it may open a dialog.
            if (TextUtils.isEmpty(picture.getReviewStatus())) {
                pictureViewHolder.reviewView.setVisibility(View.GONE);
            } else {
                pictureViewHolder.reviewView.setText(picture.getReviewStatus());
                pictureViewHolder.reviewView.setVisibility(View.VISIBLE);
                pictureViewHolder.reviewView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reject reasons take priority over the on-checking text. When both are
                        // empty, the tap does nothing.
                        String rejectReason = TextJoiner.joinLines(picture.getRejectReasonList());
                        if (!TextUtils.isEmpty(rejectReason)) {
                            new BaseDialog.Builder<>().setTitle(picture.getReviewStatus()).setMessage(rejectReason).setDismissOnClick(true)
                                    .addButtonText("我知道了", 1, null).create().show(context);
                        } else if (!TextUtils.isEmpty(picture.getOnCheckingDesc())) {
                            new BaseDialog.Builder<>().setTitle(picture.getReviewStatus()).setMessage(picture.getOnCheckingDesc()).setDismissOnClick(true)
                                    .addButtonText("我知道了", 1, null).create().show(context);
                        }
                    }
                });
            }
            // The mark has three states. It is hidden for pictures that cannot be chosen, and
            // otherwise shows the unselected or the selected icon depending on whether the id is
            // in selectedIds.
            if (!picture.isChoosable()) {
                pictureViewHolder.selectedView.setVisibility(View.GONE);
            } else if (!selectedIds.contains(picture.getPicId())) {
                pictureViewHolder.selectedView.setVisibility(View.VISIBLE);
                pictureViewHolder.selectedView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.image_unselected));
            } else {
                pictureViewHolder.selectedView.setVisibility(View.VISIBLE);
                pictureViewHolder.selectedView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.image_selected));
            }
            pictureViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks on pictures that cannot be chosen are ignored, which matches their
                    // hidden mark.
                    if (!picture.isChoosable()) {
                        return;
                    }
                    if (!selectedIds.contains(picture.getPicId())) {
                        // A new pick is refused once the set already holds selectLimit ids. For
                        // example, with a limit of 9 and 9 picked, a tenth tap only shows the
                        // dialog, while tapping a picture that is already picked still deselects
                        // it.
                        if (selectedIds.size() >= selectLimit) {
                            if (context instanceof FragmentActivity) {
                                FragmentActivity fragmentActivity = (FragmentActivity) context;
                                MTAlertDialog.Builder builder = new MTAlertDialog.Builder(fragmentActivity);
                                builder.setTitle(fragmentActivity.getString(R.string.photomanagement_sweet_tips));
                                // selectLimit fills the format placeholder of the message string.
                                builder.setMessage(String.format(Locale.CHINA, fragmentActivity.getString(R.string.photomanagement_max_select_pictures), selectLimit));
                                builder.setPositiveButton(R.string.dishmanagement_sure, null);
                                builder.showPlain();
                            }
                            return;
                        }
                        // Only the icon of the tapped cell is updated in place. No notify call
                        // runs, so no other row is rebound.
                        pictureViewHolder.selectedView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.image_selected));
                        selectedIds.add(picture.getPicId());
                        if (listener != null) {
                            listener.onItemSelected(picture.getPicId());
                        }
                    } else {
                        pictureViewHolder.selectedView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.image_unselected));
                        selectedIds.remove(picture.getPicId());
                        if (listener != null) {
                            listener.onItemDeselected(picture.getPicId());
                        }
                    }

                    // Runs after either branch, so the reported count is the set size after the
                    // add or the remove.
                    if (listener != null) {
                        listener.onSelectedCountChanged(selectedIds.size());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] objArr = {parent, Integer.valueOf(viewType)};
        ChangeQuickRedirect changeQuickRedirect = PhotoAlbumAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2996184)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2996184);
        }
        // Any view type other than the header layout id produces a picture holder, so
        // getItemViewType has to return only these two values.
        if (viewType == com.meituan.android.paladin.a.d(R.layout.official_album_name_area)) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.official_album_name_area), parent, false);
            return new AlbumNameViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.official_album_picture_item), parent, false);
            return new PictureViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhotoAlbumAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13288530)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13288530);
        }
        // The count includes headers and pictures alike, since both are entries of items.
        return ListUtils3.isEmpty(items) ? 0 : items.size();
    }

    public boolean isHeader(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = PhotoAlbumAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7831680)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7831680);
        }
        // A position is a header exactly when its item is an OfficialAlbumDetail. The span lookup
        // and getItemViewType both rely on this test.
        return items.get(position) instanceof OfficialAlbumDetail;
    }

    /**
     * Without a listener, clicks still change selectedIds, but nothing is reported.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }


    /**
     * Holds the header's name text view, which is looked up once when the holder is created.
     */
    private class AlbumNameViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView nameView;

        public AlbumNameViewHolder(View itemView) {
            super(itemView);
            Object[] objArr = {PhotoAlbumAdapter.this, itemView};
            ChangeQuickRedirect changeQuickRedirect = AlbumNameViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13016417)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13016417);
                return;
            }

            nameView = itemView.findViewById(R.id.official_album_area_name);
        }
    }

    /**
     * Keeps the four views of a picture cell, looked up once, so that binding does not search the
     * layout again.
     */
    private class PictureViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageView pictureView;
        public ImageView selectedView;
        public TextView titleView;
        public TextView reviewView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            Object[] objArr = {PhotoAlbumAdapter.this, itemView};
            ChangeQuickRedirect changeQuickRedirect = PictureViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1092463)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1092463);
                return;
            }

            pictureView = itemView.findViewById(R.id.official_album_picture);
            selectedView = itemView.findViewById(R.id.official_album_picture_selected);
            titleView = itemView.findViewById(R.id.official_album_picture_name);
            reviewView = itemView.findViewById(R.id.official_select_picture_review);
        }
    }
}
