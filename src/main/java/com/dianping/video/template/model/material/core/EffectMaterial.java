/*
 * Describes one entry in the template's "effects" category. The constructor stores the effect
 * type, and setters fill in the rest later: duration, mask scale type, the alpha-left flag and the
 * effect video path. Getters read these back unchanged. Nothing is validated, and fields not yet
 * set keep the Java defaults of null, 0 or false.
 */
package com.dianping.video.template.model.material.core;

import com.dianping.video.template.model.TemplateCoreMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EffectMaterial extends TemplateCoreMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mEffectType;
    public int mDuration;
    // 特效Mask类型
    public int scaleType;
    public boolean isEffectAlphaLeft;
    // 特效视频的地址
    public String mEffectVideoPath;
    static {
        a.c(5979588475505792714L);
    }

    public EffectMaterial(String id, String effectType) {
        super("effects", id);
        Object[] args = {id, effectType};
        // When a patch handles this constructor, the early return skips the assignment below, so
        // mEffectType is not set here and is left to the patch.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7914162)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7914162);
            return;
        }
        mEffectType = effectType;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getEffectVideoPath() {
        return mEffectVideoPath;
    }

    public int getScaleType() {
        return scaleType;
    }

    public boolean isEffectAlphaLeft() {
        return isEffectAlphaLeft;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public void setEffectAlphaLeft(boolean effectAlphaLeft) {
        isEffectAlphaLeft = effectAlphaLeft;
    }

    public void setEffectVideoPath(String mEffectVideoPath) {
        this.mEffectVideoPath = mEffectVideoPath;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
}
