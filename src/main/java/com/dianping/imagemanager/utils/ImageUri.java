package com.dianping.imagemanager.utils;

/**
 * An image address and what kind it is, told by its scheme: a plain path or file:// is FILE,
 * content:// CONTENT, http(s):// HTTP, file:///android_asset/ or asset:// ASSET, android.resource://
 * or res:// RESOURCE, anything else UNKNOWN.
 */
public class ImageUri {

    public enum Type {
        FILE,
        CONTENT,
        HTTP,
        ASSET,
        RESOURCE,
        UNKNOWN
    }

    private final String uri;
    private final Type type;

    public ImageUri(String uri) {
        this.uri = uri;
        this.type = typeOf(uri);
    }

    /** The kind of address. */
    public Type b() {
        return type;
    }

    /** The address without its scheme: for file:// the local path, otherwise the address itself. */
    public String a() {
        if (uri != null && uri.regionMatches(true, 0, "file://", 0, 7)) {
            return uri.substring(7);
        }
        return uri;
    }

    private static Type typeOf(String uri) {
        if (uri == null || uri.isEmpty()) {
            return Type.UNKNOWN;
        }
        String lower = uri.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("/")) {
            return Type.FILE;
        }
        if (lower.startsWith("file:///android_asset/") || lower.startsWith("asset://")) {
            return Type.ASSET;
        }
        if (lower.startsWith("file://")) {
            return Type.FILE;
        }
        if (lower.startsWith("content://")) {
            return Type.CONTENT;
        }
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return Type.HTTP;
        }
        if (lower.startsWith("android.resource://") || lower.startsWith("res://")) {
            return Type.RESOURCE;
        }
        return Type.UNKNOWN;
    }

    @Override
    public String toString() {
        return uri;
    }
}
