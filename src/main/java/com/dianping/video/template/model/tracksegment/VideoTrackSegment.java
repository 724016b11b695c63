/*
 * Models one video or photo segment around a VideoMaterial and holds its layout and playback
 * settings: content mode, scale size, loop flag, audio volume, speed, extra materials and
 * stickers. Path, source start, source duration and the photo flag are read from the material
 * returned by getRelatedMaterial() on each call. Source duration falls back to the base class
 * target duration when the material gives none. Stickers are kept as StickerMaterial and converted
 * to StickerInfo only when the list is read. Methods with a PatchProxy check run a registered
 * Robust patch in place of their own body.
 */
package com.dianping.video.template.model.tracksegment;

import com.dianping.video.template.model.TemplateExtraMaterial;
import com.dianping.video.template.model.TemplateTrackSegment;
import com.dianping.video.template.model.material.core.StickerMaterial;
import com.dianping.video.template.model.material.core.VideoMaterial;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.StickerInfo;

public class VideoTrackSegment extends TemplateTrackSegment<VideoMaterial> {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7137270715944504784L);
    }

    /**
     * Created empty by the unpatched constructor; addExtraMaterial appends, and the getter returns
     * this same list.
     */
    public List<TemplateExtraMaterial> mExtraMaterialList;
    public int mContentMode;
    /**
     * Scale width and height stay 0 until setScaleInfo sets them together with the content mode.
     */
    public int mScaleWidth;
    public int mScaleHeight;
    public boolean mIsLoop;
    public float audioVolume;
    public float speed;

    /**
     * Holds the sticker materials; getStickerList maps them to StickerInfo on each call.
     */
    public List<StickerMaterial> mStickerList;

    public VideoTrackSegment(String id, VideoMaterial material) {
        super(id, material);
        Object[] args = {id, material};
        ChangeQuickRedirect redirect = VideoTrackSegment.changeQuickRedirect;
        // When a patch is registered, the patched constructor runs and the return skips every
        // default below, so the lists, content mode 1, volume 1 and speed 1 are only set on the
        // unpatched path.
        if (PatchProxy.isSupport(args, this, redirect, 11581028)) {
            PatchProxy.accessDispatch(args, this, redirect, 11581028);
            return;
        }
        mExtraMaterialList = new ArrayList<TemplateExtraMaterial>();
        mContentMode = 1;
        audioVolume = 1;
        speed = 1;
        mStickerList = new ArrayList<>();
    }

    public String getVideoPath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16552086)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 16552086);
        }
        return getRelatedMaterial().getPath();
    }

    public int getSourceTimeStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13653826)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 13653826);
        }
        return getRelatedMaterial().getSourceTimeStart();
    }

    public int getSourceTimeDuration() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14717168)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 14717168);
        }
        // A positive material duration wins; 0 or a negative value falls back to the segment's
        // target duration. For example, a material duration of 3000 returns 3000, while 0 returns
        // getTargetTimeDuration(). The material is fetched twice on the positive path.
        if (getRelatedMaterial().getSourceTimeDuration() > 0) {
            return getRelatedMaterial().getSourceTimeDuration();
        } else {
            return getTargetTimeDuration();
        }
    }

    public boolean isPhoto() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6704500)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 6704500);
        }
        return getRelatedMaterial().isPhoto();
    }


    public int getContentMode() {
        return mContentMode;
    }

    public int getScaleWidth() {
        return mScaleWidth;
    }

    public int getScaleHeight() {
        return mScaleHeight;
    }

    public List<StickerInfo> getStickerList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11538309)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 11538309);
        }
        // Builds a fresh list each call, in mStickerList order, so an empty mStickerList gives an
        // empty list and editing the result does not change the stored stickers.
        List stickerList = new ArrayList();
        for (StickerMaterial sm : mStickerList) {
            stickerList.add(sm.getStickerInfo());
        }

        return stickerList;
    }

    /**
     * Sets all three values together, so the content mode and scale size are always updated as a
     * set.
     */
    public void setScaleInfo(int contentMode, int scaleWidth, int scaleHeight) {
        mContentMode = contentMode;
        mScaleWidth = scaleWidth;
        mScaleHeight = scaleHeight;
    }

    public void setIsLoop(boolean loop) {
        mIsLoop = loop;
    }

    public boolean isIsLoop() {
        return mIsLoop;
    }

    public void addExtraMaterial(TemplateExtraMaterial templateExtraMaterial) {
        Object[] args = {templateExtraMaterial};
        ChangeQuickRedirect redirect = VideoTrackSegment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16005752)) {
            PatchProxy.accessDispatch(args, this, redirect, 16005752);
            return;
        }
        // Appends without checks, so duplicates and nulls are kept.
        mExtraMaterialList.add(templateExtraMaterial);
    }

    /**
     * Returns 1 unless the field is set directly, since this class has no setter for it.
     */
    public float getAudioVolume() {
        return audioVolume;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Returns the live list rather than a copy, so callers that modify it change this segment.
     */
    public List<TemplateExtraMaterial> getExtraMaterialList() {
        return mExtraMaterialList;
    }

}
