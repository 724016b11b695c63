/*
 * The constructor chooses loader id 0 (every image) or 1 (paths containing a substring) and starts
 * it through the activity's LoaderManager. onCreateLoader turns that id into a MediaStore query
 * sorted newest-added first. onLoadFinished passes the cursor to populateFolders. populateFolders
 * rebuilds the one shared folders list, dropping rows whose file is missing or empty, and prepends
 * an all-images folder. The same list object is cleared and refilled on every delivery, then
 * handed to PhotoSelectManager and the callback.
 */
package com.dianping.bizcomponent.photoselect.datasource;

import android.database.Cursor;
import com.dianping.bizcomponent.photoselect.datasource.ImageFolderLoader.ImagesLoadedCallback;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.dianping.bizcomponent.photoselect.bean.ImageFolder;
import com.dianping.bizcomponent.photoselect.bean.ImageItem;
import com.dianping.bizcomponent.photoselect.ui.PhotoSelectManager;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads images from the MediaStore through the activity's LoaderManager and groups them by parent
 * directory. The resulting list is published to PhotoSelectManager and to the callback.
 */
public class ImageFolderLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Checked by every PatchProxy.isSupport call below; when a patch applies, PatchProxy runs it
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load("6a4bef8d86c7b7594362f7f8f5a9bb74");
    }

    /**
     * Receives the same list object that populateFolders stores in PhotoSelectManager, once per
     * completed load.
     */
    public interface ImagesLoadedCallback {
        void onImagesLoaded(List<ImageFolder> folders);
    }

    private FragmentActivity activity;
    private ImagesLoadedCallback callback;
    /**
     * Columns are read by index elsewhere: projection[1] is the file path used for filtering and
     * grouping, projection[6] is DATE_ADDED used for sorting, so reordering this array changes
     * both queries and parsing.
     */
    private String[] projection;
    /**
     * Reused across loads rather than reallocated; when any image passes the file check, index 0
     * holds the all-images folder.
     */
    private ArrayList<ImageFolder> folders;

    /**
     * A null path loads every image; a non-null path is matched as a substring anywhere in the
     * stored file path.
     */
    public ImageFolderLoader(FragmentActivity activity, String path, ImagesLoadedCallback loadedCallback) {
        if (PatchProxy.isSupport(new Object[]{activity, path, loadedCallback}, this, changeQuickRedirect, false, "bf96152cb30e94c16de9f9ebb12ea582",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, path, loadedCallback}, this, changeQuickRedirect, false, "bf96152cb30e94c16de9f9ebb12ea582");
            return;
        }
        projection = new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        folders = new ArrayList<>();
        this.activity = activity;
        this.callback = loadedCallback;
        // projection and activity are assigned before initLoader because onCreateLoader reads both
        // and may run during that call.
        LoaderManager loaderManager = this.activity.getSupportLoaderManager();
        // Loader id 0 loads all images, id 1 only those whose path contains the given path
        if (path == null) {
            loaderManager.initLoader(0, null, this);
        } else {
            Bundle args = new Bundle();
            // The key must match the one onCreateLoader reads back for id 1.
            args.putString("path", path);
            loaderManager.initLoader(1, args, this);
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{id, args}, this, changeQuickRedirect, false, "b72ab1fd3893dc787452316d81a8e105",
                4611686018427387904L)) {
            return (Loader<Cursor>) PatchProxy.accessDispatch(new Object[]{id, args}, this, changeQuickRedirect, false, "b72ab1fd3893dc787452316d81a8e105");
        }
        CursorLoader cursorLoader = null;
        if (id == 0) {
            cursorLoader = new CursorLoader(activity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    projection[6] + " DESC");
        }

        if (id == 1) {
            cursorLoader = new CursorLoader(activity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    projection[1] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"},
                    projection[6] + " DESC");
        }
        return cursorLoader;
    }

    /**
     * ImageItems copy values out of the cursor, so no cursor reference is held that would need
     * releasing here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * A CursorLoader can deliver again when the content changes, so this may run several times
     * over the same list.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        populateFolders(loader, data);
    }

    /**
     * A null cursor still clears the list and notifies PhotoSelectManager and the callback, so
     * they see an empty result rather than stale folders.
     */
    public void populateFolders(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "882f1fb436bd2748bf1c56fc10377fcf",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "882f1fb436bd2748bf1c56fc10377fcf");
            return;
        }

        // Clearing first keeps a repeated delivery from duplicating folders.
        folders.clear();
        if (data != null) {
            ArrayList<ImageItem> allImages = new ArrayList<>();
            // Rewinds to before the first row, because a re-delivered cursor may already have been
            // iterated.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                String imageName = data.getString(data.getColumnIndexOrThrow(projection[0]));
                String imagePath = data.getString(data.getColumnIndexOrThrow(projection[1]));
                File file = new File(imagePath);
                // Rows whose file is gone or zero-length are skipped entirely and appear in
                // neither allImages nor any folder.
                if (!file.exists() || file.length() <= 0) {
                    continue;
                }
                long imageSize = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                int imageWidth = data.getInt(data.getColumnIndexOrThrow(projection[3]));
                int imageHeight = data.getInt(data.getColumnIndexOrThrow(projection[4]));
                String imageMimeType = data.getString(data.getColumnIndexOrThrow(projection[5]));
                long addTime = data.getLong(data.getColumnIndexOrThrow(projection[6]));

                ImageItem imageItem = new ImageItem();
                imageItem.name = imageName;
                imageItem.path = imagePath;
                imageItem.size = imageSize;
                imageItem.width = imageWidth;
                imageItem.height = imageHeight;
                imageItem.mimeType = imageMimeType;
                imageItem.addTime = addTime;
                allImages.add(imageItem);

                File imageFile = new File(imagePath);
                File folderFile = imageFile.getParentFile();
                ImageFolder folder = new ImageFolder();
                folder.name = folderFile.getName();
                folder.path = folderFile.getAbsolutePath();
                // contains and indexOf rely on ImageFolder's equals, so grouping depends on how it
                // compares this fresh instance with existing ones; each image costs a linear scan
                // of the folders list.
                if (!folders.contains(folder)) {
                    ArrayList<ImageItem> images = new ArrayList<>();
                    images.add(imageItem);
                    // Rows arrive newest first, so the first image met in a folder, its cover, is
                    // that folder's most recently added image.
                    folder.cover = imageItem;
                    folder.images = images;
                    folders.add(folder);
                } else {
                    ImageFolder selfFolder = folders.get(folders.indexOf(folder));
                    selfFolder.images.add(imageItem);
                }
            }
            // Example: three valid images under Camera and two under Pictures, met in that order,
            // give [all images (5), Camera (3), Pictures (2)]; folders follow order of first
            // appearance.
            if (data.getCount() > 0 && allImages.size() > 0) {
                ImageFolder allImagesFolder = new ImageFolder();
                allImagesFolder.name = activity.getResources().getString(R.string.biz_com_all_images);
                allImagesFolder.path = "/";
                allImagesFolder.cover = allImages.get(0);
                allImagesFolder.images = allImages;
                folders.add(0, allImagesFolder);
            }
        }
        // Stored in PhotoSelectManager before the callback runs, so code reached from the callback
        // finds the new list there.
        PhotoSelectManager.getInstance().setFolders(folders);
        callback.onImagesLoaded(folders);
    }


}
