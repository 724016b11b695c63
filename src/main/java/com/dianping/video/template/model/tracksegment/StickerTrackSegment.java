/*
 * Wraps a StickerMaterial as a track segment and exposes its StickerInfo. The segment stores
 * nothing of its own, so getStickerInfo reads from the material returned by getRelatedMaterial()
 * on each call, unless a registered Robust patch replaces that method.
 */
package com.dianping.video.template.model.tracksegment;

import com.dianping.video.template.model.TemplateTrackSegment;
import com.dianping.video.template.model.material.core.StickerMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.StickerInfo;

public class StickerTrackSegment extends TemplateTrackSegment<StickerMaterial> {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8355939483144900447L);
    }

    public StickerTrackSegment(String id, StickerMaterial material) {
        super(id, material);
        Object[] args = {id, material};
        ChangeQuickRedirect redirect = StickerTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5239240)) {
            PatchProxy.accessDispatch(args, this, redirect, 5239240);
        }
    }

    public StickerInfo getStickerInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = StickerTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12376770)) {
            return (StickerInfo) PatchProxy.accessDispatch(args, this, redirect, 12376770);
        }
        // Returns whatever object the material holds, so changes made to it through this getter
        // also affect the material.
        return getRelatedMaterial().getStickerInfo();
    }
}
