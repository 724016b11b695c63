package com.sankuai.battery.processkeepalive;

/**
 * The kinds of things that keep a process alive, by the code KeepAliveRecorder records them with.
 */
public final class ApplicationKeepAliveInfo {

    public static final int SERVICE = 0;
    public static final int MEDIA_PLAYER = 1;
    public static final int ALARM_MANAGER = 3;
    public static final int WAKE_LOCK = 4;
    public static final int JOB_SCHEDULER = 5;

    private ApplicationKeepAliveInfo() {
    }

    /** The name of the kind; "unknown" for a code it does not know. */
    public static String getReasonName(int keepAliveSource) {
        switch (keepAliveSource) {
            case SERVICE:
                return "Service";
            case MEDIA_PLAYER:
                return "MediaPlayer";
            case ALARM_MANAGER:
                return "AlarmManager";
            case WAKE_LOCK:
                return "WakeLock";
            case JOB_SCHEDULER:
                return "JobScheduler";
            default:
                return "unknown";
        }
    }
}
