/*
 * Models one audio segment of a template track around an AudioMaterial, adding volume, a loop
 * flag, a playback speed and a list of AudioTransformMaterial extras. Path and source start time
 * are not stored here; they are read from the material returned by getRelatedMaterial() each time
 * they are asked for. Methods with a PatchProxy check run a registered Robust patch in place of
 * their own body.
 */
package com.dianping.video.template.model.tracksegment;

import com.dianping.video.template.model.TemplateTrackSegment;
import com.dianping.video.template.model.material.core.AudioMaterial;
import com.dianping.video.template.model.material.extra.AudioTransformMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐分镜。有两个额外特征：1.音量，2.循环播放
 */
public class AudioTrackSegment extends TemplateTrackSegment<AudioMaterial> {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to 1 by the unpatched constructor and changed only through setSpeed; there is no getter,
     * so readers use the public field directly.
     */
    public float speed;

    static {
        a.c(-8237103044142788309L);
    }

    /**
     * Starts at the float default of 0 and holds 0 until setVolume is called.
     */
    public float mVolume;
    /**
     * Created empty by the constructor; addExtraMaterial appends in call order, and ArrayList
     * keeps duplicates and nulls.
     */
    public List<AudioTransformMaterial> mExtraMaterialList;
    public boolean mIsLoop;

    public AudioTrackSegment(String id, AudioMaterial material) {
        super(id, material);
        Object[] args = {id, material};
        ChangeQuickRedirect redirect = AudioTrackSegment.changeQuickRedirect;
        // When a patch is registered for this constructor, the patched body runs and the return
        // skips the defaults below, so the list and speed are only set here on the unpatched path.
        if (PatchProxy.isSupport(args, this, redirect, 15188437)) {
            PatchProxy.accessDispatch(args, this, redirect, 15188437);
            return;
        }
        mExtraMaterialList = new ArrayList<AudioTransformMaterial>();
        speed = 1;
    }

    public void setLoop(boolean loop) {
        this.mIsLoop = loop;
    }

    public boolean isLoop() {
        return mIsLoop;
    }


    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        this.mVolume = volume;
    }

    public void addExtraMaterial(AudioTransformMaterial audioTransformMaterial) {
        Object[] args = {audioTransformMaterial};
        ChangeQuickRedirect redirect = AudioTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4161586)) {
            PatchProxy.accessDispatch(args, this, redirect, 4161586);
            return;
        }
        // Appends without checks, so adding the same material twice stores it twice.
        mExtraMaterialList.add(audioTransformMaterial);
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds or removes entries changes
     * this segment.
     */
    public List<AudioTransformMaterial> getExtraMaterialList() {
        return mExtraMaterialList;
    }


    public String getPath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AudioTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7600824)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 7600824);
        }
        // Reads the path from the material on each call, so a change to the material shows up here
        // at once.
        return getRelatedMaterial().getPath();
    }

    public int getSourceTimeStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AudioTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7569300)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7569300);
        }
        // Start offset within the source audio, taken straight from the material.
        return getRelatedMaterial().getSourceTimeStart();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
