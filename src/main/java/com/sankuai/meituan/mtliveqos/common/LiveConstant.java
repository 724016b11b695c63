package com.sankuai.meituan.mtliveqos.common;

/**
 * Tags of the live QoS reports: what kind of live session a report is about and which component
 * produced it.
 */
public class LiveConstant {

    /** Kind of live session a report belongs to. */
    public enum MTLiveType {
        UNKNOWN,
        PLAY,
        LIVE,
        AUDIO_CALL,
        VIDEO_CALL,
        VOICE_CHAT_ROOM
    }

    /** Component that produced a report. */
    public enum MetricSource {
        UNKNOW,
        PLAY_EVENT,
        TCRC,
        TRTC
    }
}
