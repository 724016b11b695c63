package com.meituan.android.elsa.album;

/**
 * What an album tab shows: everything, or only pictures, videos or GIFs.
 */
public enum AlbumCategory {
    All,
    Image,
    Video,
    Gif
}
