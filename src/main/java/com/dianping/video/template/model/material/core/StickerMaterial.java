/*
 * Wraps a single StickerInfo under the "stickers" category so a sticker can be handled like the
 * other template materials. The info is held by reference and is null until setStickerInfo is
 * called.
 */
package com.dianping.video.template.model.material.core;

import com.dianping.video.template.model.TemplateCoreMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.StickerInfo;

/**
 * - 帖纸
 */
public class StickerMaterial extends TemplateCoreMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StickerInfo stickerInfo;

    static {
        a.c(7589685894717046748L);
    }

    public StickerMaterial(String id) {
        super("stickers", id);
        Object[] args = {id};
        // A registered patch for this constructor runs in place of the empty body. The category
        // and id have already been set by super.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7520172)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7520172);
        }
    }

    public StickerInfo getStickerInfo() {
        return stickerInfo;
    }

    public void setStickerInfo(StickerInfo stickerInfo) {
        this.stickerInfo = stickerInfo;
    }
}
