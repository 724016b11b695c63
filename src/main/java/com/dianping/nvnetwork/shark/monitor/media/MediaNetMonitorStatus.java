package com.dianping.nvnetwork.shark.monitor.media;

/**
 * How fit the network is for audio and video, best to worst, or unknown or offline.
 */
public enum MediaNetMonitorStatus {
    UnKnown,
    OFFLINE,
    GOOD,
    MODERATE,
    POOR,
    BAD,
    VeryBAD
}
