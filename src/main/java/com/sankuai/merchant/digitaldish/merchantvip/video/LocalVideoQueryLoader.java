/*
 * Runs a query of the device's external video media store in the background and hands the
 * converted result to a callback the caller supplies. The outer class acts as the LoaderManager
 * callbacks. It keeps the selection and sort order, fixes a six-column projection, and in
 * onCreateLoader builds a QueryLoader that carries those values and its QueryResultCallback.
 * QueryLoader runs the query in loadInBackground and lets convertCursor turn the Cursor into T;
 * onLoadFinished then passes that T to deliverResult. Set the callback before the loader is
 * created, because onCreateLoader copies the reference at that moment.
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

public class LocalVideoQueryLoader<T> implements LoaderManager.LoaderCallbacks<T> {

    static {
        com.meituan.android.paladin.b.a("57ee7438c105a1b84a829cb915ba0849");
    }

    /**
     * convertCursor runs inside loadInBackground and receives the media-store cursor exactly as
     * ContentResolver.query returned it, which may be null. deliverResult later receives whatever
     * convertCursor produced, or null when no query was run.
     */
    public interface QueryResultCallback<T> {
        void deliverResult(T object);

        T convertCursor(Cursor c);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private String[] projection;

    private String selection;
    private String sortOrder;

    public QueryResultCallback<T> resultCallback;

    public LocalVideoQueryLoader(Context context, String selection, String sortOrder) {
        Object[] objArr = {context, selection, sortOrder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect, the call is dispatched there and none of the fields
        // below are assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44eeec21e76a46a8ba7c757e57a5e19b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44eeec21e76a46a8ba7c757e57a5e19b");
            return;
        }
        // Any cursor passed to convertCursor has only these six columns, so a converter can read
        // only these; changing this list changes what every converter may rely on.
        this.projection = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DATE_MODIFIED
        };
        this.selection = selection;
        this.sortOrder = sortOrder;
        this.context = context;
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        Object[] objArr = {new Integer(id), args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "88079cb498f68d8917f083138a10902b", 4611686018427387904L)) {
            return (Loader) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "88079cb498f68d8917f083138a10902b");
        }
        // A new QueryLoader is built each time the LoaderManager asks, and it gets the callback
        // held at that moment; a later setResultCallback does not reach a loader that already
        // exists.
        QueryLoader<T> loader = new QueryLoader<>(context, selection, sortOrder, projection);
        loader.setResultCallback(getResultCallback());
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        Object[] objArr = {loader, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5262214c7826a5355e648f76e4c041f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5262214c7826a5355e648f76e4c041f9");
        } else if (resultCallback != null) {
            resultCallback.deliverResult(data);
        }
    }

    /**
     * The outer class keeps no reference to delivered data, so there is nothing to release on
     * reset.
     */
    @Override
    public void onLoaderReset(Loader<T> loader) {
    }

    public QueryResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(QueryResultCallback<T> ResultCallback) {
        this.resultCallback = ResultCallback;
    }

    /**
     * Does the query work itself, using the selection, sort order and projection it was built
     * with.
     */
    public static class QueryLoader<T> extends AsyncTaskLoader<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String[] projection;
        private String selection;
        private String sortOrder;

        private Context context;
        public QueryResultCallback<T> resultCallback;

        public QueryLoader(@NonNull Context context, String selection, String sortOrder, String[] projection) {
            super(context);
            Object[] objArr = {context, selection, sortOrder, projection};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "36ab1bc313a45971939cb794ce613e75", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "36ab1bc313a45971939cb794ce613e75");
                return;
            }
            this.selection = selection;
            this.sortOrder = sortOrder;
            this.projection = projection;
            // Takes the context from getContext() rather than from the argument, so it uses
            // whatever context the Loader base class stored.
            this.context = getContext();
        }

        @Override
        @Nullable
        public T loadInBackground() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "604eb8d92481da75347bb29be70fe3df", 4611686018427387904L)) {
                return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "604eb8d92481da75347bb29be70fe3df");
            }
            // A null result here reaches onLoadFinished as the data, just as it does when the
            // resolver or callback is missing below.
            if (context == null) {
                return null;
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null && resultCallback != null) {
                // selectionArgs is null, so the selection string must be complete on its own with
                // any values written into it; the cursor goes straight to convertCursor without
                // being checked for null.
                Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, selection, null, sortOrder);
                return resultCallback.convertCursor(cursor);
            }
            return null;
        }

        public void setResultCallback(QueryResultCallback<T> callback) {
            this.resultCallback = callback;
        }
    }
}
