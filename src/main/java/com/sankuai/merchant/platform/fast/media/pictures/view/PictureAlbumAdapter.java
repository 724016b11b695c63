/*
 * Binds rows of an album cursor into list items and reports each bound row to an optional
 * listener. newView inflates the item layout, caches its cover, name and count views in an
 * AlbumViewHolder and stores that holder as the view's tag. bindView reads the tag back, fills the
 * bucket id from the column named at construction and the name from bucket_display_name, then
 * passes the position, a Bundle holding the id and the holder to notifyItemClick. Every method
 * first asks PatchProxy whether a replacement is registered under its numeric id; if one is, the
 * call is sent there and the method's own body is skipped.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.content.Context;
import com.sankuai.merchant.platform.fast.media.pictures.view.PictureAlbumAdapter.BucketSelectListener;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.BaseCursorAdapter;

public class PictureAlbumAdapter extends BaseCursorAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Name of the cursor column that holds each row's bucket id; bindView looks it up by name on
     * every bind, so a name the cursor lacks yields index -1.
     */
    public String bucketColumn;
    /**
     * May be null, in which case notifyItemClick does nothing.
     */
    public BucketSelectListener listener;

    static {
        com.meituan.android.paladin.a.c(-8397753862461721542L);
    }

    /**
     * Per-item view cache stored as the inflated view's tag; bucketId is rewritten on each bind,
     * so it matches the row last bound into that view.
     */
    public static final class AlbumViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bucketId;
        public ImageView cover;
        public TextView count;
        public TextView name;
    }

    public PictureAlbumAdapter(Context context, Cursor cursor, String str, BucketSelectListener bucketSelectListener) {
        super(context, cursor, false);
        Object[] objArr = {context, cursor, str, bucketSelectListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10127644)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10127644);
            return;
        }
        // If PatchProxy handles construction, both fields stay null.
        this.bucketColumn = str;
        this.listener = bucketSelectListener;
    }

    @Override // unnamed.BaseCursorAdapter
    public void bindView(View view, Context context, Cursor cursor) {
        Object[] objArr = {view, context, cursor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 996170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 996170);
            return;
        }
        // Relies on newView having set an AlbumViewHolder as the tag; a view built anywhere else
        // would fail this cast.
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) view.getTag();
        albumViewHolder.bucketId = cursor.getString(cursor.getColumnIndex(this.bucketColumn));
        albumViewHolder.name.setText(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
        // The count label is cleared on each bind, so a recycled view shows no count left over
        // from an earlier row.
        albumViewHolder.count.setText((CharSequence) null);
        Bundle bundle = new Bundle();
        bundle.putString("bucketId", albumViewHolder.bucketId);
        // Each bind is passed on to the listener with the cursor's current position and a Bundle
        // whose key bucketId holds the same id as the holder.
        notifyItemClick(cursor.getPosition(), bundle, albumViewHolder);
    }

    @Override // unnamed.BaseCursorAdapter
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        Object[] objArr = {context, cursor, viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2502527)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2502527);
        }
        // Inflated with no parent, so the item root's layout params are not resolved against a
        // parent here.
        View inflate = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.pictures_image_album_list_item), (ViewGroup) null);
        AlbumViewHolder albumViewHolder = new AlbumViewHolder();
        albumViewHolder.cover = (ImageView) inflate.findViewById(R.id.bucket_cover);
        albumViewHolder.name = (TextView) inflate.findViewById(R.id.bucket_name);
        albumViewHolder.count = (TextView) inflate.findViewById(R.id.image_count);
        inflate.setTag(albumViewHolder);
        return inflate;
    }

    public void notifyItemClick(int i, Bundle bundle, AlbumViewHolder albumViewHolder) {
        Object[] objArr = {new Integer(i), bundle, albumViewHolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 466502)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 466502);
            return;
        }
        BucketSelectListener bucketSelectListener = this.listener;
        if (bucketSelectListener != null) {
            bucketSelectListener.onBucketSelected(i, bundle, albumViewHolder);
        }
    }

    /**
     * Receives the row position, a Bundle keyed by bucketId and the holder of the bound view.
     */
    public interface BucketSelectListener {
        void onBucketSelected(int i, Bundle bundle, AlbumViewHolder albumViewHolder);
    }
}
