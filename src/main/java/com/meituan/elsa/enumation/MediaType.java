package com.meituan.elsa.enumation;

import java.util.Locale;

/**
 * What a media file holds, told by its name's extension.
 */
public enum MediaType {
    VIDEO,
    IMAGE,
    GIF,
    AUDIO,
    UNKNOWN;

    /** The type of the file at the path (by extension; UNKNOWN for none or another). */
    public static MediaType parse(String filePath) {
        if (filePath == null) {
            return UNKNOWN;
        }
        String path = filePath.toLowerCase(Locale.US);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return UNKNOWN;
        }
        switch (path.substring(dot + 1)) {
            case "mp4":
            case "mov":
            case "3gp":
            case "m4v":
            case "mkv":
            case "webm":
            case "avi":
                return VIDEO;
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
            case "bmp":
            case "heic":
            case "heif":
                return IMAGE;
            case "gif":
                return GIF;
            case "mp3":
            case "aac":
            case "m4a":
            case "wav":
            case "ogg":
            case "flac":
            case "amr":
                return AUDIO;
            default:
                return UNKNOWN;
        }
    }

    /** The type's name as the page gets it: "video", "image", "gif", "audio" or "unknown". */
    public String getDisc() {
        return name().toLowerCase(Locale.US);
    }
}
