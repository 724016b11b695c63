/*
 * Mutable record of one log write, holding its text, upload state, error message, thread details,
 * two timestamps, type, extra tags and index as public fields that callers set directly.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

public class WriteAction {

    static {
        com.meituan.android.paladin.a.c(-233030448690821346L);
    }

    public WriteAction() {
        init();
    }

    /**
     * threadName starts as an empty string rather than null, so toString prints '' for it until it
     * is set.
     */
    private void init() {
        threadName = "";
    }

    public String log;
    public boolean uploaded;
    public String errorMessage;
    public int mainThread;
    public long threadId;
    public String threadName;
    public long time;
    public long localTime;

    public int logType;
    public String[] extraTags;
    public long index;

    /**
     * True only when log is neither null nor empty.
     */
    public boolean hasLog() {
        return !TextUtils.isEmpty(log);
    }

    @Override
    public String toString() {
        // The isMainThread key labels the int mainThread field, and uploaded and errorMessage are
        // left out of the output.
        return "WriteAction{" +
                "log='" + log + '\'' +
                ", isMainThread=" + mainThread +
                ", threadId=" + threadId +
                ", threadName='" + threadName + '\'' +
                ", time=" + time +
                ", localTime=" + localTime +
                ", logType=" + logType +
                ", extra_tag=" + Arrays.toString(extraTags) +
                ", index=" + index +
                '}';
    }
}
