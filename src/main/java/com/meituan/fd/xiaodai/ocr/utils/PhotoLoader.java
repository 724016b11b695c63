package com.meituan.fd.xiaodai.ocr.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.fd.xiaodai.ocr.model.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the phone's pictures from the media store, grouped by album, newest first. */
public final class PhotoLoader {

    private PhotoLoader() {
    }

    /**
     * The albums that hold pictures, each with its pictures newest first and its newest picture as
     * thumbnail; albums come in the order of their newest picture. Empty when nothing can be read.
     */
    public static List<PhotoFolder> loadPhotoFolders(Context context) {
        List<PhotoFolder> folders = new ArrayList<>();
        if (context == null) {
            return folders;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.SIZE + ">?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return folders;
            }
            Map<String, PhotoFolder> byName = new LinkedHashMap<>();
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = pathIndex < 0 ? null : cursor.getString(pathIndex);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                String bucket = bucketIndex < 0 ? null : cursor.getString(bucketIndex);
                if (TextUtils.isEmpty(bucket)) {
                    File parent = new File(path).getParentFile();
                    bucket = parent == null ? "" : parent.getName();
                }
                PhotoFolder folder = byName.get(bucket);
                if (folder == null) {
                    folder = new PhotoFolder();
                    folder.setName(bucket);
                    folder.setThumbnail(path);
                    byName.put(bucket, folder);
                }
                folder.getPhotoList().add(path);
            }
            for (PhotoFolder folder : byName.values()) {
                folder.setCount(folder.getPhotoList().size());
                folders.add(folder);
            }
        } catch (RuntimeException e) {
            // no access to the media store: no albums
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folders;
    }
}
