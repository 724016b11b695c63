package com.meituan.android.elsa.album;

/**
 * How many items one visit to the album may pick: one, or several up to AlbumConfig.maxCount.
 */
public enum AlbumSelectMode {
    Single,
    Multiple
}
