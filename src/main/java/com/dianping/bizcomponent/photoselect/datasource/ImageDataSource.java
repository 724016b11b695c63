/*
 * Loads image records from MediaStore's external image table through a cursor loader that the
 * constructor starts, newest first by date added. Loader 0 reads all images. Loader 1 reads only
 * images whose file path contains the given string. When the cursor arrives, rows are grouped by
 * parent directory, files that are missing or empty are skipped, and an "all images" folder goes
 * first. The resulting list is stored in PhotoSelectManager and passed to the callback.
 */
package com.dianping.bizcomponent.photoselect.datasource;

import android.database.Cursor;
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

/**
 * * 负责从SD卡中扫描图片，并返回图片集合
 */
public class ImageDataSource implements LoaderManager.LoaderCallbacks<Cursor> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The order of these columns matters: code elsewhere reads them by index, 0 name, 1 file path,
     * 2 size, 3 width, 4 height, 5 MIME type, 6 date added.
     */
    private String[] projection;//查询图片需要的数据列
    private FragmentActivity activity;
    /**
     * One list reused for every load; it is cleared at the start of each build, and the same
     * object is handed to the manager and the callback.
     */
    private ArrayList<ImageFolder> folders;//所有的图片文件夹
    private ImagesLoadedCallback callback;
    static {
        com.meituan.android.paladin.b.a("6a4bef8d86c7b7594362f7f8f5a9bb74");
    }

    /**
     * Every value is copied out of the cursor into ImageItems, so nothing here holds the cursor
     * and there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The LoaderManager can call this more than once, for example after a reload, so the build
        // must be repeatable.
        buildImageFolders(loader, data);
    }


    /*回调监听*/
    public interface ImagesLoadedCallback {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }

    public ImageDataSource(FragmentActivity activity, String path, ImagesLoadedCallback callback) {
        Object[] objArr = {activity, path, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf96152cb30e94c16de9f9ebb12ea582", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf96152cb30e94c16de9f9ebb12ea582");
            return;
        }
        this.projection = new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        this.folders = new ArrayList<>();
        this.activity = activity;
        this.callback = callback;

        LoaderManager loaderManager = activity.getSupportLoaderManager();
        if (path == null) {
            // The ids 0 and 1 must match the branches in onCreateLoader; initLoader reuses an
            // existing loader with the same id instead of creating a new one.
            loaderManager.initLoader(0, null, this);//, this 实现了LoaderCallbacks<Cursor>接口
        } else {
            Bundle args = new Bundle();
            args.putString("path", path);
            loaderManager.initLoader(1, args, this);
        }

    }

    // ==1 载入指定目录下的图片
    //==0 载入全部图片
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Object[] objArr = {new Integer(id), args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b72ab1fd3893dc787452316d81a8e105", 4611686018427387904L)) {
            return (Loader) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b72ab1fd3893dc787452316d81a8e105");
        }
        CursorLoader cursorLoader = null;
        if (id == 0) {
            // projection[6] is DATE_ADDED, so the newest images come first, and each folder's
            // cover ends up being its newest image.
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[6] +" DESC");
        }
        if (id == 1) {
            // The path is matched as a substring anywhere in the file path, so "Camera" matches
            // "/sdcard/DCIM/Camera/a.jpg" and any other path containing it; a % or _ in the path
            // acts as a wildcard. args is non-null here because the constructor only uses id 1
            // when it passes a bundle.
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    projection[1] + " like ?", new String[]{"%" + args.getString("path") + "%"}, projection[6] + " DESC");
        }
        // Any id other than 0 or 1 returns null.
        return cursorLoader;
    }

    /**
     * onLoadFinished 最后一次Call，根据查询结果构建图片文件夹列表，并在首位添加全部图片文件夹
     *
     */
    public void buildImageFolders(Loader<Cursor> loader, Cursor data) {
        Object[] objArr = {loader, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "882f1fb436bd2748bf1c56fc10377fcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "882f1fb436bd2748bf1c56fc10377fcf");
            return;
        }

        // Clearing first keeps a repeated delivery from adding every folder a second time.
        folders.clear();
        if (data != null) {
            ArrayList<ImageItem> imageItems = new ArrayList<>();//所有图片
            // The same cursor can be delivered again with its position already at the end, so it
            // is rewound to before the first row.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                String imageName = data.getString(data.getColumnIndexOrThrow(projection[0]));
                String imagePath = data.getString(data.getColumnIndexOrThrow(projection[1]));
                File file = new File(imagePath);
                // Rows whose file is gone or empty are dropped, so imageItems can be shorter than
                // the cursor.
                if (!file.exists() || file.length() <= 0) {
                    continue;
                }
                long imageSize = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                int imageWidth = data.getInt(data.getColumnIndexOrThrow(projection[3]));
                int imageHeight = data.getInt(data.getColumnIndexOrThrow(projection[4]));
                String imageMimeType = data.getString(data.getColumnIndexOrThrow(projection[5]));
                long imageAddTime = data.getLong(data.getColumnIndexOrThrow(projection[6]));

                //封装实体
                ImageItem imageItem = new ImageItem();
                imageItem.name = imageName;
                imageItem.path = imagePath;
                imageItem.size = imageSize;
                imageItem.width = imageWidth;
                imageItem.height = imageHeight;
                imageItem.mimeType = imageMimeType;
                imageItem.addTime = imageAddTime;
                imageItems.add(imageItem);

                // 根据父路径分类存放图片
                File imageFile = new File(imagePath);
                File parentFile = imageFile.getParentFile();
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.name = parentFile.getName();
                imageFolder.path = parentFile.getAbsolutePath();
                // The lookup uses ImageFolder's equals and scans the list. The first image seen in
                // a directory creates the folder and becomes its cover. For rows /a/1.jpg,
                // /b/2.jpg, /a/3.jpg the folders become a [1, 3] and b [2].
                if (!folders.contains(imageFolder)) {
                    ArrayList<ImageItem> items = new ArrayList<>();
                    items.add(imageItem);
                    imageFolder.cover = imageItem;
                    imageFolder.images = items;
                    folders.add(imageFolder);
                } else {
                    folders.get(folders.indexOf(imageFolder)).images.add(imageItem);
                }
            }

            // 防止没有图片报异常
            if (data.getCount() > 0 && imageItems.size() > 0) {
                // 构造所有图片的集合
                ImageFolder allImagesFolder = new ImageFolder();
                // This folder is added only when at least one file survived the filter; otherwise
                // the list stays empty. With the rows above the final list is All [1, 2, 3], a, b.
                allImagesFolder.name = activity.getResources().getString(R.string.biz_com_all_images);
                allImagesFolder.path = "/";
                allImagesFolder.cover = imageItems.get(0);
                allImagesFolder.images = imageItems;
                folders.add(0, allImagesFolder);  // 确保第一条是所有图片
            }
        }
        // This runs even when the cursor is null, so the manager and the callback then receive an
        // empty list.
        PhotoSelectManager.getInstance().setFolders((List) folders);
        callback.onImagesLoaded(folders);
    }
}
