package dianping.com.nvlinker.stub;

/**
 * The monitoring service that NVLinker hands out: pv4 reports one sample of a command (a time, the
 * command, network and status codes, a duration, sizes, text tags and a sample rate in percent).
 */
public interface IMonitorService {

    void pv4(long timestamp, String command, int netType, int tunnel, int statusCode, int requestSize, int responseSize,
            int responseTime, String ip, String extend, int sampleRate);
}
