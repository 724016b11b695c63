/*
 * A video file entry built on FileItem that adds a duration and reports its type as Video.
 */
package com.dianping.parrot.kit.commons.model;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoItem extends FileItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored as given, with no unit or range check, so a negative duration is kept.
     */
    public long mDuration;

    static {
        a.c(6583777741251876576L);
    }

    public VideoItem(String name, String localPath, String remotePath, String cover, long duration) {
        // Java requires the super call first, so FileItem is set up with its last two arguments as
        // 0 even when a patch redirect then takes over the rest of the constructor.
        super(name, localPath, remotePath, cover, 0, 0);
        Object[] args = {name, localPath, remotePath, cover, duration};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9858593)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9858593);
            return;
        }
        this.mDuration = duration;
    }

    public long getDuration(){
        return mDuration;
    }
    @Override
    public Type getType() {
        return Type.Video;
    }


    /**
     * Passes through the patch check like the constructor, while getDuration reads the field
     * directly.
     */
    public void setDuration(long duration){
        Object[] args = {duration};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16367352)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16367352);
            return;
        }
        this.mDuration = duration;
    }
}
