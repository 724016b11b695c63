/*
 * Holds a template's tracks in one list plus a shortcut field for each of seven known track type
 * strings, so the typed getters reach a track without scanning. addTrack and removeTrack keep list
 * and shortcuts in step by matching the track's type string; tracks of any other type live only in
 * the list. Each segment getter copies the chosen track's segments into a new list, casting each
 * to the expected subclass, and returns an empty list when that shortcut is null. Timing and
 * canvas values are plain fields, with getDuration preferring a positive clip duration over the
 * total.
 */
package com.dianping.video.template.model;

import com.dianping.video.template.model.tracksegment.AudioTrackSegment;
import com.dianping.video.template.model.tracksegment.EffectTrackSegment;
import com.dianping.video.template.model.tracksegment.StickerTrackSegment;
import com.dianping.video.template.model.tracksegment.TextureEffectTrackSegment;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;

import java.util.ArrayList;
import java.util.List;

public class TemplateModel {
    /**
     * Every added track in insertion order, including ones whose type matches no shortcut.
     */
    public List<TemplateTrack> mTracks;

    /**
     * Shortcuts set by addTrack; the audio and audio_overlay tracks both yield AudioTrackSegment,
     * and video and video_overlay both yield VideoTrackSegment.
     */
    public TemplateTrack mVideoTrack;
    public TemplateTrack mAudioTrack;
    public TemplateTrack mEffectTrack;
    public TemplateTrack mAudioOverlayTrack;
    public TemplateTrack mVideoOverlayTrack;
    public TemplateTrack mStickerTrack;
    public TemplateTrack mTextureEffectTrack;

    public int mDuration;
    /**
     * Clip start and duration are set together by setClipTime; only a positive clip duration
     * changes what getDuration returns.
     */
    public int mClipStartTime;
    public int mClipDuration;
    public int mExpectCoverTimestamp;

    public int mCanvasWidth;
    public int mCanvasHeight;

    public int mVersion;

    public TemplateModel() {
        mTracks = new ArrayList<>();
    }

    /**
     * A null track is ignored. Adding a second track of a type already present keeps both in
     * mTracks, but the shortcut then points only to the newer one.
     */
    public void addTrack(TemplateTrack track) {
        if (track == null) {
            return;
        }
        mTracks.add(track);
        // The literal is on the left so a track with a null type falls through every branch
        // instead of throwing.
        if ("video".equals(track.getTrackType())) {
            this.mVideoTrack = track;
        } else if ("audio".equals(track.getTrackType())) {
            this.mAudioTrack = track;
        } else if ("effect".equals(track.getTrackType())) {
            this.mEffectTrack = track;
        } else if ("audio_overlay".equals(track.getTrackType())) {
            this.mAudioOverlayTrack = track;
        } else if ("video_overlay".equals(track.getTrackType())) {
            this.mVideoOverlayTrack = track;
        } else if ("sticker".equals(track.getTrackType())) {
            this.mStickerTrack = track;
        } else if ("texture_effect".equals(track.getTrackType())) {
            this.mTextureEffectTrack = track;
        }
    }

    public List<AudioTrackSegment> getAudioOverlayTrackSegments() {
        // A new list is built on each call, so callers can change it without touching the track.
        List<AudioTrackSegment> audioTrackSegments = new ArrayList<>();
        if (mAudioOverlayTrack != null) {
            for (int i = 0; i < mAudioOverlayTrack.getSegmentSize(); i++) {
                // The cast throws ClassCastException if the audio_overlay track holds a segment of
                // another class; a null segment stored in the track passes through as null.
                audioTrackSegments.add((AudioTrackSegment) mAudioOverlayTrack.getSegmentAtIndex(i));
            }
        }
        return audioTrackSegments;
    }

    public List<AudioTrackSegment> getAudioTrackSegments() {
        List<AudioTrackSegment> audioTrackSegments = new ArrayList<>();
        if (mAudioTrack != null) {
            for (int i = 0; i < mAudioTrack.getSegmentSize(); i++) {
                audioTrackSegments.add((AudioTrackSegment) mAudioTrack.getSegmentAtIndex(i));
            }
        }
        return audioTrackSegments;
    }

    public int getCanvasHeight() {
        return mCanvasHeight;
    }

    public int getCanvasWidth() {
        return mCanvasWidth;
    }

    public int getClipStartTime() {
        return mClipStartTime;
    }

    /**
     * @return 设置了裁切时长时返回裁切时长，否则返回总时长
     */
    public int getDuration() {
        // Example: after setClipTime(1000, 3000) this returns 3000; after setClipTime(1000, 0) it
        // returns mDuration. The clip start is never subtracted.
        if (mClipDuration > 0) {
            return mClipDuration;
        } else {
            return mDuration;
        }
    }

    public List<EffectTrackSegment> getEffectTrackSegments() {
        List<EffectTrackSegment> effectTrackSegments = new ArrayList<>();
        if (mEffectTrack != null) {
            for (int i = 0; i < mEffectTrack.getSegmentSize(); i++) {
                effectTrackSegments.add((EffectTrackSegment) mEffectTrack.getSegmentAtIndex(i));
            }
        }
        return effectTrackSegments;
    }

    public int getExpectCoverTimestamp() {
        return mExpectCoverTimestamp;
    }

    public List<StickerTrackSegment> getStickerTrackSegments(){
        List<StickerTrackSegment> stickerTrackSegments = new ArrayList<>();
        if (mStickerTrack != null) {
            for (int i = 0; i < mStickerTrack.getSegmentSize(); i++) {
                stickerTrackSegments.add((StickerTrackSegment) mStickerTrack.getSegmentAtIndex(i));
            }
        }
        return stickerTrackSegments;
    }

    public List<TextureEffectTrackSegment> getTextureEffectTrackSegment(){
        List<TextureEffectTrackSegment> textureEffectTracks = new ArrayList<>();
        if (mTextureEffectTrack != null) {
            for (int i = 0; i < mTextureEffectTrack.getSegmentSize(); i++) {
                textureEffectTracks.add((TextureEffectTrackSegment) mTextureEffectTrack.getSegmentAtIndex(i));
            }
        }
        return textureEffectTracks;
    }

    /**
     * Returns the live list, so adding or removing through it leaves the shortcut fields
     * unchanged.
     */
    public List<TemplateTrack> getTracks() {
        return mTracks;
    }

    public List<VideoTrackSegment> getVideoOverlayTrackSegments() {
        List<VideoTrackSegment> videoOverlayTrackSegments = new ArrayList<>();
        if (mVideoOverlayTrack != null) {
            for (int i = 0; i < mVideoOverlayTrack.getSegmentSize(); i++) {
                videoOverlayTrackSegments.add((VideoTrackSegment) mVideoOverlayTrack.getSegmentAtIndex(i));
            }
        }
        return videoOverlayTrackSegments;
    }

    public List<VideoTrackSegment> getVideoTrackSegments() {
        List<VideoTrackSegment> videoTrackSegments = new ArrayList<>();
        if (mVideoTrack != null) {
            for (int i = 0; i < mVideoTrack.getSegmentSize(); i++) {
                videoTrackSegments.add((VideoTrackSegment) mVideoTrack.getSegmentAtIndex(i));
            }
        }
        return videoTrackSegments;
    }

    public TemplateTrack getVideoTrack() {
        return this.mVideoTrack;
    }


    /**
     * A null track is ignored.
     */
    public void removeTrack(TemplateTrack track) {
        if (track == null) {
            return;
        }
        // List removal drops only the first matching entry, matched by equals, which TemplateTrack
        // does not override.
        mTracks.remove(track);
        // The shortcut is cleared by type alone: after adding two video tracks and removing either
        // one, mVideoTrack becomes null while the other track stays in mTracks.
        if ("video".equals(track.getTrackType())) {
            this.mVideoTrack = null;
        } else if ("audio".equals(track.getTrackType())) {
            this.mAudioTrack = null;
        } else if ("effect".equals(track.getTrackType())) {
            this.mEffectTrack = null;
        } else if ("audio_overlay".equals(track.getTrackType())) {
            this.mAudioOverlayTrack = null;
        } else if ("video_overlay".equals(track.getTrackType())) {
            this.mVideoOverlayTrack = null;
        } else if ("sticker".equals(track.getTrackType())) {
            this.mStickerTrack = null;
        } else if ("texture_effect".equals(track.getTrackType())) {
            this.mTextureEffectTrack = null;
        }
    }

    public void setCanvasSize(int width, int height) {
        this.mCanvasWidth = width;
        this.mCanvasHeight = height;
    }

    /**
     * A zero or negative duration turns clipping off for getDuration, though the start value is
     * still stored.
     */
    public void setClipTime(int start, int duration) {
        this.mClipStartTime = start;
        this.mClipDuration = duration;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setExpectCoverTimestamp(int expectCoverTimestamp) {
        this.mExpectCoverTimestamp = expectCoverTimestamp;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }
}
