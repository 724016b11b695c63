/*
 * Describes one segment of a media track for a template-driven video timeline: its name, index,
 * playback position, start and end on the timeline, and its frame size, rotation and rate.
 * Subclasses supply isValid and may override the onFormat and normalizeTime hooks. Each
 * non-trivial method first asks PatchProxy whether a replacement is registered, and if so returns
 * its result instead of running the body. The playback position depends on startTimeUs, so the
 * start time must be set before setTimeUs is called.
 */
package unnamed;

import android.media.MediaFormat;
import android.support.annotation.Nullable;

import com.dianping.video.template.model.TemplateTrackSegment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseTrackSegment {
    /**
     * Static hook that PatchProxy checks on every guarded call; when it reports support, the
     * method forwards its arguments and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sole basis of equals and hashCode, so two segments with the same name count as one segment
     * in sets and maps.
     */
    public String name;

    public int index;
    /**
     * Playback position relative to startTimeUs; the constructor and reset set it to -100000
     * before any real position is given.
     */
    public long timeUs;
    /**
     * 以时间轴为基准开始时间
     */
    public long startTimeUs;
    /**
     * 以时间轴为基准结束时间
     */
    public long endTimeUs;
    /**
     * Set by markEnded and cleared again only by reset.
     */
    public boolean ended;
    public int height;
    public int width;
    public int rotation;
    /**
     * Starts at 30 from the constructor and is replaced by setDimensions.
     */
    public long frameRate;

    public BaseTrackSegment(TemplateTrackSegment templateTrackSegment) {
        Object[] params = {templateTrackSegment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15350188)) {
            PatchProxy.accessDispatch(params, this, redirect, 15350188);
            return;
        }
        // An index of -1 marks a segment that setIndex has not placed yet; start and end stay zero
        // until their setters run.
        this.index = -1;
        this.timeUs = -100000L;
        this.frameRate = 30L;
        this.startTimeUs = 0L;
        this.endTimeUs = 0L;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        Object[] params = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10468634)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, 10468634)).booleanValue();
        }
        // Any non-segment, including null, compares unequal; hashCode also uses name, so the two
        // stay consistent.
        if (obj instanceof BaseTrackSegment) {
            return this.name.equals(((BaseTrackSegment) obj).name);
        }
        return false;
    }

    /**
     * Each subclass decides what makes a segment usable.
     */
    public abstract boolean isValid();

    /**
     * No-op in the base class; subclasses may override it to take values from the track's
     * MediaFormat.
     */
    public void onFormat(MediaFormat mediaFormat) {
    }

    /**
     * Restores the initial position and clears ended so the segment can be played again;
     * dimensions, index, start and end are kept.
     */
    public void reset() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10750939)) {
            PatchProxy.accessDispatch(params, this, redirect, 10750939);
        } else {
            this.timeUs = -100000L;
            this.ended = false;
        }
    }

    /**
     * The int frameRate is widened into the long field.
     */
    public void setDimensions(int width, int height, int rotation, int frameRate) {
        Object[] params = {Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(rotation), Integer.valueOf(frameRate)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15356217)) {
            PatchProxy.accessDispatch(params, this, redirect, 15356217);
            return;
        }
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.frameRate = frameRate;
    }

    public void markEnded() {
        this.ended = true;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the time unchanged here; subclasses may override it to map times differently.
     */
    public long normalizeTime(long time) {
        return time;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getHeight() {
        return this.height;
    }

    public int getIndex() {
        return this.index;
    }

    public long getTimeUs() {
        return this.timeUs;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public int hashCode() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5307369)) {
            return ((Integer) PatchProxy.accessDispatch(params, this, redirect, 5307369)).intValue();
        }
        return this.name.hashCode();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEndTimeUs(long endTimeUs) {
        Object[] params = {new Long(endTimeUs)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6686058)) {
            PatchProxy.accessDispatch(params, this, redirect, 6686058);
            return;
        }
        this.endTimeUs = endTimeUs;
    }

    public void setStartTimeUs(long startTimeUs) {
        Object[] params = {new Long(startTimeUs)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7892880)) {
            PatchProxy.accessDispatch(params, this, redirect, 7892880);
            return;
        }
        this.startTimeUs = startTimeUs;
    }

    /**
     * Start time must already be set: with startTimeUs 2000000 and time 2500000, timeUs becomes
     * 500000; if the start were still 0, timeUs would be 2500000.
     */
    public void setTimeUs(long time) {
        Object[] params = {new Long(time)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4368641)) {
            PatchProxy.accessDispatch(params, this, redirect, 4368641);
        } else {
            // stored relative to the segment's start time
            this.timeUs = time - this.startTimeUs;
        }
    }
}
