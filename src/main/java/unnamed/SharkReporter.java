/*
 * Reports network request results to monitoring. reportAsync rebuilds the request and response
 * objects on the calling thread and queues reportOnExecutor on the shared reportExecutor, which
 * runs doReport. doReport derives a business code, a JSON extra string, an error code, the string
 * from buildAbTestInfo and request and response byte counts, and passes them to pvShark. For a
 * sampled share of calls it then also sends a shark_all_metrics value through the metric service.
 * random and reportExecutor are static and shared by all calls, and each method first defers to
 * PatchProxy when the changeQuickRedirect redirect supports the call.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.net.request.NetControllerCenterService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class SharkReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Seeded with the current time when the class loads and shared by every report thread;
     * doReport uses it only for sampling.
     */
    public static final Random random;
    /**
     * Created once when the class loads; every reportAsync call queues its work here.
     */
    public static Executor reportExecutor;

    static {
        com.meituan.android.paladin.a.c(4284605429546747453L);
        random = new Random(System.currentTimeMillis());
        reportExecutor = Jarvis.newCachedThreadPool("shark-report-thread");
    }

    /**
     * Returns an empty string when cronetStatistics is null or abKey is empty. It also returns an
     * empty string when the global config's process list is non-empty and names neither "*" nor
     * this process. Otherwise it builds a JSON object with timing values nested under "rt",
     * encodes it with abKey through AbTestEncoder and returns the result.
     */
    public static String buildAbTestInfo(com.dianping.nvnetwork.a.a_2 cronetStatistics, String waterFullInfo, String abKey, String command, int netQualityType) {
        Object[] params = {cronetStatistics, waterFullInfo, abKey, command, Integer.valueOf(netQualityType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 8523859)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 8523859);
        } else if (cronetStatistics != null && !StringUtils6.isEmpty(abKey)) {
            Set<String> processNames = com.dianping.nvnetwork.e.T1().L1();
            // A null or empty list means no process filter, and "*" matches every process.
            // Example: with the list {"a"} and this process named "b", the method returns "".
            if (processNames != null && !processNames.isEmpty() && !processNames.contains("*") && !processNames.contains(ConnectivityUtils.getProcessName(NVGlobal.context()))) {
                return "";
            }
            // rtMap is placed under "rt" before it is filled, which works because the JSON is
            // built from reportMap only at the end. LinkedHashMap keeps the keys in the order they
            // were put.
            Map rtMap = new LinkedHashMap();
            Map reportMap = new LinkedHashMap();
            reportMap.put("ab", abKey);
            reportMap.put("st", cronetStatistics.F());
            reportMap.put("rt", rtMap);
            reportMap.put("cs", (int) cronetStatistics.i());
            reportMap.put("ts", cronetStatistics.y());
            reportMap.put("rs", cronetStatistics.u());
            reportMap.put("cr", cronetStatistics.l());
            reportMap.put("uo", cronetStatistics.R);
            reportMap.put("te", cronetStatistics.S);
            reportMap.put("ae", cronetStatistics.T);
            reportMap.put("0rtt", cronetStatistics.v());
            reportMap.put("ty", "e2e");
            reportMap.put("nq", Integer.valueOf(toNetStatusCode(netQualityType)));
            if (NVGlobal.clientStatus() == 10002) {
                reportMap.put("bg", 1);
            }
            if (!ConnectivityUtils.isMainProcess(NVGlobal.context())) {
                reportMap.put("sp", ConnectivityUtils.getProcessName(NVGlobal.context()));
            }
            rtMap.put("qc", (int) cronetStatistics.j());
            rtMap.put("qe", (int) cronetStatistics.p());
            rtMap.put("qt", (int) cronetStatistics.w());
            rtMap.put("sd", (int) cronetStatistics.n());
            rtMap.put("sc", (int) cronetStatistics.m());
            rtMap.put("st", (int) cronetStatistics.z());
            rtMap.put("ss", cronetStatistics.C());
            rtMap.put("qw", (int) cronetStatistics.s());
            rtMap.put("wc", (int) cronetStatistics.k());
            rtMap.put("ws", (int) cronetStatistics.D());
            rtMap.put("ts", (int) cronetStatistics.I());
            rtMap.put("atf", (int) cronetStatistics.t());
            rtMap.put("pc", cronetStatistics.Q);
            if (StringUtils6.isNotEmpty(waterFullInfo)) {
                // Each waterfall value must be an integer string. If the JSON fails to parse, or
                // one value fails to parse, the loop stops and a single shark_ab_test_exception
                // count is sent, tagged with the exception class. Keys added before the failure
                // stay. Example: {"a":"3","b":"x"} leaves a=3 in rt.
                try {
                    JSONObject waterFull = new JSONObject(waterFullInfo);
                    Iterator<String> keys = waterFull.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        rtMap.put(next, Integer.valueOf(waterFull.getString(next)));
                    }
                } catch (Exception e) {
                    MetricBuilder metricMonitorService = NVGlobal.metricMonitorService();
                    if (metricMonitorService != null) {
                        metricMonitorService.addTags("shark_exception", e.getClass().getName()).addValues("shark_ab_test_exception", new ArrayList<>(Collections.nCopies(1, Float.valueOf(1.0f)))).send();
                    }
                    e.printStackTrace();
                }
            }
            // Putting these three again after the loop means any waterfall keys named sd, sc or st
            // are overwritten by the statistics values; a repeated put keeps the key's first
            // position in the LinkedHashMap.
            rtMap.put("sd", (int) cronetStatistics.n());
            rtMap.put("sc", (int) cronetStatistics.m());
            rtMap.put("st", (int) cronetStatistics.z());
            rtMap.put("qi", (int) cronetStatistics.r());
            rtMap.put("st2", (int) cronetStatistics.A());
            return AbTestEncoder.encode(abKey, new JSONObject(reportMap).toString());
        } else {
            return "";
        }
    }

    /**
     * Runs on a reportExecutor thread when queued by reportAsync and forwards every argument to
     * doReport.
     */
    private static void reportOnExecutor(Request request, Request realRequest, Response response, Response realResponse, long elapsed, long diffElapse, com.dianping.nvnetwork.a.a_2 cronetStatistics, int netQualityType, int extraRequestBytes, String extraInfo) {
        Object[] params = {request, realRequest, response, realResponse, Long.valueOf(elapsed), Long.valueOf(diffElapse), cronetStatistics, Integer.valueOf(netQualityType), Integer.valueOf(extraRequestBytes), extraInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 15092785)) {
            PatchProxy.accessDispatch(params, null, redirect, 15092785);
        } else {
            doReport(request, realRequest, response, realResponse, elapsed, diffElapse, cronetStatistics, netQualityType, extraRequestBytes, extraInfo);
        }
    }

    // Maps a response's tunnel and source to the tunnel code of the metric report.
    public static int mapTunnelType(int tunnel, int source) {
        Object[] params = {Integer.valueOf(tunnel), Integer.valueOf(source)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 13611815)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 13611815)).intValue();
        }
        // Example: tunnel 2 gives 1 with source 1 and 3 with any other source; tunnel 5 gives 4 or
        // 5 the same way; tunnel 3 gives 2 whatever the source; every other tunnel gives 0.
        if (tunnel == 2) {
            return source == 1 ? 1 : 3;
        } else if (tunnel != 3) {
            if (tunnel != 5) {
                return 0;
            }
            return source == 1 ? 4 : 5;
        } else {
            return 2;
        }
    }

    /**
     * When the controller center is enabled, a non-empty businessCode that parses to a non-zero
     * value is returned outright. Otherwise a non-zero response.businessCode() wins. If it is
     * zero, both remaining branches end with response.statusCode(), because the else-branch keeps
     * statusCode only when it already equals that value. A final 0 becomes -100. Example: real
     * status 200, response business code 0 and response status 502 give 502; a response status of
     * 0 gives -100.
     */
    public static int resolveErrorCode(Response response, Response realResponse, String businessCode) {
        Object[] params = {response, realResponse, businessCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 11292222)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 11292222)).intValue();
        }
        int statusCode = realResponse.statusCode();
        if (isCenterEnabled() && !TextUtils.isEmpty(businessCode)) {
            statusCode = QuicHelper.parseInt(businessCode, 0);
            if (statusCode != 0) {
                return statusCode;
            }
        }
        if (response.businessCode() != 0) {
            statusCode = response.businessCode();
        } else if (response.statusCode() != statusCode) {
            statusCode = response.statusCode();
        }
        return statusCode == 0 ? -100 : statusCode;
    }

    public static void reportAsync(final Request request, final Request realRequest, final Response response, final Response realResponse, final long elapsed, final long diffElapse, final com.dianping.nvnetwork.a.a_2 cronetStatistics, final int netQualityType, final int extraRequestBytes, final String extraInfo) {
        Object[] params = {request, realRequest, response, realResponse, Long.valueOf(elapsed), Long.valueOf(diffElapse), cronetStatistics, Integer.valueOf(netQualityType), Integer.valueOf(extraRequestBytes), extraInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 8763673)) {
            PatchProxy.accessDispatch(params, null, redirect, 8763673);
            return;
        }
        // The four objects are rebuilt through newBuilder(true) on the calling thread before
        // queueing, so the task holds the rebuilt objects. cronetStatistics and extraInfo are
        // passed as given. A null request or response throws here, on the caller's thread.
        final Request requestCopy = request.newBuilder(true).build();
        final Request realRequestCopy = realRequest.newBuilder(true).build();
        final Response responseCopy = response.newBuilder(true).build();
        final Response realResponseCopy = realResponse.newBuilder(true).build();
        reportExecutor.execute(() -> reportOnExecutor(requestCopy, realRequestCopy, responseCopy, realResponseCopy, elapsed, diffElapse, cronetStatistics, netQualityType, extraRequestBytes, extraInfo));
    }

    /**
     * Example: the type of NetMonitorStatus.GOOD gives 1, MODERATE 2, BAD 3 and OFFLINE 4, and any
     * other value gives 5. Both buildAbTestInfo and the padding in doReport use this code.
     */
    public static int toNetStatusCode(int netQualityType) {
        Object[] params = {Integer.valueOf(netQualityType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 1281355)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 1281355)).intValue();
        } else if (NetMonitorStatus.GOOD.getType() == netQualityType) {
            return 1;
        } else {
            if (NetMonitorStatus.MODERATE.getType() == netQualityType) {
                return 2;
            }
            if (NetMonitorStatus.BAD.getType() == netQualityType) {
                return 3;
            }
            if (NetMonitorStatus.OFFLINE.getType() == netQualityType) {
                return 4;
            }
            return 5;
        }
    }

    /**
     * Counts the bytes of each key followed by its value, using String.getBytes() with the
     * platform default charset. Example: {"a":"bc","d":"e"} gives "abcde", which is 5 bytes. A
     * null value is appended as the text "null", and a null or empty map gives 0.
     */
    public static int countMapBytes(HashMap<String, String> map) {
        Object[] params = {map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 8551526)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, 8551526)).intValue();
        } else if (map == null || map.size() == 0) {
            return 0;
        } else {
            StringBuilder sb = new StringBuilder();
            for (String key : map.keySet()) {
                sb.append(key);
                sb.append(map.get(key));
            }
            return sb.toString().getBytes().length;
        }
    }

    public static boolean isCenterEnabled() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 5802896)) {
            return ((Boolean) PatchProxy.accessDispatch(params, null, redirect, 5802896)).booleanValue();
        }
        return NetControllerCenterService.e().g();
    }

    /**
     * Fixed fields go in first, then realRequest's CAT extend map, then response's, so a later key
     * replaces an earlier one; this includes fixed fields such as reqId, and response entries win
     * over request entries. Entries with null keys are skipped. Any Throwable, including one from
     * a null realResponse, yields an empty string.
     */
    public static String buildReportExtra(Request request, Request realRequest, Response response, Response realResponse, long diffElapse, String businessCode) {
        String result;
        Object[] params = {request, realRequest, response, realResponse, Long.valueOf(diffElapse), businessCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 3810359)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 3810359);
        }
        try {
            JSONObject json = new JSONObject();
            json.put("reqId", request.reqId());
            json.put("source", String.valueOf(realResponse.source));
            json.put("scoreInfo", realResponse.scoreInfo());
            json.put("diffElapse", diffElapse);
            String processName = ConnectivityUtils.getProcessName(NVGlobal.context());
            if (!TextUtils.isEmpty(businessCode)) {
                json.put("businessCode", businessCode);
            }
            if (!TextUtils.isEmpty(processName)) {
                json.put("subProcess", processName);
            }
            if (NVGlobal.clientStatus() == 10002) {
                json.put("bg", 1);
            }
            // org.json's put with a null value removes the key, so a null cid, waterFull or header
            // value is left out of the JSON.
            json.put("cid", realResponse.getConnectionId());
            json.put("waterFull", realResponse.getWaterFullInfo());
            if (realResponse.headers() != null) {
                json.put("X-CAT-ROOT-ID", realResponse.headers().get("X-CAT-ROOT-ID"));
                json.put("M-TraceId", realResponse.headers().get("M-TraceId"));
            }
            Map<String, String> catExtendMap = realRequest.getCatExtendMap();
            if (catExtendMap != null) {
                for (Map.Entry<String, String> entry : catExtendMap.entrySet()) {
                    if (entry.getKey() != null) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            Map<String, String> responseCatExtendMap = response.getCatExtendMap();
            if (responseCatExtendMap != null) {
                for (Map.Entry<String, String> entry : responseCatExtendMap.entrySet()) {
                    if (entry.getKey() != null) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            result = json.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            result = "";
        }
        return result;
    }

    public static void doReport(Request request, Request realRequest, Response response, Response realResponse, long elapsed, long diffElapse, com.dianping.nvnetwork.a.a_2 cronetStatistics, int netQualityType, int extraRequestBytes, String extraInfo) {
        Object[] params = {request, realRequest, response, realResponse, Long.valueOf(elapsed), Long.valueOf(diffElapse), cronetStatistics, Integer.valueOf(netQualityType), Integer.valueOf(extraRequestBytes), extraInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 1147128)) {
            PatchProxy.accessDispatch(params, null, redirect, 1147128);
            return;
        }
        RequestInfo requestInfo = request.getInnerExtra("requestInfo", RequestInfo.class);
        // businessCode stays empty unless the request carries a RequestInfo extra with business
        // codes enabled. In that case it is the result of the controller center's c() given the
        // response body, both header sets and the response status code.
        String businessCode = (requestInfo == null || !requestInfo.isBusinessCodeEnabled()) ? "" : NetControllerCenterService.e().c(requestInfo, response.result(), request.headers(), response.headers(), response.statusCode());
        String reportExtra = buildReportExtra(request, realRequest, response, realResponse, diffElapse, businessCode);
        // Logan is disabled when either the request or the global config sets it.
        boolean disableLogan = realRequest.disableLogan() || com.dianping.nvnetwork.e.T1().j();
        // Example: a request with an empty catCommand is reported under the command the monitor
        // service returns for its URL.
        String catCommand = TextUtils.isEmpty(realRequest.catCommand()) ? NVGlobal.monitorService().getCommand(realRequest.url()) : realRequest.catCommand();
        int errorCode = resolveErrorCode(response, realResponse, businessCode);
        int statusCode = realResponse.statusCode();
        String abTestInfo = buildAbTestInfo(cronetStatistics, realResponse.getWaterFullInfo(), cronetStatistics.h(), catCommand, netQualityType);
        int requestBytes = countMapBytes(realRequest.headers()) + extraRequestBytes + realRequest.url().getBytes().length;
        int responseBytes = (realResponse.result() != null ? realResponse.result().length : 0) + countMapBytes(realResponse.headers());
        CatData.CatPadding padding;
        // Padding is attached only when both the monitor config and the global config enable it;
        // otherwise pvShark receives null. The RTT and throughput values are truncated to int.
        if (MonitorConfig.getInstance().isNetQualityReportEnabled() && com.dianping.nvnetwork.e.T1().r2()) {
            padding = new CatData.CatPadding();
            padding.httpRtt = (int) NetStatusMonitor.getInstance().getHttpRtt();
            padding.tcpRtt = (int) NetStatusMonitor.getInstance().getTcpRtt();
            padding.throughput = (int) NetStatusMonitor.getInstance().getThroughput();
            padding.netQuality = toNetStatusCode(netQualityType);
        } else {
            padding = null;
        }
        ((com.dianping.monitor.impl.a) NVGlobal.monitorService()).pvShark(0L, catCommand, 0, realResponse.tunnel, realResponse.source, statusCode, errorCode, requestBytes, responseBytes, (int) elapsed, realResponse.ip, reportExtra, realRequest.samplingRate(), realRequest.url(), realResponse.originalUrl(), realRequest.method(), realRequest.headers(), realResponse.headers(), extraInfo, "", abTestInfo, padding, disableLogan, 1);
        // Sampled by the configured rate in per mille.
        int sampleRate = com.dianping.nvnetwork.e.T1().s3();
        // Example: sampleRate 5 gives a threshold of 5000, and nextInt(1000000) falls in 0 to 5000
        // for 5001 of 1,000,000 draws, about 0.5%. A rate of 1000 always passes, and a rate of 0
        // or less never does.
        if (sampleRate > 0 && random.nextInt(1000000) <= sampleRate * 1000) {
            MetricBuilder metricMonitorService = NVGlobal.metricMonitorService();
            if (metricMonitorService != null) {
                int networkType = NetworkUtils10.getNetworkType();
                String ip = realResponse.ip;
                // Network types of 2 and above are sent one higher, so 2 becomes "3", while lower
                // types are sent as they are. A null IP is sent as an empty tag.
                metricMonitorService.addTags("appid", String.valueOf(NVGlobal.appId())).addTags("code", String.valueOf(realResponse.statusCode())).addTags("ip", ip == null ? "" : ip).addTags("network", String.valueOf(networkType >= 2 ? networkType + 1 : networkType)).addTags("tunnel", String.valueOf(mapTunnelType(realResponse.tunnel, realResponse.source))).addValues("shark_all_metrics", new ArrayList<>(Collections.nCopies(1, Float.valueOf((float) elapsed)))).send();
            }
        }
    }
}
