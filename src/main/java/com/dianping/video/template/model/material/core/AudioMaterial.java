/*
 * Holds one background-music entry in the template's "audios" category, keyed by the given id. It
 * stores a file path plus a start and a duration within the source, all set and read through plain
 * accessors. Null, negative or out-of-range values are not checked.
 */
package com.dianping.video.template.model.material.core;

import com.dianping.video.template.model.TemplateCoreMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * - 背景音乐
 */
public class AudioMaterial extends TemplateCoreMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mPath;
    public int mSourceTimeStart;
    public int mSourceTimeDuration;

    static {
        a.c(-4966315776960727122L);
    }

    public AudioMaterial(String id) {
        super("audios", id);
        Object[] args = {id};
        // If a patch is registered for this constructor, it runs instead. The unpatched body is
        // empty, so without a patch the category and id set by super are all that construction
        // does.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4378379)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4378379);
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

    public void setMaterialPath(String path) {
        mPath = path;
    }

    /**
     * Start and duration are stored together in one call so they stay paired. Units are whatever
     * the caller uses.
     */
    public void setSourceTimeRange(int start, int duration) {
        mSourceTimeStart = start;
        mSourceTimeDuration = duration;
    }
}
