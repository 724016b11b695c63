/*
 * Callback contract whose single method receives a bitmap and path.
 */
package com.dianping.photo.camera;

import android.graphics.Bitmap;

/**
 * 拍照保存后回传Bitmap以及文件路径的接口
 */
public interface PhotoSaveListener {
    void onPhotoSaved(Bitmap bitmap, String filePath);
}
