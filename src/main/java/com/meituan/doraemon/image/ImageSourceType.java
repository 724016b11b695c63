package com.meituan.doraemon.image;

/**
 * Where the picked images come from: the photo album or the camera.
 */
public enum ImageSourceType {
    ALBUM,
    CAMERA
}
