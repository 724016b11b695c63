/*
 * Runs a query for device videos on a background loader and hands the result to a caller-supplied
 * callback. The outer class serves as the LoaderCallbacks. onCreateLoader builds a QueryLoader
 * from the stored selection, the sort string and a fixed column list, and gives it the current
 * callback. QueryLoader.loadInBackground queries external video content and lets that callback
 * turn the cursor into a T. onLoadFinished then passes that value to the same callback's
 * deliverResult. Set the callback before the loader is created, because the loader copies the
 * reference only once.
 */
package com.sankuai.merchant.business.merchantvip.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocalVideoQueryLoader<T> implements LoaderManager.LoaderCallbacks<T> {
    /**
     * convertCursor runs on the loader's background thread and gets the cursor straight from
     * ContentResolver.query, which may be null. Nothing here closes that cursor, so the
     * implementation owns it. deliverResult later receives whatever convertCursor returned,
     * including null.
     */
    public interface QueryCallback<T> {
        void deliverResult(T data);

        T convertCursor(Cursor cursor);
    }
    public static ChangeQuickRedirect patchRedirect;
    private String selection;
    /**
     * The caller's second string ends up as the query's ordering clause, not as selection
     * arguments. A null value leaves the row order to the media provider.
     */
    private String selectionArgs;
    private String[] projection;
    private Context context;
    public QueryCallback<T> callback;
    public LocalVideoQueryLoader(Context context,String selection, String selectionArgs) {
        if (PatchProxy.isSupport(new Object[]{context,selection, selectionArgs}, this, patchRedirect, false, "d023680c87b4cf79a17b040a5baff8de", 4611686018427387904L, new Class[]{Context.class,String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context,selection, selectionArgs}, this, patchRedirect, false, "d023680c87b4cf79a17b040a5baff8de", new Class[]{Context.class,String.class, String.class}, Void.TYPE);
            return;
        }
        // These six columns are the only ones the cursor will carry, so convertCursor can read
        // only these names.
        projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
        };
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.context = context;
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        // If PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the body below is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{id, args}, this, patchRedirect, false, "449103c95c8ebfe0f326cc37fc187755", 4611686018427387904L, new Class[]{int.class, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{id, args}, this, patchRedirect, false, "449103c95c8ebfe0f326cc37fc187755", new Class[]{int.class, Bundle.class}, Loader.class);
        }
        QueryLoader<T> loader = new QueryLoader<T>(context, selection, selectionArgs, projection);
        // The callback is read at this moment only. A setCallback made after the loader exists
        // never reaches it, and its loadInBackground then returns null.
        loader.setCallback(getCallback());
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, patchRedirect, false, "d5c56d7ec0655693a3859911488b63a3", 4611686018427387904L, new Class[]{Loader.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, patchRedirect, false, "d5c56d7ec0655693a3859911488b63a3", new Class[]{Loader.class, Object.class}, Void.TYPE);
            return;
        }
        // With no callback set, the loaded value is dropped without notice.
        if (callback != null) {
            callback.deliverResult(data);
        }
    }

    /**
     * Nothing is cached on this side, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<T> loader) {

    }

    public QueryCallback getCallback() {
        return callback;
    }
    public void setCallback(QueryCallback callback) {
        this.callback = callback;
    }

    private static class QueryLoader<T> extends AsyncTaskLoader<T> {
        public static ChangeQuickRedirect patchRedirect;
        private String selection;
        private String selectionArgs;
        private String[] projection;
        private Context context;
        public QueryCallback<T> callback;
        public QueryLoader(Context context, String selection, String selectionArgs, String[] projection) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{context, selection, selectionArgs, projection}, this, patchRedirect, false, "c4e184b52f8a628ec3a9fd183a626c37", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, String[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, selection, selectionArgs, projection}, this, patchRedirect, false, "c4e184b52f8a628ec3a9fd183a626c37", new Class[]{Context.class, String.class, String.class, String[].class}, Void.TYPE);
                return;
            }
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.projection = projection;
            // getContext() returns the context that the Loader base stored, which is the
            // application context rather than the constructor argument, so the query does not hold
            // on to an Activity.
            this.context = getContext();
        }

        @Override
        public T loadInBackground() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "956d6dec5293e7bfb984a72c84c19eb3", 4611686018427387904L, new Class[0], Object.class)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "956d6dec5293e7bfb984a72c84c19eb3", new Class[0], Object.class);
            }
            // A null context, resolver or callback ends the load with a null result, and the outer
            // class still passes that null to deliverResult.
            if (context == null) {
                return null;
            }
            ContentResolver cr = context.getContentResolver();
            if (cr == null || callback == null) {
                return null;
            }
            // selectionArgs is passed to the query as its sort order
            final Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, null, selectionArgs);
            return callback.convertCursor(cursor);
        }

        public void setCallback(QueryCallback<T> callback) {
            this.callback = callback;
        }
    }

}
