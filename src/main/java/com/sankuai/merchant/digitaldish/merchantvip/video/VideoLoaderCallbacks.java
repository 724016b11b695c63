/*
 * Loads videos from MediaStore's external video table on a background thread through the support
 * LoaderManager, then hands the converted result to a callback. VideoLoaderCallbacks holds the
 * query: a fixed projection of id, path, display name, duration, size and modified date, plus the
 * caller's selection and sort order. onCreateLoader builds a VideoCursorLoader from these and from
 * the callback set at that moment. Its loadInBackground queries the ContentResolver and turns the
 * cursor into T through convertCursor. onLoadFinished then passes T to onResult on whichever
 * callback is set when loading finishes. setCallback must be called before the loader is created,
 * or no query runs and the result is null.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * convertCursor runs on the loader's background thread. loadInBackground does not close the
     * cursor it passes in. onResult is called from onLoadFinished.
     */
    public interface VideoResultCallback<T> {

        T convertCursor(Cursor cursor);

        void onResult(T result);
    }

    private static class VideoCursorLoader<T> extends AsyncTaskLoader<T> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String[] projection;
        public String selection;
        public String sortOrder;
        public VideoResultCallback<T> callback;
        public Context context;

        public VideoCursorLoader(@NonNull Context context, String selection, String sortOrder, String[] projection) {
            super(context);
            Object[] params = {context, selection, sortOrder, projection};
            ChangeQuickRedirect redirect = VideoCursorLoader.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 10827692)) {
                PatchProxy.accessDispatch(params, this, redirect, 10827692);
                return;
            }
            this.selection = selection;
            this.sortOrder = sortOrder;
            this.projection = projection;
            // Reads the context back from the Loader, which keeps the application context rather
            // than the one passed in, so the loader holds no Activity.
            this.context = getContext();
        }

        public void setCallback(VideoResultCallback<T> callback) {
            this.callback = callback;
        }

        @Nullable
        @Override
        public T loadInBackground() {
            Object[] params = new Object[0];
            ChangeQuickRedirect redirect = VideoCursorLoader.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 5518602)) {
                return (T) PatchProxy.accessDispatch(params, this, redirect, 5518602);
            }
            // With no context, resolver or callback, the result is null, and that null is what
            // onLoadFinished passes to onResult.
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver == null || callback == null) {
                    return null;
                }
                // No selectionArgs are passed, so any values in the selection must be written into
                // the selection string itself.
                Cursor cursor = contentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection, null,
                        sortOrder);
                return callback.convertCursor(cursor);
            }
            return null;
        }
    }

    public String[] projection;
    public String selection;
    public String sortOrder;
    public Context context;
    public VideoResultCallback<T> callback;

    static {
        com.meituan.android.paladin.a.c(2120325168902416881L);
    }

    public VideoLoaderCallbacks(Context context, String selection, String sortOrder) {
        Object[] params = {context, selection, sortOrder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 16683673)) {
            PatchProxy.accessDispatch(params, this, redirect, 16683673);
            return;
        }
        // These are the only columns a query returns, so convertCursor can read only these.
        this.projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED
        };
        this.selection = selection;
        this.sortOrder = sortOrder;
        this.context = context;
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        Object[] params = {new Integer(id), args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10483487)) {
            return (Loader<T>) PatchProxy.accessDispatch(params, this, redirect, 10483487);
        }
        // Creates a new loader on each call and gives it the callback set at this moment. A later
        // setCallback changes who receives onResult, but not who converts the cursor.
        VideoCursorLoader<T> cursorLoader = new VideoCursorLoader<>(context, selection, sortOrder, projection);
        cursorLoader.setCallback(getCallback());
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        Object[] params = {loader, data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 788142)) {
            PatchProxy.accessDispatch(params, this, redirect, 788142);
            return;
        }
        // Reads the field once so that the null check and the call use the same reference.
        VideoResultCallback<T> callback = this.callback;
        if (callback != null) {
            callback.onResult(data);
        }
    }

    /**
     * Empty because this class keeps no reference to loaded data that would need releasing.
     */
    @Override
    public void onLoaderReset(Loader<T> loader) {

    }

    public VideoResultCallback getCallback() {
        return callback;
    }

    public void setCallback(VideoResultCallback callback) {
        this.callback = callback;
    }

}
