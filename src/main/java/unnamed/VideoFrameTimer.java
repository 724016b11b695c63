/*
 * Works out frame timing on a video timeline. nextFrameTime steps forward one frame; at 30 fps it
 * uses the frameOffsets table, so each 100000 block holds exactly three frames and rounding never
 * drifts. findLastFrameBefore calls it in a loop, and alignToFrame rounds up to the same table.
 * toSourceTime maps a timeline time into the covering segment's source video, snaps it to a sync
 * sample with MediaExtractor, and maps the result back.
 */
package unnamed;

import android.media.MediaExtractor;

import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class VideoFrameTimer {
    // Frame start offsets in microseconds within each 100 ms block at 30 fps.
    public static final int[] frameOffsets;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4220610537905489654L);
        frameOffsets = new int[]{0, 33333, 66666, 100000};
    }

    /**
     * Returns the next frame time. Any frame rate other than 30 adds 1000000 / frameRate, so 25
     * fps steps by 40000.
     */
    public static long nextFrameTime(long time, int frameRate) {
        Object[] args = {new Long(time), new Integer(frameRate)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12058340)) {
            return ((Long) PatchProxy.accessDispatch(args, null, redirect, 12058340)).longValue();
        }
        if (frameRate == 30) {
            long remainder = time % 100000;
            int[] offsets = frameOffsets;
            // Only the third frame of a block jumps to the next block boundary. So 166666 gives
            // 200000, while 100000 gives 133333.
            return remainder == offsets[2] ? (time - remainder) + offsets[3] : time + 33333;
        }
        return time + (1000000 / frameRate);
    }

    /**
     * The segment start times are multiplied by 1000 before seekTo, which takes microseconds, so
     * this method works in milliseconds. The first video segment (not a photo) whose range start
     * <= time < start + duration is used. If none matches, or the lookup fails, time is returned
     * unchanged.
     */
    public static long toSourceTime(List<VideoTrackSegment> segments, long targetTime) {
        long time = targetTime;
        Object[] args = {segments, new Long(time)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4566484)) {
            return ((Long) PatchProxy.accessDispatch(args, null, redirect, 4566484)).longValue();
        }
        MediaExtractor extractor = new MediaExtractor();
        for (VideoTrackSegment segment : segments) {
            if (!segment.isPhoto() && segment.getTargetTimeStart() <= time && segment.getTargetTimeStart() + segment.getTargetTimeDuration() > time) {
                try {
                    MediaExtractorUtils.setDataSource(extractor, segment.getVideoPath());
                    extractor.selectTrack(VideoMediaUtils.findTrackIndex(extractor, "video/"));
                    long sourceTime = (time - segment.getTargetTimeStart()) + segment.getSourceTimeStart();
                    // Mode 0 seeks to the previous sync sample, so the result is at or before the
                    // requested source time.
                    extractor.seekTo(sourceTime * 1000, 0);
                    // Example: target start 1000, source start 500 and time 1200 seek to 700 ms. A
                    // sample at 650000 µs gives 150, and the method returns 1150.
                    long sampleTime = (extractor.getSampleTime() / 1000) - segment.getSourceTimeStart();
                    // A sync sample before the segment's source start is clamped, so the result
                    // never falls before the segment's target start.
                    if (sampleTime < 0) {
                        sampleTime = 0;
                    }
                    return sampleTime + segment.getTargetTimeStart();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        extractor.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            extractor.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Steps forward frame by frame and returns the last frame time below limit. If the first step
     * already reaches limit, time itself is returned. At 30 fps, with time 0 and limit 100000, it
     * goes 33333, then 66666, and returns 66666.
     */
    public static long findLastFrameBefore(long time, long limit, int frameRate) {
        Object[] args = {new Long(time), new Long(limit), new Integer(frameRate)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10487112)) {
            return ((Long) PatchProxy.accessDispatch(args, null, redirect, 10487112)).longValue();
        }
        while (true) {
            long nextFrameTime = nextFrameTime(time, frameRate);
            if (nextFrameTime >= limit) {
                return time;
            }
            time = nextFrameTime;
        }
    }

    /**
     * Negative times become 0. At 30 fps a time rounds up to the next table offset in its block;
     * other frame rates come back unchanged.
     */
    public static long alignToFrame(long time, int frameRate) {
        Object[] args = {new Long(time), new Integer(frameRate)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15259710)) {
            return ((Long) PatchProxy.accessDispatch(args, null, redirect, 15259710)).longValue();
        }
        if (time < 0) {
            return 0L;
        }
        if (frameRate == 30) {
            long remainder = time % 100000;
            long blockStart = time - remainder;
            // Example: 40000 gives index 1, and the nonzero remainder raises it to 2, so 66666.
            // 66666 stays at index 2 and gives 66666. 99999 reaches index 3 and gives the block
            // end, 100000.
            int frameIndex = (int) (remainder / 33333);
            if (remainder % 33333 != 0) {
                frameIndex++;
            }
            time = blockStart + frameOffsets[frameIndex];
        }
        return time;
    }
}
