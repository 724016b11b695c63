package com.meituan.android.elsa.album;

/**
 * What an album tab shows: everything, or only pictures, videos or GIFs.
 */
public enum AlbumCategory {
    All("photos or videos"),
    Image("photos"),
    Video("videos"),
    Gif("GIFs");

    private final String label;

    AlbumCategory(String label) {
        this.label = label;
    }

    /** The name of what the category holds, as shown to the user. */
    public String getLabel() {
        return label;
    }
}
