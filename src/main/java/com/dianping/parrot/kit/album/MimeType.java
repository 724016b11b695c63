package com.dianping.parrot.kit.album;

import java.util.Set;

/**
 * The picture and video formats the album shows, with their MIME type names (toString) and file
 * extensions (lower case, without the dot).
 */
public enum MimeType {
    JPEG("image/jpeg", new MimeType$1()),
    PNG("image/png", new MimeType$2()),
    GIF("image/gif", new MimeType$3()),
    BMP("image/x-ms-bmp", new MimeType$4()),
    WEBP("image/webp", new MimeType$5()),
    MPEG("video/mpeg", new MimeType$6()),
    MP4("video/mp4", new MimeType$7()),
    QUICKTIME("video/quicktime", new MimeType$8()),
    THREEGPP("video/3gpp", new MimeType$9()),
    THREEGPP2("video/3gpp2", new MimeType$10()),
    MKV("video/x-matroska", new MimeType$11()),
    WEBM("video/webm", new MimeType$12()),
    TS("video/mp2ts", new MimeType$13()),
    AVI("video/avi", new MimeType$14());

    private final String mMimeTypeName;
    private final Set<String> mExtensions;

    MimeType(String mimeTypeName, Set<String> extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = extensions;
    }

    public Set<String> getExtensions() {
        return mExtensions;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
