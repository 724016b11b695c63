/*
 * Plain holder for a video's name, URL, local path and thumbnail string, with public fields and
 * matching getters and setters. Nothing here checks or links the values, and no constructor sets
 * them, so each field starts as null.
 */
package com.meituan.poi.video.model;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoMeta {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("5c00a1b3dd76acafe499a5cda8d579cc");
    }

    public String name;
    public String url;
    public String path;
    public String thumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
