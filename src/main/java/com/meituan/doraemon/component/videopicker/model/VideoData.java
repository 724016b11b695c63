/*
 * Extends the base video record with a media-store id and an in-memory cover bitmap, and adds two
 * checks on the stored file path. Parcelling is inherited unchanged, so only the base fields
 * travel through a parcel. videoId and videoCover are neither written nor read, and they stay at 0
 * and null after unpacking.
 */
package com.meituan.doraemon.component.videopicker.model;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class VideoData extends VideoBaseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int videoId;
    //视频封面
    public Bitmap videoCover;

    public VideoData(Parcel in) {
        super(in);
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f21b77714ca775357880360f0210c7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f21b77714ca775357880360f0210c7f");
            return;
        }
    }

    public VideoData() {
    }

    public boolean isValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1812fab527528dd699792a4b974dc7c6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1812fab527528dd699792a4b974dc7c6")).booleanValue();
        }
        // Valid only when all three hold: a positive duration, a non-null path, and a file that
        // still exists on disk. The existence check does disk I/O on each call, so the result can
        // change if the file is removed.
        if (this.duration > 0 && this.tempFilePath != null && new File(this.tempFilePath).exists()) {
            z = true;
        }
        return z;
    }

    public String getSuffix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8042c5c4036e14e0f7b4b05f99d06f49", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8042c5c4036e14e0f7b4b05f99d06f49");
        }
        // Returns the text after the last dot, so "/sdcard/a.b.mp4" gives "mp4". With no dot,
        // lastIndexOf gives -1 and the whole path comes back, and a null path gives an empty
        // string.
        if (this.tempFilePath != null) {
            return this.tempFilePath.substring(this.tempFilePath.lastIndexOf(".") + 1);
        }
        return "";
    }
}
