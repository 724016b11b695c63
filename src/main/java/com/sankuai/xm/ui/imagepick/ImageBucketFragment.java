/*
 * Shows the device's image albums as a list: one loader queries the external MediaStore images
 * table for bucket id and name rows, and the adapter puts a "recent images" row in front of them.
 * Each time a row is bound, the adapter restarts a second loader whose id is the row position and
 * which queries that row's images by descending _ID. That loader's result sets the row's cover
 * from the first image path and sets its count label. loadingTask links those per-row loader ids
 * to the view holders waiting on them, so a recycled row only takes the result of its latest
 * query. Each method first asks PatchProxy whether a redirect is registered for it and, if so,
 * dispatches there instead of running its body.
 */
package com.sankuai.xm.ui.imagepick;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.ui.R;

import java.io.File;
import java.util.HashMap;

/**
 * Loader ids are split by sign: -1 is the bucket list, while ids of zero and up are adapter
 * positions, one per bound row.
 */
public class ImageBucketFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Negative so it cannot clash with the per-row loaders, whose ids are list positions starting
     * at 0.
     */
    private static final int QUERY_IMAGE_BUCKET_LIST = -1;
    /**
     * Never used as a loader id; its string form "-2" marks the holder of row 0 so onLoadFinished
     * can cap that row's count.
     */
    private static final int QUERY_PERCENT_IMAGE_LIST = -2;

    private LoaderManager loaderManager;
    private ImageBucketAdapter adapter;
    /**
     * Maps a per-row loader id (the list position) to the holder whose cover and count that
     * loader's result should fill; loadBucketInfo keeps each holder under at most one key.
     */
    private HashMap<Integer, Holder> loadingTask;
    private int bucketCoverSide;

    public ImageBucketFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71995a6955f34552edab6a5655730fd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71995a6955f34552edab6a5655730fd7", new Class[0], Void.TYPE);
        } else {
            loadingTask = new HashMap<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cd231760c8e6d8017d5030f6b75d42cb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cd231760c8e6d8017d5030f6b75d42cb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // Used by the loader calls in onStart and getView, which both run after onCreate in the
        // fragment lifecycle.
        loaderManager = getLoaderManager();
        bucketCoverSide = UiUtils.dp2px(getActivity(), 48);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a10a2c6bf4376e59a4dbf261729e727d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a10a2c6bf4376e59a4dbf261729e727d", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();

        // Runs on every start; initLoader reuses the bucket-list loader if it already exists and
        // hands back its last cursor instead of starting a new query.
        loadBucketList();
    }

    private void loadBucketList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b6ca10872a743b10513b826b77d6b10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b6ca10872a743b10513b826b77d6b10", new Class[0], Void.TYPE);
        } else {
            loaderManager.initLoader(QUERY_IMAGE_BUCKET_LIST, null, this);
        }
    }

    private void loadBucketInfo(int index, Bundle bundle, Holder holder) {
        if (PatchProxy.isSupport(new Object[]{index, bundle, holder}, this, changeQuickRedirect, false, "65cb4f184802c25855f922f158b9f60a", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class, Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index, bundle, holder}, this, changeQuickRedirect, false, "65cb4f184802c25855f922f158b9f60a", new Class[]{Integer.TYPE, Bundle.class, Holder.class}, Void.TYPE);
        } else {
            // Drops whatever position this holder, possibly recycled, was waiting on, so a late
            // result for that old position finds no holder in onLoadFinished and is ignored.
            // Removing one mapping is enough because the put below keeps each holder under a
            // single key.
            loadingTask.values().remove(holder);
            // Replaces any other holder that was waiting on this position.
            loadingTask.put(index, holder);
            // restartLoader starts a new query with this row's current bucket id, since the bucket
            // at this position may have changed.
            loaderManager.restartLoader(index, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{id, args}, this, changeQuickRedirect, false, "a379f9c542401a1ea43313851d2785d9", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{id, args}, this, changeQuickRedirect, false, "a379f9c542401a1ea43313851d2785d9", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        }
        // Aliasing bucket_id to _id lets the adapter read each bucket's id from the _id column;
        // the distinct parameter asks for one row per id and name pair rather than one per image.
        if (id == QUERY_IMAGE_BUCKET_LIST) {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendQueryParameter("distinct", "true").build();
            String[] projection = new String[]{
                    "bucket_id" + " AS _id",
                    "bucket_display_name"
            };
            return new HotfixCursorLoader(getActivity(), uri, projection, null, null, null);
        } else if (id == 0) {
            // first list row: recent images across all buckets
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA
            };

            // Only the first row is read for the cover, so sorting by descending _ID puts the
            // image with the highest id first; the total row count becomes the label.
            return new HotfixCursorLoader(getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media._ID + " DESC");
        } else {
            // Row loaders get their bundle from getView, which always puts bucketId; without that
            // key no loader is built and null is returned.
            if (args.containsKey("bucketId")) {
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA
                };

                String bucketId = args.getString("bucketId");
                // A fresh holder whose cursor move failed has no id yet, so the bundle holds null;
                // the empty string keeps the selection argument non-null.
                if (bucketId == null) {
                    bucketId = "";
                }
                return new HotfixCursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Images.Media.BUCKET_ID + "= ? AND " + MediaStore.Images.Media.DATA + ">'/0'",
                        new String[]{bucketId}, MediaStore.Images.Media._ID + " DESC");
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "2dc5def8aaa58572e170cdc36a1d12a2", 4611686018427387904L, new Class[]{Loader.class, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "2dc5def8aaa58572e170cdc36a1d12a2", new Class[]{Loader.class, Cursor.class}, Void.TYPE);
            return;
        }
        int id = loader.getId();
        if (id == QUERY_IMAGE_BUCKET_LIST) {
            // The adapter is built on the first result and reused afterwards; setCursor swaps the
            // cursor and refreshes the list.
            if (adapter == null) {
                adapter = new ImageBucketAdapter(getActivity(), data);
                setListAdapter(adapter);
            } else {
                adapter.setCursor(data);
            }
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.selector_list_item_background);
            getListView().setSelector(drawable);
        } else {
            // Removing the entry both consumes it and tells whether this result is still wanted:
            // null means the holder has moved to another position or the loader was reset.
            Holder holder = loadingTask.remove(id);
            // An empty result, such as a bucket with no matching images, leaves the default cover
            // and the blank count set in getView.
            if (holder == null || data == null || !data.moveToFirst()) {
                return;
            }
            String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
            // If the first image's file no longer exists, neither the cover nor the count is
            // updated.
            if (!new File(path).exists()) {
                return;
            }
            ImageLoader.load(path).scale(1).into(holder.cover);
            // Row 0 counts every external image, but its label is capped below: 45 images show
            // "(30)", while a bucket with 7 images shows "(7)".
            holder.count.setText("(" + data.getCount() + ")");
            if (holder.id.equals("-2")) {
                holder.count.setText("(" + (data.getCount() > 30 ? 30 : data.getCount()) + ")");
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "83c03c089867b682245bf602e18a4d3a", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "83c03c089867b682245bf602e18a4d3a", new Class[]{Loader.class}, Void.TYPE);
            return;
        }
        int id = loader.getId();
        if (id == QUERY_IMAGE_BUCKET_LIST) {
            // With a null cursor getCount returns 0, so the list empties.
            if (getListAdapter() != null) {
                ((ImageBucketAdapter) getListAdapter()).setCursor(null);
            }
        } else {
            // Forgets the holder waiting on this position, keeping the map in step with live
            // loaders.
            loadingTask.remove(id);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{l, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "dd04ae78e888208b6f6e2c223a6fbb14", 4611686018427387904L, new Class[]{ListView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "dd04ae78e888208b6f6e2c223a6fbb14", new Class[]{ListView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (position == 0) {
            ((ImagePickActivity)getActivity()).openPercentBucket();
        } else {
            // The tag was set in getView, so the holder carries the bucket id and the shown name;
            // the casts to ImagePickActivity throw if the fragment is hosted by another activity.
            Holder holder = (Holder) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("bucketId", holder.id);
            bundle.putString("bucketName", holder.name.getText().toString());
            ((ImagePickActivity)getActivity()).openBucket(bundle);
        }
    }

    /**
     * Adapter rows are the cursor's buckets shifted down by one, with position 0 reserved for
     * recent images.
     */
    private class ImageBucketAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context mContext;
        public Cursor mCursor;

        public ImageBucketAdapter(Context context, Cursor cursor) {
            if (PatchProxy.isSupport(new Object[]{ImageBucketFragment.this, context, cursor}, this, changeQuickRedirect, false, "0914cf6425bd5c21499917f4ecd8cf7e", 4611686018427387904L, new Class[]{ImageBucketFragment.class, Context.class, Cursor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ ImageBucketFragment.this, context, cursor}, this, changeQuickRedirect, false, "0914cf6425bd5c21499917f4ecd8cf7e", new Class[]{ImageBucketFragment.class, Context.class, Cursor.class}, Void.TYPE);
                return;
            }
            mContext = context;
            mCursor = cursor;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54745a59620ece77bde106228e406b41", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54745a59620ece77bde106228e406b41", new Class[0], Integer.TYPE)).intValue();
            }
            // One extra row for recent images, but only when at least one bucket exists: 3 buckets
            // give 4 rows, an empty or null cursor gives 0.
            return mCursor == null || mCursor.getCount() <= 0 ? 0 : mCursor.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so onListItemClick receives a position, not a bucket
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "3ce59d139d5fe0e2b7f81a1620021747", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "3ce59d139d5fe0e2b7f81a1620021747", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            Holder holder;
            // A view without a tag gets a fresh layout and holder; the tag is attached only at the
            // end of this method.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_imagebucket_list_item, null);
                holder = new Holder();
                holder.cover = convertView.findViewById(R.id.bucket_cover);
                holder.name = (TextView) convertView.findViewById(R.id.bucket_name);
                holder.count = (TextView) convertView.findViewById(R.id.image_count);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Row p above 0 reads cursor row p - 1; if that move fails, the holder keeps its
            // previous id and name (a null id for a new holder).
            if (position == 0) {
                holder.id = String.valueOf(QUERY_PERCENT_IMAGE_LIST);
                holder.name.setText(R.string.pick_image_recent_images);
                holder.count.setText(null);
            } else if (mCursor.moveToPosition(position - 1)) {
                String id = mCursor.getString(mCursor.getColumnIndex("_id")); // _id here is bucketId
                // An empty or null id becomes "" so the click handler and the row query get a
                // non-null string.
                holder.id = TextUtils.isEmpty(id) ? "" : id;

                holder.name.setText(mCursor.getString(mCursor.getColumnIndex("bucket_display_name")));
                holder.count.setText(null);
            }
            // The cover is reset to the default on every bind, so a recycled view does not keep
            // the previous row's image while the new query runs.
            ImageLoader.load(getContext(), R.drawable.xmui_img_default).scale(1).into(holder.cover);

            Bundle bundle = new Bundle();
            bundle.putString("bucketId", holder.id);
            // Every bind, including a re-bind of a row already on screen, restarts that position's
            // query.
            loadBucketInfo(position, bundle, holder);

            convertView.setTag(holder);

            return convertView;
        }

        public void setCursor(Cursor cursor) {
            if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, false, "947725105789d3ecdfadb878e5a4aaa8", 4611686018427387904L, new Class[]{Cursor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, false, "947725105789d3ecdfadb878e5a4aaa8", new Class[]{Cursor.class}, Void.TYPE);
                return;
            }
            // Called with the new bucket-list cursor when loading finishes and with null on reset.
            mCursor = cursor;
            notifyDataSetChanged();
        }
    }

    /**
     * Per-row view references plus the row's bucket id, which is "-2" for the recent-images row.
     */
    private static final class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View cover;
        public TextView name;
        public TextView count;
        public String id;
    }
}
