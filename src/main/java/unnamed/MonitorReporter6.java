/*
 * Declares page-view style reporting calls on top of IMonitorService, plus a lookup of a command
 * string by key.
 */
package unnamed;

import dianping.com.nvlinker.stub.IMonitorService;

import java.util.HashMap;

public interface MonitorReporter6 extends IMonitorService {
    String getCommand(String key);

    void pv(long bid, String eventName, int type, int subType, int domain, int errorCode, int finalCode, int interval);

    void pv3(long bid, String eventName, int type, int subType, int domain, int errorCode, int finalCode, int interval, String referrer);

    void pv3(long bid, String eventName, int type, int subType, int domain, int errorCode, int finalCode, int interval, String referrer, int status);

    /**
     * The widest overload adds image, order and tracing details, two string maps of tags, and a
     * block of exception logs.
     */
    void pvCat(long bid, String eventName, int type, int subType, int domain, int errorCode, int finalCode, int interval, int status, String imageUrl, String unionid,
            int level, String pickupId, String blobBaseUrl, String blobHeadUrl, HashMap<String, String> orderTags, HashMap<String, String> rpTags, String exceptionLogs, String traceId);
}
