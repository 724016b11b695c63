/*
 * Maps an integer progress value onto keyframe segments laid over a TimelineRange and returns the
 * interpolated map of the segment that progress falls in. The constructor stores the range and
 * derives scale as range.scale divided by the duration before handing the timeline to the
 * inherited animateKeyframes. animateSegment turns a keyframe's start and end fractions into
 * absolute positions in the range and appends a segment, so the list keeps call order.
 * toWritableMap rescales progress relative to the first segment's start, finds the first segment
 * containing it, sets that segment's animator to the covered fraction and returns its map.
 */
package unnamed;

import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimelineInterpolator extends PropertyAnimator<Integer> {
    static {
        com.meituan.android.paladin.a.c(-8322686223137097648L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in animateSegment call order, and toWritableMap uses element 0 as the reference start
     * and default result.
     */
    public List<TimelineSegment> segments;
    /**
     * Units of range.scale per unit of duration, and 0 when duration is 0.
     */
    public float scale;
    public TimelineRange range;

    public TimelineInterpolator(ReadableArray timeline, double duration, TimelineRange timeRange) {
        Object[] objArr = {timeline, Double.valueOf(duration), timeRange};
        ChangeQuickRedirect changeQuickRedirect = TimelineInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3079288)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3079288);
            return;
        }
        this.segments = new ArrayList();
        this.scale = 1.0f;
        this.range = timeRange;
        // Zero duration gives scale 0 instead of a float division that would be infinite or NaN.
        // Example: range.scale 500 and duration 1000 give 0.5.
        if (duration == 0.0d) {
            this.scale = 0.0f;
        } else {
            this.scale = ((float) timeRange.scale) / ((float) duration);
        }
        // The fields are set first, so any animateSegment call this triggers finds range and the
        // list ready.
        animateKeyframes(timeline, duration);
    }

    public static class TimelineSegment extends PropertyAnimator.Keyframe {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * start and end are absolute range positions, and duration is the fraction span times
         * range.scale, or 0 when fixed.
         */
        public int start;
        public int end;
        public double duration;
    }

    public static class TimelineRange {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int r;
        public int v;
        public int start;
        public int end;
        public int scale;
    }

    @Override
    public void animateSegment(double startFraction, double endFraction, TransformInterpolator animator, double offset, boolean fixed) {
        Object[] objArr = {Double.valueOf(startFraction), Double.valueOf(endFraction), animator, Double.valueOf(offset), fixed ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = TimelineInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15924007)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15924007);
            return;
        }
        TimelineSegment timelineSegment = new TimelineSegment();
        timelineSegment.offset = offset;
        timelineSegment.point = animator;
        // A fixed segment covers the whole range whatever its fractions are.
        if (fixed) {
            TimelineRange timelineRange = this.range;
            timelineSegment.start = timelineRange.start;
            timelineSegment.end = timelineRange.end;
            timelineSegment.duration = 0.0d;
        } else {
            TimelineRange timelineRange2 = this.range;
            int i = timelineRange2.start;
            int i2 = timelineRange2.end;
            // Interpolated in double and truncated toward zero. Example: range 100 to 300 with
            // fractions 0.25 to 0.75 gives start 150, end 250 and duration 0.5 times range.scale.
            timelineSegment.start = (int) (((double) i) + (((double) (i2 - i)) * startFraction));
            timelineSegment.end = (int) (((double) i) + (((double) (i2 - i)) * endFraction));
            timelineSegment.duration = (endFraction - startFraction) * ((double) timelineRange2.scale);
        }
        this.segments.add(timelineSegment);
    }

    @Override
    public WritableMap toWritableMap(Integer progress) {
        Object[] objArr = {progress};
        ChangeQuickRedirect changeQuickRedirect = TimelineInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14475007)) {
            return (WritableMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14475007);
        }
        // No map is produced while the inherited running flag is set.
        if (this.running) {
            return null;
        }
        if (progress != null) {
            List<TimelineSegment> segments = this.segments;
            if (segments != null && segments.size() != 0) {
                TimelineSegment segment = this.segments.get(0);
                int firstStart = segment.start;
                // 将进度按比例换算到时间轴上
                int scaled;
                // Progress below the first start is used as it is, and only the part past it is
                // scaled. Example: first start 0, scale 0.5 and progress 600 give 300.
                if (progress.intValue() < firstStart) {
                    scaled = progress;
                } else {
                    scaled = (int) ((progress.intValue() - firstStart) * this.scale) + firstStart;
                }
                float f = -1.0f;
                found: {
                    // Progress before range.start skips the search and leaves the first segment
                    // with fraction 0.
                    if (progress.intValue() >= this.range.start) {
                        Iterator<TimelineSegment> it = this.segments.iterator();
                        TimelineSegment previous = null;
                        while (true) {
                            TimelineSegment last;
                            if (it.hasNext()) {
                                last = it.next();
                                float scale = this.scale;
                                // A segment whose start, mapped back through the inverse of scale,
                                // is not below range.end ends the search as though the list had
                                // run out. With scale 0 the mapped value is 0.
                                if ((scale == 0.0f ? 0 : (int) (firstStart + (last.start - firstStart) / scale)) < this.range.end) {
                                    // Both bounds are inclusive, and a segment that misses is
                                    // remembered as previous.
                                    if (last.start > scaled || scaled > last.end) {
                                        previous = last;
                                        continue;
                                    }
                                    segment = last;
                                } else {
                                    last = previous;
                                    segment = null;
                                }
                            } else {
                                last = previous;
                                segment = null;
                            }
                            if (segment != null) {
                                int end = segment.end;
                                int start = segment.start;
                                // A zero-width segment leaves the loop and falls through to
                                // fraction 0 below, keeping that segment.
                                if (end - start == 0) {
                                    break;
                                }
                                // Example: a segment from 0 to 500 with a scaled value of 300
                                // gives 0.6.
                                f = (float) (scaled - start) / (end - start);
                                break found;
                            }
                            // 没有命中的片段时停在最后经过的片段末尾
                            if (last != null) {
                                f = 1.0f;
                                segment = last;
                            }
                            break found;
                        }
                    }
                    f = 0.0f;
                }
                // Null only when no segment matched and none was passed before the search stopped.
                if (segment == null) {
                    return null;
                }
                // The fraction is written into the animator before its map is read, so the map
                // reflects this progress.
                segment.point.setProgress(f);
                return segment.point.getInterpolatedMap();
            }
        }
        return null;
    }
}
