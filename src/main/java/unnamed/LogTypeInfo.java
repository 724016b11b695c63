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
}
