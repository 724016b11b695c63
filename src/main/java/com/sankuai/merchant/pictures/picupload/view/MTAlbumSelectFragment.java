package com.sankuai.merchant.pictures.picupload.view;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.platform.fast.media.pictures.view.PictureAlbumAdapter;

import java.io.File;

import unnamed.IdAliasMergeCursor;
import unnamed.ImageLoader5;
import unnamed.ToastUtils8;
import unnamed.UriCursorLoader;

/**
 * The album panel of the picture picker: the image buckets, with "all pictures" first. Loader id
 * -1 loads the bucket list; every other loader id (a row's position) loads that row's cover and
 * count. A picked album goes to the OnAlbumSelectedListener, and the panel closes.
 */
public class MTAlbumSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    public static final String ARG_CURRENT_ALBUM = "current_album";
    /** The loader id of the bucket list, and the bucket id of the "all pictures" row. */
    private static final int QUERY_ALBUM_LIST = -1;

    private ListView mList;
    private OnAlbumSelectedListener selectedListener;
    private OnNoPermissionListener noPermissionListener;
    private String currentAlbumId = String.valueOf(QUERY_ALBUM_LIST);
    /** The rows waiting for their cover, by loader id. */
    private final SparseArray<PictureAlbumAdapter.AlbumViewHolder> loadingCovers = new SparseArray<>();

    public interface OnAlbumSelectedListener {
        void onItemSelected(String albumId, String albumName);
    }

    public interface OnNoPermissionListener {
        void onNoPermission();
    }

    public static MTAlbumSelectFragment newInstance(String albumId) {
        MTAlbumSelectFragment fragment = new MTAlbumSelectFragment();
        // Without an album id the panel starts on "all pictures".
        if (!TextUtils.isEmpty(albumId)) {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CURRENT_ALBUM, albumId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment, then the target fragment, then the activity; the album listener is
        // required, the permission listener not.
        if (getParentFragment() instanceof OnAlbumSelectedListener) {
            this.selectedListener = (OnAlbumSelectedListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnAlbumSelectedListener) {
            this.selectedListener = (OnAlbumSelectedListener) getTargetFragment();
        } else if (activity instanceof OnAlbumSelectedListener) {
            this.selectedListener = (OnAlbumSelectedListener) activity;
        } else {
            throw new IllegalStateException("Activity, parent fragment or target fragment must implement OnAlbumSelectedListener.");
        }
        if (getParentFragment() instanceof OnNoPermissionListener) {
            this.noPermissionListener = (OnNoPermissionListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnNoPermissionListener) {
            this.noPermissionListener = (OnNoPermissionListener) getTargetFragment();
        } else if (activity instanceof OnNoPermissionListener) {
            this.noPermissionListener = (OnNoPermissionListener) activity;
        }
        if (getArguments() != null && getArguments().getString(ARG_CURRENT_ALBUM) != null) {
            this.currentAlbumId = getArguments().getString(ARG_CURRENT_ALBUM);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.selectedListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.pictures_biz_image_album_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mList = (ListView) view.findViewById(R.id.filter_list);
        this.mList.setOnItemClickListener(this);
        this.mList.setSmoothScrollbarEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without the read permission no album is listed, and the listener (if any) is told.
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            if (this.noPermissionListener != null) {
                this.noPermissionListener.onNoPermission();
            }
            return;
        }
        getLoaderManager().initLoader(QUERY_ALBUM_LIST, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.selectedListener != null) {
            PictureAlbumAdapter.AlbumViewHolder holder = (PictureAlbumAdapter.AlbumViewHolder) view.getTag();
            this.currentAlbumId = holder.bucketId;
            this.selectedListener.onItemSelected(holder.bucketId, holder.name.getText().toString());
        }
        dismissSelf();
    }

    private void loadAlbumCover(int loaderId, Bundle args, PictureAlbumAdapter.AlbumViewHolder holder) {
        for (int i = this.loadingCovers.size() - 1; i >= 0; i--) {
            int oldId = this.loadingCovers.keyAt(i);
            if (oldId != loaderId && this.loadingCovers.valueAt(i) == holder) {
                this.loadingCovers.removeAt(i);
                getLoaderManager().destroyLoader(oldId);
            }
        }
        this.loadingCovers.put(loaderId, holder);
        // Rows are rebound with other albums while scrolling, so the row's loader starts anew.
        getLoaderManager().restartLoader(loaderId, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == QUERY_ALBUM_LIST) {
            // Below API 29 the bucket id is aliased to _id; from 29 it is read as bucket_id.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
            String[] projection = {Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "bucket_id" : "bucket_id AS _id", "bucket_display_name"};
            return new UriCursorLoader(getActivity(), uri, projection, null, null, null);
        }
        if (args != null && args.containsKey("bucketId")) {
            String bucketId = args.getString("bucketId");
            if (!String.valueOf(QUERY_ALBUM_LIST).equals(bucketId)) {
                return new UriCursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, "bucket_id=? AND _data>'/0'", new String[]{bucketId}, null);
            }
            return new UriCursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "_data>'/0'", null, null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        if (id == QUERY_ALBUM_LIST) {
            String idColumn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "bucket_id" : "_id";
            // A cursor without the id column means the media store refused the query.
            if (cursor != null && cursor.getColumnIndex(idColumn) < 0) {
                ToastUtils8.showToast(getContext(), getString(R.string.pictures_no_permission));
                return;
            }
            MatrixCursor allPictures = new MatrixCursor(new String[]{idColumn, "bucket_display_name"});
            allPictures.addRow(new String[]{String.valueOf(QUERY_ALBUM_LIST), "全部图片"});
            IdAliasMergeCursor merged = new IdAliasMergeCursor(new Cursor[]{allPictures, cursor}, idColumn);
            if (this.mList.getAdapter() == null) {
                this.mList.setAdapter(new PictureAlbumAdapter(getActivity(), merged, idColumn,
                        (loaderId, args, holder) -> loadAlbumCover(loaderId, args, holder)));
            } else {
                ((PictureAlbumAdapter) this.mList.getAdapter()).changeCursor(merged);
            }
            return;
        }
        PictureAlbumAdapter.AlbumViewHolder holder = this.loadingCovers.get(id);
        this.loadingCovers.remove(id);
        // The album's newest picture is its cover, and its row count the picture count.
        if (holder == null || cursor == null || !cursor.moveToLast()) {
            return;
        }
        try {
            File file = new File(cursor.getString(cursor.getColumnIndex("_data")));
            if (file.exists()) {
                ImageLoader5.getInstance().load(Uri.fromFile(file).toString()).placeholder(R.drawable.biz_album_pic_place_holder).into(holder.cover);
            }
            holder.count.setText(String.valueOf(cursor.getCount()));
        } catch (Exception e) {
            // An unreadable row keeps the cover and count as they were.
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        if (id == QUERY_ALBUM_LIST) {
            if (this.mList != null && this.mList.getAdapter() != null) {
                ((PictureAlbumAdapter) this.mList.getAdapter()).changeCursor(null);
            }
        } else {
            this.loadingCovers.remove(id);
        }
    }
}
