package com.dianping.parrot.kit.album.collection;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.dianping.parrot.kit.album.entity.Album;
import com.dianping.parrot.kit.album.entity.Item;

import java.lang.ref.WeakReference;

/**
 * Loads the pictures of one album in the background, newest first, with the columns Item reads.
 * The "all pictures" album starts with a capture row (id Item.ITEM_ID_CAPTURE) for taking a photo.
 */
public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final int LOADER_ID = 0x7a02;
    public static final String ARGS_ALBUM = "args_album";

    public static final String[] COLUMNS = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
            "duration", MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATA};

    public WeakReference<Context> mContext;
    public LoaderManager mLoaderManager;
    public AlbumMediaCallbacks mCallbacks;

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }

    public void onCreate(FragmentActivity context, WeakReference<AlbumMediaCallbacks> callbacks) {
        mContext = new WeakReference<Context>(context);
        mLoaderManager = context.getSupportLoaderManager();
        mCallbacks = callbacks.get();
    }

    public void load(Album album) {
        if (mLoaderManager == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, album);
        mLoaderManager.restartLoader(LOADER_ID, args, this);
    }

    public void onDestroy() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
        mCallbacks = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Album album = args == null ? null : (Album) args.getParcelable(ARGS_ALBUM);
        return new AlbumMediaLoader(mContext.get(), album);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mContext.get() != null && mCallbacks != null) {
            mCallbacks.onAlbumMediaLoad(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mContext.get() != null && mCallbacks != null) {
            mCallbacks.onAlbumMediaReset();
        }
    }

    public static class AlbumMediaLoader extends AsyncTaskLoader<Cursor> {
        public final Album mAlbum;

        public AlbumMediaLoader(Context context, Album album) {
            super(context);
            mAlbum = album;
        }

        @Override
        protected void onStartLoading() {
            forceLoad();
        }

        @Override
        public Cursor loadInBackground() {
            MatrixCursor result = new MatrixCursor(COLUMNS);
            boolean all = mAlbum == null || mAlbum.isAll();
            if (all) {
                result.addRow(new Object[]{Item.ITEM_ID_CAPTURE, Item.ITEM_DISPLAY_NAME_CAPTURE, 0L, 0L, "0", "0", ""});
            }
            String selection = MediaStore.Images.Media.SIZE + ">0";
            String[] selectionArgs = null;
            if (!all) {
                selection += " AND " + MediaStore.Images.Media.BUCKET_ID + "=?";
                selectionArgs = new String[]{mAlbum.getId()};
            }
            Cursor cursor = null;
            try {
                cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE,
                                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
                                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATA},
                        selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                while (cursor != null && cursor.moveToNext()) {
                    result.addRow(new Object[]{cursor.getLong(0), cursor.getString(1), cursor.getLong(2), 0L,
                            cursor.getString(3), cursor.getString(4), cursor.getString(5)});
                }
            } catch (RuntimeException e) {
                // no access to the media store: nothing but the capture row
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }
    }
}
