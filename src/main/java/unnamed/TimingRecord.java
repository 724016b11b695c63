/*
 * A mutable record of five long timing fields with plain getters and setters and a reset that
 * zeroes them all. No field is derived from another, so callers must keep start, end, cache and
 * render times consistent themselves.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

public class TimingRecord {

    static {
        Paladin.record(4063562264348882436L);
    }

    public long timestamp;
    public long startTime;
    public long endTime;
    public long cacheTime;
    public long renderTime;

    /**
     * Zeroes all five fields, the same values a new instance starts with, so one instance can be
     * reused across measurements.
     */
    public void reset() {
        timestamp = 0;
        startTime = 0;
        endTime = 0;
        cacheTime = 0;
        renderTime = 0;
    }

    public long getRenderTime() {
        return renderTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setRenderTime(long renderTime) {
        this.renderTime = renderTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
