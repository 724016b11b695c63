/*
 * Key lookup of media format values, with key constants for mime type, width and height.
 */
package com.dianping.videoview.player.misc;

public interface IMediaFormat {
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_MIME = "mime";
    public static final String KEY_WIDTH = "width";

    int getInteger(String str);

    String getString(String str);
}
