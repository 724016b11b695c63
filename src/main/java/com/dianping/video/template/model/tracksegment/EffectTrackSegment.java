/*
 * Models one effect segment around an EffectMaterial, adding only a loop flag. The effect video
 * path and duration are read from the material returned by getRelatedMaterial() on each call
 * rather than copied in. The constructor and both getters first let a registered Robust patch take
 * over their body.
 */
package com.dianping.video.template.model.tracksegment;

import com.dianping.video.template.model.TemplateTrackSegment;
import com.dianping.video.template.model.material.core.EffectMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EffectTrackSegment extends TemplateTrackSegment<EffectMaterial> {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7534409802000491738L);
    }

    /**
     * False until setIsLoop is called.
     */
    public boolean mIsLoop;

    public EffectTrackSegment(String id, EffectMaterial material) {
        super(id, material);
        Object[] args = {id, material};
        ChangeQuickRedirect redirect = EffectTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 150035)) {
            // There is no return after dispatch, but nothing follows it, so both the patched and
            // unpatched paths end here.
            PatchProxy.accessDispatch(args, this, redirect, 150035);
        }
    }

    public boolean isLoop() {
        return mIsLoop;
    }

    public void setIsLoop(boolean loop) {
        mIsLoop = loop;
    }

    public String getEffectVideoPath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EffectTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11940371)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 11940371);
        }
        return getRelatedMaterial().getEffectVideoPath();
    }

    public long getEffectVideoDuration() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EffectTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1413465)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 1413465);
        }
        // Passes the material's getDuration() result through unchanged as a long.
        return getRelatedMaterial().getDuration();
    }

}
