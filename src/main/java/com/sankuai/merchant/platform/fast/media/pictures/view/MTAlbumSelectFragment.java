/*
 * A dialog that lists the device's image albums (MediaStore buckets) with covers and counts, and
 * reports the picked bucket to a BucketSelectListener. onAttach resolves the listeners and
 * onViewCreated finds the list. After a READ_EXTERNAL_STORAGE check, onActivityCreated starts
 * loader -1 for the bucket list. onLoadFinished puts an all-pictures row before the buckets and
 * builds the adapter, which requests each cover through loadAlbumCover. Those cover loaders use
 * other ids and are matched back to their view holders through loadingTask. A row tap reports the
 * bucket id and shown name, then closes the dialog.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.c;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;

import unnamed.BaseCursorAdapter;
import unnamed.IdAliasMergeCursor;
import unnamed.ImageLoader5;
import unnamed.ToastUtils8;
import unnamed.UriCursorLoader;

public class MTAlbumSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key for the bucket id passed to newInstance.
     */
    public static final String ARG_CURRENT_BUCKET = "current_bucket";
    /**
     * Loader id of the bucket-list query. As the string "-1" it is also the id of the all-pictures
     * row and the default current bucket.
     */
    public static final int QUERY_IMAGE_BUCKET_LIST = -1;
    public BucketSelectListener selectedListener;
    public ListView mList;
    public PermissionListener permissionListener;
    /**
     * Starts as "-1" and is replaced in onAttach by the argument when one was given.
     */
    public String currentSelectedBucket;
    /**
     * Cover loaders in flight, keyed by loader id; onLoadFinished and onLoaderReset remove the
     * entries.
     */
    public SparseArray<PictureAlbumAdapter.AlbumViewHolder> loadingTask;

    public interface BucketSelectListener {
        void onBucketSelected(String bucketId, String bucketName);
    }

    public interface PermissionListener {
        void onPermissionDenied();
    }

    static {
        com.meituan.android.paladin.a.c(382649881516463538L);
    }

    public MTAlbumSelectFragment() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 851496)) {
            PatchProxy.accessDispatch(params, this, redirect, 851496);
            return;
        }
        this.currentSelectedBucket = "" + QUERY_IMAGE_BUCKET_LIST;
        this.loadingTask = new SparseArray<>();
    }

    // 记录待加载封面的条目，并启动对应相册的查询
    private void loadAlbumCover(int loaderId, Bundle args, PictureAlbumAdapter.AlbumViewHolder holder) {
        Object[] params = {new Integer(loaderId), args, holder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 689508)) {
            PatchProxy.accessDispatch(params, this, redirect, 689508);
            return;
        }
        // The holder is stored before the loader call, so onLoadFinished can find it by id. A
        // repeated id replaces the earlier holder; a holder rebound to another id drops its older
        // load.
        for (int i = this.loadingTask.size() - 1; i >= 0; i--) {
            int oldId = this.loadingTask.keyAt(i);
            if (oldId != loaderId && this.loadingTask.valueAt(i) == holder) {
                this.loadingTask.removeAt(i);
                getLoaderManager().destroyLoader(oldId);
            }
        }
        this.loadingTask.put(loaderId, holder);
        // restartLoader drops any loader already under this id, so a reused id runs again with the
        // new args instead of returning the old result.
        getLoaderManager().restartLoader(loaderId, args, this);
    }

    public static MTAlbumSelectFragment newInstance(String bucketId) {
        Object[] params = {bucketId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 12690930)) {
            return (MTAlbumSelectFragment) PatchProxy.accessDispatch(params, null, redirect, 12690930);
        }
        MTAlbumSelectFragment fragment = new MTAlbumSelectFragment();
        // An empty or null id sets no arguments, so the fragment keeps its "-1" default.
        if (!TextUtils.isEmpty(bucketId)) {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CURRENT_BUCKET, bucketId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Object[] params = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7085631)) {
            PatchProxy.accessDispatch(params, this, redirect, 7085631);
            return;
        }
        super.onActivityCreated(bundle);
        // Without this permission the loader is never started. The permission listener, if one is
        // set, is told, and the list stays empty.
        if (c.a(getContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            PermissionListener permissionListener = this.permissionListener;
            if (permissionListener != null) {
                permissionListener.onPermissionDenied();
                return;
            }
            return;
        }
        // This runs after onViewCreated, so mList exists by the time onLoadFinished sets its
        // adapter.
        getLoaderManager().initLoader(QUERY_IMAGE_BUCKET_LIST, null, this);
    }

    @Override
    public void onAttach(Activity activity) {
        Object[] params = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11445038)) {
            PatchProxy.accessDispatch(params, this, redirect, 11445038);
            return;
        }
        super.onAttach(activity);
        // Each listener is looked up in the parent fragment, then the target fragment, then the
        // activity. Only BucketSelectListener is required; permissionListener may stay null.
        if (getParentFragment() instanceof BucketSelectListener) {
            this.selectedListener = (BucketSelectListener) getParentFragment();
        } else if (getTargetFragment() instanceof BucketSelectListener) {
            this.selectedListener = (BucketSelectListener) getTargetFragment();
        } else if (activity instanceof BucketSelectListener) {
            this.selectedListener = (BucketSelectListener) activity;
        } else {
            throw new IllegalStateException("Activity, parent fragment or target fragment must implement ItemSelectedListener.");
        }
        if (getParentFragment() instanceof PermissionListener) {
            this.permissionListener = (PermissionListener) getParentFragment();
        } else if (getTargetFragment() instanceof PermissionListener) {
            this.permissionListener = (PermissionListener) getTargetFragment();
        } else if (activity instanceof PermissionListener) {
            this.permissionListener = (PermissionListener) activity;
        }
        if (getArguments() != null) {
            this.currentSelectedBucket = getArguments().getString(ARG_CURRENT_BUCKET);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Object[] params = {new Integer(id), args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7854610)) {
            return (Loader) PatchProxy.accessDispatch(params, this, redirect, 7854610);
        }
        if (id == QUERY_IMAGE_BUCKET_LIST) {
            // The bucket-list query reads image rows with only the bucket id and bucket name
            // columns.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
            String[] projection = new String[2];
            // Before Android Q the bucket id is aliased to _id, so the list cursor carries an _id
            // column. From Q on the plain bucket_id name is used, and onLoadFinished picks the
            // matching column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                projection[0] = "bucket_id";
            } else {
                projection[0] = "bucket_id AS _id";
            }
            projection[1] = "bucket_display_name";
            return new UriCursorLoader(getActivity(), uri, projection, null, null, null);
        } else if (args.containsKey("bucketId")) {
            String bucketId = args.getString("bucketId");
            String[] bucketProjection = {"_id", "_data"};
            // A real bucket filters on its own id, while "-1", the all-pictures row, queries every
            // image. Both queries keep only rows whose _data sorts after '/0' as text.
            if (!"-1".equals(bucketId)) {
                return new UriCursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketProjection, "bucket_id=? AND _data>'/0'", new String[]{bucketId}, null);
            }
            return new UriCursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "_data>'/0'", null, null);
        }
        return null;
    }

    @Override
    public void onDetach() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15754258)) {
            PatchProxy.accessDispatch(params, this, redirect, 15754258);
            return;
        }
        super.onDetach();
        // onItemClick checks this field, so a tap after detach closes the dialog without
        // reporting.
        this.selectedListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object[] params = {adapterView, view, new Integer(position), new Long(id)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6299696)) {
            PatchProxy.accessDispatch(params, this, redirect, 6299696);
            return;
        }
        if (this.selectedListener != null) {
            // The row's tag is taken as the AlbumViewHolder the adapter bound, which supplies the
            // bucket id and the shown name.
            PictureAlbumAdapter.AlbumViewHolder albumViewHolder = (PictureAlbumAdapter.AlbumViewHolder) view.getTag();
            this.selectedListener.onBucketSelected(albumViewHolder.bucketId, albumViewHolder.name.getText().toString());
        }
        // The dialog closes even when no listener is set.
        removeSelf();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Object[] params = {loader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7083187)) {
            PatchProxy.accessDispatch(params, this, redirect, 7083187);
            return;
        }
        int id = loader.getId();
        // Resetting the list loader detaches its cursor from the adapter; resetting a cover loader
        // only forgets its holder.
        if (id == QUERY_IMAGE_BUCKET_LIST) {
            if (getListAdapter() != null) {
                ((BaseCursorAdapter) getListAdapter()).changeCursor(null);
            }
        } else {
            this.loadingTask.remove(id);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Object[] params = {view, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7005200)) {
            PatchProxy.accessDispatch(params, this, redirect, 7005200);
            return;
        }
        super.onViewCreated(view, bundle);
        ListView listView = (ListView) view.findViewById(R.id.filter_list);
        this.mList = listView;
        listView.setOnItemClickListener(this);
        this.mList.setSmoothScrollbarEnabled(true);
    }

    public ListAdapter getListAdapter() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12436616)) {
            return (ListAdapter) PatchProxy.accessDispatch(params, this, redirect, 12436616);
        }
        // This reads mList, so it works only after onViewCreated has run.
        return this.mList.getAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] params = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 13366433)) {
            return (View) PatchProxy.accessDispatch(params, this, redirect, 13366433);
        }
        // Inflated with a null root, so no parent layout params are applied here.
        return layoutInflater.inflate(com.meituan.android.paladin.a.d(R.layout.pictures_biz_image_album_fragment), null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Object[] params = {loader, cursor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 9249294)) {
            PatchProxy.accessDispatch(params, this, redirect, 9249294);
            return;
        }
        int id = loader.getId();
        if (id == QUERY_IMAGE_BUCKET_LIST) {
            // Picks the id column that this SDK level's projection produced.
            String idColumn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "bucket_id" : "_id";
            // If the id column is missing, the result is treated as lacking permission: a toast is
            // shown and the list is left as it was. A null cursor passes this check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (cursor != null && cursor.getColumnIndex("_id") < 0) {
                    ToastUtils8.showToast(getContext(), getString(R.string.pictures_no_permission));
                    return;
                }
            } else if (cursor != null && cursor.getColumnIndex("bucket_id") < 0) {
                ToastUtils8.showToast(getContext(), getString(R.string.pictures_no_permission));
                return;
            }
            // 在相册列表最前面加入“全部图片”一项
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{idColumn, "bucket_display_name"});
            // The extra row uses id "-1", which onCreateLoader maps to the every-image cover
            // query.
            matrixCursor.addRow(new String[]{"-1", "全部图片"});
            Cursor[] cursors = {matrixCursor, cursor};
            // The merged cursor lists the all-pictures row first, then the buckets; for example,
            // buckets A and B give the rows all pictures, A, B.
            IdAliasMergeCursor idAliasMergeCursor = new IdAliasMergeCursor(cursors, idColumn);
            // The adapter is made once, with a callback into loadAlbumCover; later results only
            // swap its cursor.
            if (getListAdapter() == null) {
                this.mList.setAdapter(new PictureAlbumAdapter(getActivity(), idAliasMergeCursor, idColumn,
                        (loaderId, args, holder) -> loadAlbumCover(loaderId, args, holder)));
            } else {
                ((PictureAlbumAdapter) getListAdapter()).changeCursor(idAliasMergeCursor);
            }
        } else {
            PictureAlbumAdapter.AlbumViewHolder albumViewHolder = this.loadingTask.get(id);
            // The holder is removed before the cursor is checked, so a null or empty result also
            // ends the task.
            this.loadingTask.remove(id);
            // moveToLast selects the final row, whose _data path becomes the cover; an empty
            // cursor leaves the holder untouched.
            if (albumViewHolder == null || cursor == null || !cursor.moveToLast()) {
                return;
            }
            try {
                File file = new File(cursor.getString(cursor.getColumnIndex("_data")));
                // The cover is loaded only when the file exists on disk, but the count is set
                // either way; for example, 12 rows show "12".
                if (file.exists()) {
                    ImageLoader5.getInstance().load(Uri.fromFile(file).toString()).placeholder(R.mipmap.biz_album_pic_place_holder).into(albumViewHolder.cover);
                }
                albumViewHolder.count.setText(String.valueOf(cursor.getCount()));
            } catch (Exception e) {
            }
        }
    }
}
