/*
 * Estimates a transfer rate in KB per second by sampling a device-wide transmit total from
 * TrafficStats and dividing its change by the elapsed time; between samples the last computed rate
 * is returned unchanged.
 */
package unnamed;

import android.net.TrafficStats;

public class NetworkSpeedMonitor {
    /**
     * 网络速度
     */
    public float speed;
    public float lastSpeed;
    public long startBytes;
    public float txKb;
    public long prevTime;
    public float lastTotalKb;
    public long lastSampleTime;

    public NetworkSpeedMonitor() {
        lastSpeed = 0f;
        startBytes = 0;
        txKb = 0f;
        prevTime = 0;
        lastTotalKb = 0f;
        lastSampleTime = 0;
    }

    /**
     * 发包量的大小
     */
    private float getTxPacketKb() {
        //当前应用的流量统计不可用时返回 0
        long rxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return TrafficStats.getTotalTxPackets() / 1024f;
    }

    /**
     * 获取网速
     */
    public float getSpeed() {
        long current = System.currentTimeMillis();
        float totalKb = 0;
        // The first call only records a baseline, so speed stays 0 until a later call arrives more
        // than 2000 ms after it.
        if (lastSampleTime == 0) {
            totalKb = getTotalKb();
            lastSampleTime = current;
            lastTotalKb = totalKb;
        }

        if (lastSampleTime > 0 && (current - lastSampleTime) > 2000) {
            totalKb = getTotalKb();
            // KB change times 1000 over elapsed milliseconds gives KB/s, e.g. 100 KB more after
            // 2500 ms yields 40.
            speed = (totalKb - lastTotalKb) * 1000 / (current - lastSampleTime);
            lastSampleTime = current;
            lastTotalKb = totalKb;
        }

        return speed;
    }

    /**
     * 总流量
     */
    public float getTxKb() {
        //当前应用的流量统计不可用时返回 0
        long rxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return TrafficStats.getTotalTxBytes() / 1024f;
    }

    /**
     * 获取总流量
     */
    public float getTotalKb() {
        // Adds transmitted bytes in KB to the transmitted packet count divided by 1024; getSpeed
        // takes the difference of this sum between samples.
        return getTxKb() + getTxPacketKb();
    }
}
