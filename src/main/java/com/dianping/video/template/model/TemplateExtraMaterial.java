/*
 * Abstract material that adds a duration, a start offset and a local-storage flag, all freely
 * settable after construction. Equality and hashing depend only on the material id, so such
 * materials can be used as set or map keys by id.
 */
package com.dianping.video.template.model;

import android.support.annotation.Nullable;

/**
 * 除核心素材以外的素材
 */
public abstract class TemplateExtraMaterial extends TemplateMaterial {
    public int mDuration;
    public int mTimeStartOffset;
    /**
     * 资源是否存储在本地
     */
    public boolean isLocal;

    public TemplateExtraMaterial(@MaterialType String materialType, String materialId) {
        super(materialType, materialId);
        // Duration stays -1 until setDuration is called; the offset starts at 0.
        this.mDuration = -1;
        this.mTimeStartOffset = 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof TemplateExtraMaterial) {
            // Type, duration, offset and the local flag are ignored, so two extra materials of
            // different subclasses with the same id compare equal; a null id on this side throws
            // NullPointerException.
            return this.getMaterialId().equals(((TemplateExtraMaterial) obj).getMaterialId());
        }
        return false;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getTimeStartOffset() {
        return mTimeStartOffset;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals; a null id throws NullPointerException here too.
        return this.getMaterialId().hashCode();
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setIsLocal(boolean local) {
        isLocal = local;
    }

    public void setTimeStartOffset(int offset) {
        this.mTimeStartOffset = offset;
    }
}
