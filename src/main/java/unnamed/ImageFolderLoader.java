/*
 * Queries the external MediaStore images table through the activity's support LoaderManager and
 * groups the rows into folders by parent directory. The constructor starts loader 0 for all
 * images, or loader 1 filtered by a path substring. onCreateLoader builds the matching
 * CursorLoader, sorted newest first by date added. onLoadFinished rebuilds the folder list and
 * skips files that are missing or empty. It puts an all-images folder at the front, stores the
 * list in PhotoSelectManager and then notifies the listener. Both callbacks read columns by their
 * index in the projection array, so its order must stay fixed.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.dianping.bizcomponent.photoselect.bean.ImageFolder;
import com.dianping.bizcomponent.photoselect.bean.ImageItem;
import com.dianping.bizcomponent.photoselect.ui.PhotoSelectManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFolderLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index 0 is display name, 1 file path, 2 size, 3 width, 4 height, 5 MIME type, 6 date added;
     * reordering breaks onLoadFinished and the sort and filter clauses.
     */
    public String[] projection;
    /**
     * One list reused for every load; the same instance goes to PhotoSelectManager and the
     * listener.
     */
    public ArrayList<ImageFolder> folders;
    public FragmentActivity activity;
    public OnImagesLoadedListener listener;

    static {
        com.meituan.android.paladin.a.c(2965928722327014445L);
    }

    public ImageFolderLoader(FragmentActivity activity, String path, OnImagesLoadedListener listener) {
        Object[] args = {activity, path, listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13795308)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13795308);
            return;
        }
        projection = new String[]{
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        folders = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;

        // initLoader reuses an existing loader with the same ID, and then the new bundle is not
        // used.
        LoaderManager supportLoaderManager = activity.getSupportLoaderManager();
        if (path == null) {
            supportLoaderManager.initLoader(0, null, this);
        } else {
            Bundle bundle = new Bundle();
            // The key "path" must match the one onCreateLoader reads back for ID 1.
            bundle.putString("path", path);
            supportLoaderManager.initLoader(1, bundle, this);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> paramLoader, Cursor cursor) {
        Object[] args = {paramLoader, cursor};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3617609)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3617609);
            return;
        }
        // Cleared first so a repeated delivery does not append duplicate folders.
        folders.clear();
        if (cursor != null) {
            ArrayList<ImageItem> allImages = new ArrayList<>();
            // Rewinds before iterating because a loader can deliver a cursor that was already
            // walked.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String str = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                File file = new File(path);
                // Rows whose file is gone or zero bytes long are dropped from every folder,
                // including the all-images one.
                if (file.exists() && file.length() > 0) {
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(projection[3]));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(projection[4]));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projection[5]));
                    long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[6]));
                    ImageItem imageItem = new ImageItem();
                    imageItem.name = str;
                    imageItem.path = path;
                    imageItem.size = size;
                    imageItem.width = width;
                    imageItem.height = height;
                    imageItem.mimeType = mimeType;
                    imageItem.addTime = addTime;
                    allImages.add(imageItem);

                    File imageFile = new File(path);
                    File parentFile = imageFile.getParentFile();

                    // Grouping depends on ImageFolder equality; this fresh object is only a lookup
                    // key when an equal folder is already present.
                    ImageFolder folder = new ImageFolder();
                    folder.name = parentFile.getName();
                    folder.path = parentFile.getAbsolutePath();
                    if (!folders.contains(folder)) {
                        ArrayList<ImageItem> images = new ArrayList<>();
                        images.add(imageItem);
                        // Rows arrive newest first, so the first kept image of a directory, its
                        // newest, becomes the cover.
                        folder.cover = imageItem;
                        folder.images = images;
                        folders.add(folder);
                    } else {
                        ImageFolder currentFolder = folders.get(folders.indexOf(folder));
                        currentFolder.images.add(imageItem);
                    }
                }
            }

            // 防止没有图片报异常
            if (cursor.getCount() > 0 && allImages.size() > 0) {
                ImageFolder allImagesFolder = new ImageFolder();
                allImagesFolder.name = activity.getResources().getString(R.string.biz_com_all_images);
                allImagesFolder.path = "/";
                allImagesFolder.cover = allImages.get(0);
                allImagesFolder.images = allImages;
                folders.add(0, allImagesFolder);
            }
        }

        // The manager gets the list before the listener runs; with a null cursor both receive an
        // empty list.
        PhotoSelectManager.getInstance().setFolders(folders);

        listener.onImagesLoaded(folders);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Object[] patchArgs = {new Integer(id), args};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 12810368)) {
            return (Loader<Cursor>) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 12810368);
        }
        Loader<Cursor> all = null;
        if (id == 0) {
            /*要加载的数据库表的地址*/
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            all = new CursorLoader(activity, contentUri, projection, null, null, projection[6] + " DESC");
        }

        Loader<Cursor> arg = null;
        if (id == 1) {
            /*要加载的数据库表的地址*/
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String path = args.getString("path");
            /*加载路径为path下的数据*/
            String selection = projection[1] + " like ?";
            String[] selectionArgs = new String[]{"%" + path + "%"};
            arg = new CursorLoader(activity, contentUri, projection, selection, selectionArgs, projection[6] + " DESC");

        }
        // Any ID other than 0 or 1 yields null.
        return id == 0 ? all : (id == 1 ? arg : null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
