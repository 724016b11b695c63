/*
 * A VideoLocalData with extra in-memory fields for showing a video in a list, such as a thumbnail,
 * status text and list position. It does not override the parcel methods, so parcelling one writes
 * only the five base fields. Reading it back with the inherited CREATOR yields a plain
 * VideoLocalData.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.graphics.Bitmap;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoData extends VideoLocalData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2871886539855989L);
    }

    /** The video's content uri in the media store (videos found there only). */
    public Uri uri;
    public String thumbnailPath;
    public String fileName2;
    public String filePath2;
    public Bitmap thumbnail;
    public String statusText;
    public int position;
    public int height;

    /**
     * Builds a placeholder entry at position i: fileId -1, empty path and name, zero duration and
     * size, no thumbnail, and status text saying it is waiting to upload.
     */
    public VideoData(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = VideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10984701)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10984701);
            return;
        }
        this.fileId = -1;
        this.filePath = "";
        this.fileName = "";
        this.statusText = "等待上传中...";
        this.position = i;
        this.duration = 0;
        this.size = 0;
        this.thumbnail = null;
    }
}
