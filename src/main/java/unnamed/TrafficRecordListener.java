package unnamed;

import com.meituan.metrics.traffic.TrafficRecord;

/**
 * Hears each traffic record the monitor counted, with the channel type it came through.
 */
public interface TrafficRecordListener extends BaseListener {
    void onRecord(TrafficRecord record, int channelType);
}
