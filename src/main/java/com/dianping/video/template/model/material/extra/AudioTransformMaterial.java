/*
 * Describes a sound effect applied over time in the "audio_transform" category. setVolume stores a
 * start and an end volume, and the transform type and timing function are kept as strings. All
 * values are stored as given and read back by getters, with no range check on the volumes.
 */
package com.dianping.video.template.model.material.extra;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * − 声音特效
 */
public class AudioTransformMaterial extends TemplateExtraMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volume at the start of the transform. setVolume always sets it together with endVolume.
     */
    public float startVolume;
    public float endVolume;
    public String transformType;
    /**
     * Name of the timing curve, stored as a plain string. This class does not interpret it.
     */
    public String timingFunc;

    static {
        a.c(-8296872288106177700L);
    }

    public AudioTransformMaterial(String id) {
        super("audio_transform", id);
        Object[] args = {id};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 891132)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 891132);
        }
    }

    public float getEndVolume() {
        return endVolume;
    }

    public float getStartVolume() {
        return startVolume;
    }

    public String getTimingFunc() {
        return timingFunc;
    }

    public String getTransformType() {
        return transformType;
    }

    public void setVolume(float start, float end) {
        startVolume = start;
        endVolume = end;
    }

    public void setTimingFunc(String func) {
        timingFunc = func;
    }

    public void setTransformType(String tranformType) {
        this.transformType = tranformType;
    }
}
