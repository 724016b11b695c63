/*
 * Estimates downstream throughput from the app's received-byte counter while several tracked keys
 * are active at once. onBytesSample adds keys, and once minSamples keys are tracked, startWindow
 * records a start time and byte count. onRequestEnd computes a rate, reports any positive value to
 * NetQualityMonitor2, then removes the key. Keys with timestamps older than 3 s are evicted, and
 * each eviction, trim or reset closes the open window.
 */
package unnamed;

import android.net.TrafficStats;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class SpeedSampler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds at most one entry per key string, because TimedKey equality ignores the timestamp and
     * onBytesSample checks contains before adding.
     */
    public List<TimedKey> entries;

    /**
     * Start of the open window; 0 means no window is open, which both computeKbps and startWindow
     * test.
     */
    public long startTime;

    public long startRxBytes;
    /**
     * Number of tracked keys needed to open a window or report a rate; kept between 1 and 5 by
     * readMinSamples and adjustMinSamples.
     */
    public int minSamples;
    public long lastCleanTime;

    /**
     * Set by reset; onBytesSample ignores samples whose lastActiveTime comes before it.
     */
    public long resetTime;

    static {
        com.meituan.android.paladin.a.c(335415262198063063L);
    }

    /**
     * When PatchProxy reports support for this redirect, accessDispatch runs instead of the body;
     * the other guarded methods follow the same pattern.
     */
    public SpeedSampler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5695459)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5695459);
            return;
        }
        entries = new LinkedList();
        minSamples = readMinSamples();
    }

    /**
     * Runs while a window is open: raises the threshold to the current key count, capped at 5. For
     * example, minSamples 2 with 4 entries becomes 4, and with 7 entries becomes 5.
     */
    private void adjustMinSamples(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8242712)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8242712);
            return;
        }
        minSamples = Math.max(minSamples, entries.size());
        minSamples = Math.min(minSamples, 5);
    }

    /**
     * Above 128 keys the whole list is dropped rather than trimmed, and the window closes.
     */
    private void trimIfOversized(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11106845)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11106845);
            return;
        }
        if(entries.size() > 128){
            entries.clear();
            resetWindow();
        }
    }

    /**
     * Returns 0 when no window is open, fewer than minSamples keys are tracked, no time has
     * passed, or fewer than getMinBytes bytes arrived.
     */
    private double computeKbps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5408482)) {
            return (Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5408482);
        }
        if (startTime <= 0) {
            return 0;
        }
        if (entries.size() < minSamples) {
            return 0;
        }
        long duration = nowMillis() - startTime;
        if (duration <= 0) {
            return 0;
        }
        // When getRxBytes uses the TrafficStats counter, this counts all bytes received under the
        // app's UID, not only the tracked keys' bytes.
        long bytesReceived = getRxBytes() - startRxBytes;
        new StringBuilder().append("bytesReceived = ").append(bytesReceived);
        int minBytes = getMinBytes();
        if (bytesReceived < minBytes) {
            return 0;
        }

        // bits per millisecond, i.e. kbit/s
        double kbps = bytesReceived * 8 * 1.0 / duration;

        // Example: 30,010 bytes over 200 ms gives 240,080 / 200 = 1200.4, which is returned as
        // 1201. A rate under 1.5 drops all keys and closes the window instead.
        if (kbps < 1.5) {
            entries.clear();
            resetWindow();
            return 0;
        }
        return Math.ceil(kbps);
    }

    /**
     * Closes the window and lets updateMinSamples move the threshold back toward the configured
     * value.
     */
    private void resetWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14379116)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14379116);
            return;
        }
        startTime = 0;
        startRxBytes = 0;
        updateMinSamples();
    }

    /**
     * The configured value is clamped to 1..5; for example, 0 becomes 1 and 8 becomes 5.
     */
    private int readMinSamples(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2292847)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2292847);
        }
        int minSamples = MonitorConfig.getInstance().getMinSamples();
        minSamples = Math.max(minSamples, 1);
        minSamples = Math.min(minSamples, 5);
        return minSamples;
    }

    /**
     * An open window keeps its start point; only the threshold is adjusted.
     */
    private void startWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2635375)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2635375);
            return;
        }
        if (startTime > 0) {
            adjustMinSamples();
            return;
        }
        if (entries.size() < minSamples) {
            return;
        }
        this.startTime = nowMillis();
        this.startRxBytes = getRxBytes();
    }

    /**
     * Zero or negative counter values are handled like an exception: both use
     * TimestampHolder.getLastTimestamp().
     */
    private long getRxBytes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2440468)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2440468);
        }
        // falls back when per-UID traffic stats are unavailable
        long lastTimestamp = -1L;
        try { lastTimestamp = TrafficStats.getUidRxBytes(android.os.Process.myUid());
            if (lastTimestamp <= 0) { lastTimestamp = TimestampHolder.getLastTimestamp(); }
        }
        catch (Throwable ignored) { lastTimestamp = TimestampHolder.getLastTimestamp(); }
        return lastTimestamp;
    }

    // Drops keys older than 3 s; the full sweep runs at most every 1.5 s.
    private void evictStale(@NonNull TimedKey key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 1777207)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 1777207);
            return;
        }
        long now = nowMillis();
        boolean evicted = false;
        // The stored entry's timestamp is checked, not the argument's, because the argument was
        // just created and matches the stored entry only by key string.
        int index = entries.indexOf(key);
        if (index >= 0) {
            if (now - entries.get(index).timestamp > 3000) {
                entries.remove(key);
                evicted = true;

            }
        }
        // lastCleanTime starts at 0, so the first call that finds entries runs a full sweep.
        if ((now - lastCleanTime > 1500) && !entries.isEmpty()) {
            lastCleanTime = nowMillis();
            List<TimedKey> removedKeys = new ArrayList<>(2);
            for (TimedKey k : entries) {
                if (k == null) {
                    continue;
                }
                if (now - k.timestamp > 3000) {
                    removedKeys.add(k);
                    evicted = true;

                }
            }
            // removeAll matches by key string through TimedKey.equals.
            entries.removeAll(removedKeys);
        }

        // Any eviction closes the window; startWindow must then see minSamples keys again before a
        // new window opens.
        if (evicted) {
            resetWindow();
        }
    }

    /**
     * Adopts the configured threshold only while fewer keys are tracked than it requires. For
     * example, with config 2, minSamples raised to 4 and 3 keys tracked, 3 < 2 is false and 4
     * stays; with 1 key the threshold drops to 2.
     */
    private void updateMinSamples(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 430365)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 430365);
            return;
        }
        int minSamples = readMinSamples();
        if(entries.size()<minSamples){
            this.minSamples = minSamples;
        }
    }

    /**
     * Only refreshes a key that onBytesSample already added: the key moves to the tail with a
     * fresh timestamp, which delays its eviction. An unknown key is not added.
     */
    public void onRequestStart(@NonNull String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 6314370)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 6314370);
            return;
        }
        TimedKey timedKey = new TimedKey(key);
        evictStale(timedKey);
        if (entries.remove(timedKey)) {
            entries.add(timedKey);
            timedKey.timestamp = nowMillis();

        }
    }

    /**
     * The rate is computed before the key is removed, so the ending key still counts toward
     * minSamples.
     */
    public void onRequestEnd(@NonNull String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 9146136)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 9146136);
            return;
        }
        TimedKey timedKey = new TimedKey(key);
        evictStale(timedKey);
        double downstreamKbps = computeKbps();
        // After a report the window reopens at once from the current counter and key count.
        if (downstreamKbps > 0) {

            NetQualityMonitor2.getInstance().recordRtt(downstreamKbps);
            new StringBuilder().append("downstreamKbps = ").append(downstreamKbps).append(" Kbps");
            resetWindow();
            startWindow();
        }
        // Removing a tracked key lowers the count, and falling below minSamples closes the window.
        // An untracked key instead lets startWindow open or adjust a window.
        if (entries.remove(timedKey)) {
            if (entries.size() < minSamples) {
                resetWindow();
            }
            return;
        }
        startWindow();
    }

    /**
     * Keys are added only here; a key that is already tracked keeps its old timestamp.
     */
    public void onBytesSample(@NonNull String key, long lastActiveTime) {
        if (PatchProxy.isSupport(new Object[]{key, lastActiveTime}, this, changeQuickRedirect, 16519602)) {
            PatchProxy.accessDispatch(new Object[]{key, lastActiveTime}, this, changeQuickRedirect, 16519602);
            return;
        }
        // Samples whose lastActiveTime is before the last reset are ignored and only close the
        // window.
        if (lastActiveTime < resetTime) {
            resetWindow();
            return;
        }

        TimedKey timedKey = new TimedKey(key);
        evictStale(timedKey);
        if (!entries.contains(timedKey)) {
            entries.add(timedKey);
            timedKey.timestamp = nowMillis();
            trimIfOversized();
        }
        startWindow();
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16280639)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16280639);
            return;
        }
        entries.clear();
        resetWindow();
        resetTime = nowMillis();
    }

    /**
     * Exposes the same clock as nowMillis; TimedKey stamps itself with it when constructed.
     */
    public static long currentTime(){
        return nowMillis();
    }

    private static long nowMillis(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10169920)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10169920);
        }
        return ClockUtil.now();
    }


    private int getMinBytes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10711607)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10711607);
        }
        return MonitorConfig.getInstance().getMinBytes();
    }

    /**
     * Equality and hash use only the key, so a freshly built TimedKey finds the stored one in
     * indexOf, remove and contains regardless of timestamp.
     */
    static class TimedKey {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String key;
        public long timestamp;

        public TimedKey(@NonNull String key) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 14066508)) {
                PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 14066508);
                return;
            }
            this.key = key;
            this.timestamp = currentTime();
        }

        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 5022320)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 5022320);
            }
            if (o == this) return true;
            if (o instanceof TimedKey) {
                return key.equals(((TimedKey) o).key);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 251677)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 251677);
            }
            return key.hashCode();
        }
    }
}
