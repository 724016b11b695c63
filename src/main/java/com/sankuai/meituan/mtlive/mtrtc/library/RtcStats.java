/*
 * Plain data holder for RTC statistics: overall counters for the whole session plus per-stream
 * lists of video and audio entries. All fields are public and mutable and start at zero, and no
 * code here fills, derives or checks any of them, so the producer of the stats sets each value
 * directly.
 */
package com.sankuai.meituan.mtlive.mtrtc.library;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * RTC统计信息类
 */
public class RtcStats {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("75c9323c6149f25d6dc76a64571c4a1c");
    }

    /**
     * Neither list is created here, so both stay null until assigned and readers should check for
     * null before iterating.
     */
    public ArrayList<VideoStats> videoStats;
    public ArrayList<AudioStats> audioStats;
    public long totalBytes = 0L;
    /**
     * These top-level bitrate, fps and width fields share names with fields in the stream entries,
     * but nothing here links them or computes them from the lists.
     */
    public int bitrate = 0;
    public int fps = 0;
    public int lostPackets = 0;
    public int rtt = 0;
    public int width = 0;
    public long timestamp = 0L;

    /**
     * 视频统计信息
     */
    public static class VideoStats {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int packetsLost = 0;
        public int jitter = 0;
        public int decodedFrames = 0;
        public int bitrate = 0;
        public int width = 0;
        public int height = 0;
        public int fps = 0;
    }

    /**
     * 音频统计信息
     */
    public static class AudioStats {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int packetsLost = 0;
        public int jitter = 0;
        public int sampleRate = 0;
        public int bitrate = 0;
        public int level = 0;
        public int volume = 0;
        public int channels = 0;
        public int delay = 0;
    }
}
