/*
 * Wraps a TextureEffectMaterial as a track segment and gives it identity by segment id. equals and
 * hashCode both use getSegmentId(), so two segments with the same id count as one in a HashSet or
 * as a HashMap key, whatever their materials. Both methods first let a registered Robust patch
 * take over.
 */
package com.dianping.video.template.model.tracksegment;

import android.support.annotation.Nullable;

import com.dianping.video.template.model.TemplateTrackSegment;
import com.dianping.video.template.model.material.core.TextureEffectMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 纹理滤镜
 */
public class TextureEffectTrackSegment extends TemplateTrackSegment<TextureEffectMaterial> {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(612425140564275466L);
    }

    public TextureEffectTrackSegment(String id, TextureEffectMaterial material) {
        super(id, material);
        Object[] args = {id, material};
        ChangeQuickRedirect redirect = TextureEffectTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7367635)) {
            PatchProxy.accessDispatch(args, this, redirect, 7367635);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = TextureEffectTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1384383)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 1384383);
        }
        // Any object that is not a TextureEffectTrackSegment, null included, fails instanceof and
        // reaches the false branch. Subclass instances pass and are compared by id alone.
        if (obj instanceof TextureEffectTrackSegment) {
            return this.getSegmentId().equals(((TextureEffectTrackSegment) obj).getSegmentId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TextureEffectTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11136704)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 11136704);
        }
        // Hashes the same id that equals compares, so segments that are equal always share a hash
        // code.
        return this.getSegmentId().hashCode();
    }
}
