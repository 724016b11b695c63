/*
 * Shows the device's image buckets as a list, with a fixed recent-images row on top, and passes
 * clicks to ImagePickActivity. On start, the loader with id -1 fetches one row per bucket into
 * ImageBucketAdapter. Each time the adapter binds a row, it calls loadBucketInfo. That call files
 * the row's Holder in mLoadingTask under the row position and restarts a loader with that same id.
 * onCreateLoader turns the id into a query, and onLoadFinished takes the holder back out of the
 * map to fill in the cover and count from the newest image. So loader ids and adapter positions
 * are the same numbers, with -1 kept apart for the bucket list.
 */
package com.sankuai.xm.imui.imagepick;

import android.content.Context;
import android.database.Cursor;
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
import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.UiUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 目录选择
 */
public class ImageBucketFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Loader id of the bucket list query. It is negative so it cannot clash with the per-row
     * loader ids, which are adapter positions starting at 0.
     */
    final static private int QUERY_IMAGE_BUCKET_LIST = -1;
    /**
     * Never used as a loader id here. Its string form is the holder id of row 0, which
     * onLoadFinished checks to cap the count shown.
     */
    final static private int QUERY_PERCENT_IMAGE_LIST = -2;

    private LoaderManager mLoaderManager;
    private ImageBucketAdapter mAdapter;
    private int mBucketCoverSide;
    /**
     * Maps a per-row loader id (an adapter position) to the holder waiting for that loader's
     * result. An entry is removed when its result arrives or its loader resets.
     */
    private HashMap<Integer, Holder> mLoadingTask;

    public ImageBucketFragment() {
        // Every method here starts with the same check: when PatchProxy.isSupport returns true,
        // accessDispatch runs instead of the else branch, so the real logic lives in the else
        // branches.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75905f09b4223523e7499ecb4ad415d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75905f09b4223523e7499ecb4ad415d6", new Class[0], Void.TYPE);
        } else {
            mLoadingTask = new HashMap<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9f73912fd4dd076671c8d7de1a3bb90", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9f73912fd4dd076671c8d7de1a3bb90", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            mLoaderManager = getLoaderManager();
            //初始化常量
            mBucketCoverSide = UiUtils.dp2px(getContext(), 48f);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4dc5135129f6f36dd2e7d714b725962", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4dc5135129f6f36dd2e7d714b725962", new Class[0], Void.TYPE);
        } else {
            super.onStart();
            loadBucketList();
        }
    }

    private void loadBucketList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2bbe4329a08a06da02713589d6bfec0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2bbe4329a08a06da02713589d6bfec0", new Class[0], Void.TYPE);
        } else {
            // initLoader reuses an existing loader for this id along with its last result, so
            // repeated starts do not restart the bucket query.
            mLoaderManager.initLoader(QUERY_IMAGE_BUCKET_LIST, null, this);
        }
    }


    /**
     * Registers holder as the receiver for loader id, which is the row position, and restarts that
     * loader with args carrying the row's bucket id. Removing the holder by value first drops any
     * entry it still had under an earlier position after view recycling. That keeps each holder
     * under at most one position, so a result for its old position finds no holder and is skipped
     * by onLoadFinished's null check.
     */
    private void loadBucketInfo(int id, Bundle bundle, Holder holder) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), bundle, holder}, this, changeQuickRedirect, false, "8d9ba2c197161ddb54e67954660f6619", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class, Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), bundle, holder}, this, changeQuickRedirect, false, "8d9ba2c197161ddb54e67954660f6619", new Class[]{Integer.TYPE, Bundle.class, Holder.class}, Void.TYPE);
        } else {
            // Put the holder first, so onLoadFinished finds it when the result arrives.
            mLoadingTask.values().remove(holder);
            mLoadingTask.put(id, holder);
            // restartLoader queries again with this row's current bucket id, since the bucket at
            // this position may have changed.
            mLoaderManager.restartLoader(id, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "a82b29166fa87e1fea48ee60d0b7c9cd", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "a82b29166fa87e1fea48ee60d0b7c9cd", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        } else {
            if (id == QUERY_IMAGE_BUCKET_LIST) {
                // Asks for distinct rows of bucket id and bucket name, giving one row per bucket.
                // The bucket id is aliased to _id, which is the column the adapter reads.
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
                String[] projection = new String[]{MediaStore.Images.Media.BUCKET_ID + " AS _id", MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                loader = new HotfixCursorLoader(getActivity(), uri, projection, null, null, null);
            } else if (id == 0) {
                //第一项（全局最新图片）对应的位置
                String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                // Row 0 needs no bucket id. It queries every external image, newest first by _ID,
                // so the first row becomes the cover and the row count becomes the shown total.
                loader = new HotfixCursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID + " DESC");
            } else if (args.containsKey("bucketId")) {
                String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                String bucketId = args.getString("bucketId");
                // A missing value becomes an empty selection argument, in line with the empty
                // fallback getView gives holder.id.
                if (bucketId == null) {
                    bucketId = "";
                }
                // Selects this bucket's images, with an extra lower bound on DATA, newest first,
                // so moveToFirst in onLoadFinished lands on the cover image.
                loader = new HotfixCursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_ID + "= ? AND " + MediaStore.Images.Media.DATA + ">'/0'", new String[]{bucketId}, MediaStore.Images.Media._ID + " DESC");
            }
            return loader;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "5b0013441dfde469f3f707f91718c8e9", 4611686018427387904L, new Class[]{Loader.class, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "5b0013441dfde469f3f707f91718c8e9", new Class[]{Loader.class, Cursor.class}, Void.TYPE);
        } else {
            // The id is -1 for the bucket list, 0 for the recent-images row, and 1 or more for
            // bucket rows.
            int id = loader.getId();
            if (id == QUERY_IMAGE_BUCKET_LIST) {
                // The first bucket-list result creates and attaches the adapter; later results
                // only swap the cursor.
                if (mAdapter == null) {
                    mAdapter = new ImageBucketAdapter(getActivity(), data);
                    setListAdapter(mAdapter);
                } else {
                    mAdapter.setCursor(data);
                }
            } else {
                // Removing the holder means each registration consumes one result. A later
                // delivery for this id, with no new loadBucketInfo call, is ignored.
                Holder holder = mLoadingTask.remove(id);
                if (holder != null && data != null && data.moveToFirst()) {
                    String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Cover and count are set only when the newest image's file exists. Otherwise
                    // the row keeps the placeholder and empty count set in getView.
                    if (new File(path).exists()) {
                        ImageLoader.load(path).scale(1).into(holder.cover);
                        holder.count.setText("(" + data.getCount() + ")");
                        // Row 0 counts every external image, so its label is capped at 30. For
                        // example, 45 images show "(30)" and 12 show "(12)".
                        if (holder.id.equals(QUERY_PERCENT_IMAGE_LIST + "")) {
                            holder.count.setText("(" + (data.getCount() > 30 ? 30 : data.getCount()) + ")");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "f33e5dd39c63f2a6d60534ae7c081026", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "f33e5dd39c63f2a6d60534ae7c081026", new Class[]{Loader.class}, Void.TYPE);
        } else {
            int id = loader.getId();
            if (id == QUERY_IMAGE_BUCKET_LIST) {
                // A null cursor makes getCount return 0, so no row reads from the cursor being
                // reset.
                if (getListAdapter() != null) {
                    ((ImageBucketAdapter) getListAdapter()).setCursor(null);
                }
            } else {
                mLoadingTask.remove(id);
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{l, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "f592c80eb26d85cb4d396f7975b3f1c3", 4611686018427387904L, new Class[]{ListView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "f592c80eb26d85cb4d396f7975b3f1c3", new Class[]{ListView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // Position 0 is the recent-images row, which has no bucket id and is opened through
            // its own activity call.
            if (position == 0) {
                //打开全局最新的那个选图界面
                ((ImagePickActivity) getActivity()).openPercentBucket();
            } else {
                // The tag was set by getView, so it holds the bucket id and name last bound to
                // this row.
                Holder holder = (Holder) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("bucketId", holder.id);
                bundle.putString("bucketName", holder.name.getText().toString());
                ((ImagePickActivity) getActivity()).openBucket(bundle);
            }
        }
    }

    /**
     * Row view cache stored as the row view's tag. id is the row's bucket id, or the string form
     * of QUERY_PERCENT_IMAGE_LIST for row 0, and onListItemClick passes it on.
     */
    private static final class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View cover;
        public TextView name;
        public TextView count;
        public String id;
    }

    /**
     * Shows one row per bucket-cursor row plus a fixed first row, so position p > 0 reads cursor
     * row p - 1. getItem returns null, and getItemId returns the position itself.
     */
    private class ImageBucketAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context mContext;
        public Cursor mCursor;

        public ImageBucketAdapter(Context context, Cursor cursor) {
            if (PatchProxy.isSupport(new Object[]{ImageBucketFragment.this, context, cursor}, this, changeQuickRedirect, false, "de2a73b134d476b768d4543ccb1dbd3c", 4611686018427387904L, new Class[]{ImageBucketFragment.class, Context.class, Cursor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ImageBucketFragment.this, context, cursor}, this, changeQuickRedirect, false, "de2a73b134d476b768d4543ccb1dbd3c", new Class[]{ImageBucketFragment.class, Context.class, Cursor.class}, Void.TYPE);
            } else {
                mContext = context;
                mCursor = cursor;
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "715b35e82e117be98670ae058a9445e7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "715b35e82e117be98670ae058a9445e7", new Class[0], Integer.TYPE)).intValue();
            } else {
                // A missing or empty cursor gives 0 rows, which hides even the recent-images row.
                // Otherwise, for example, 5 buckets give 6 rows.
                if (mCursor == null || mCursor.getCount() <= 0) {
                    return 0;
                } else {
                    return mCursor.getCount() + 1;
                }
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "0695ded96f9460d25236b79c8a15836c", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "0695ded96f9460d25236b79c8a15836c", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            } else {
                Holder holder;
                // A recycled view without a tag is inflated again. A new holder is attached only
                // by the setTag call at the end of this method.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.xm_sdk_imagebucket_list_item, null);
                    holder = new Holder();
                    holder.cover = convertView.findViewById(R.id.bucket_cover);
                    holder.name = (TextView) convertView.findViewById(R.id.bucket_name);
                    holder.count = (TextView) convertView.findViewById(R.id.image_count);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                if (position == 0) {
                    //第一个固定为全局最新图片
                    holder.id = QUERY_PERCENT_IMAGE_LIST + "";
                    holder.name.setText(R.string.xm_sdk_image_pick_recent_images);
                    holder.count.setText(null);
                } else {
                    // Shifts by one for the fixed first row. Here _ID is the aliased bucket id
                    // from the bucket-list projection. If the move fails, the holder keeps its
                    // previous id and name.
                    if (mCursor.moveToPosition(position - 1)) {
                        String id = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
                        holder.id = TextUtils.isEmpty(id) ? "" : id;
                        holder.name.setText(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                        holder.count.setText(null);
                    }
                }

                // The cover is reset to the placeholder on every bind, so a recycled row does not
                // show the previous bucket's cover while its own query runs.
                ImageLoader.load(getContext(), R.drawable.xm_sdk_img_default).scale(1).into(holder.cover);

                Bundle bundle = new Bundle();
                bundle.putString("bucketId", holder.id);
                // Every bind restarts the loader for this position, so scrolling a row back into
                // view queries its bucket again.
                loadBucketInfo(position, bundle, holder);
                convertView.setTag(holder);
                return convertView;
            }
        }

        /**
         * getCount and getView read mCursor directly, so after the swap and notifyDataSetChanged
         * the row count follows the new cursor; null gives 0 rows.
         */
        public void setCursor(Cursor cursor) {
            if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, false, "ba0722e3f63d5e1a81b1287b6b6b93c9", 4611686018427387904L, new Class[]{Cursor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, false, "ba0722e3f63d5e1a81b1287b6b6b93c9", new Class[]{Cursor.class}, Void.TYPE);
            } else {
                mCursor = cursor;
                notifyDataSetChanged();
            }
        }
    }
}
