/*
 * Models one video or photo clip in the "videos" category. setPath records the file together with
 * whether it is a still photo, and setSourceTimeRange records which part of the source to use.
 * Fields start as null, 0 and false and are read back unchanged by the getters.
 */
package com.dianping.video.template.model.material.core;

import com.dianping.video.template.model.TemplateCoreMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoMaterial extends TemplateCoreMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mPath;
    public int mSourceTimeStart;
    public int mSourceTimeDuration;
    public boolean isPhoto;

    static {
        a.c(-2491118380011696170L);
    }

    public VideoMaterial(String id) {
        super("videos", id);
        Object[] args = {id};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7674247)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7674247);
        }
    }

    public String getPath() {
        return mPath;
    }

    public int getSourceTimeDuration() {
        return mSourceTimeDuration;
    }

    public int getSourceTimeStart() {
        return mSourceTimeStart;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    /**
     * Path and photo flag are set in one call so the clip's kind is recorded together with its
     * file. isPhoto() reports the flag.
     */
    public void setPath(String path, boolean isPhoto) {
        this.mPath = path;
        this.isPhoto = isPhoto;
    }

    /**
     * Start and duration are stored as given. Nothing checks that the duration is positive or that
     * the range fits the source.
     */
    public void setSourceTimeRange(int start, int duration) {
        this.mSourceTimeStart = start;
        this.mSourceTimeDuration = duration;
    }
}
