package unnamed;

/**
 * Holds a status, start and end times, and a success flag. The fields are public, so they can be
 * changed without the getters.
 */
public class LogTypeInfo {

    static {
        com.meituan.android.paladin.a.c(-4963219426575551569L);
    }

    public int status;
    public long startTime;
    public long endTime;
    public boolean success;

    public LogTypeInfo(int status, long startTime, long endTime, boolean success) {
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isSuccess() {
        return success;
    }

    /*
     * A log type's space config (LoganConfig.typeSpaceConfigs) is held in the same four fields:
     * the type in status, the space size in startTime, the single file size in endTime and
     * whether the files loop (the oldest deleted when over size) in success.
     */

    public int getType() {
        return status;
    }

    public int getSpaceType() {
        return status;
    }

    public int getLogType() {
        return status;
    }

    public long getSpaceSize() {
        return startTime;
    }

    public long getSize() {
        return startTime;
    }

    public long getSingleFileSize() {
        return endTime;
    }

    public long getLimit() {
        return endTime;
    }

    public boolean isLoopSharding() {
        return success;
    }

    public boolean isOverSizeDelete() {
        return success;
    }
}
