/*
 * Times each phase of an OkHttp call (DNS, TCP connect, TLS handshake, request send, response
 * headers and body) by storing a start timestamp in one callback and subtracting it in the
 * matching end callback. Each phase appends a fragment to a shared log buffer, and that buffer is
 * written out once, at callEnd or callFailed. Most phases also send a duration to the
 * DownloadMonitor singleton under a key ending in the per-instance type suffix. Every method first
 * asks PatchProxy whether a dispatch is registered; when isSupport is true, accessDispatch runs
 * instead and the method's own body is skipped.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.statictunnel.common.ErrorCodeMapper;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The constructor takes the Call and every timestamp is a plain field, so one instance holds the
 * state of a single call and is not reset between calls.
 */
public class TunnelEventListener extends EventListener {

    /**
     * Static and shared by every instance; it is passed to each PatchProxy.isSupport check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once at class load and shared by all instances; only callFailed reads it, for
     * connectivity details.
     */
    public static DeviceIdGenerator networkUtils;

    static {
        com.meituan.android.paladin.a.c(-7910288918081854491L);
        // Reads TunnelSdk.getAppContext() when the class is first loaded, not each time a listener
        // is built.
        networkUtils = new DeviceIdGenerator(TunnelSdk.getAppContext());
    }

    //开始时间
    public long callStartTime;
    /**
     * Each start time is 0 until its *Start callback sets it; if an *End arrives without its
     * start, the subtraction yields the whole epoch time in milliseconds rather than a phase
     * length.
     */
    public long dnsStartTime;
    public long connectStartTime;
    public long requestHeadersStartTime;
    public long requestBodyStartTime;
    public long responseHeadersStartTime;
    public long responseBodyStartTime;
    public long secureConnectStartTime;
    /**
     * Collects '|'-separated fragments from every phase and is only emitted at callEnd or
     * callFailed, so phases logged before a failure still appear in the failure log.
     */
    public StringBuilder logBuilder;
    public DownloadMonitor statsReporter;
    /**
     * Appended to most report keys so reports from different listener types are kept apart.
     */
    public String tagSuffix;



    public TunnelEventListener(Call call, String type) {
        if (PatchProxy.isSupport(new Object[]{call, type}, this, changeQuickRedirect, 14960501)) {
            PatchProxy.accessDispatch(new Object[]{call, type}, this, changeQuickRedirect, 14960501);
            return;
        }
        logBuilder = new StringBuilder();
        statsReporter = DownloadMonitor.getInstance();
        // Prefixes the log with the call's hash code so fragments from concurrent calls can be
        // told apart in the output.
        logBuilder.append("call:").append(call.hashCode()).append('|');
        // TextUtils.isEmpty treats null like "", so a null or empty type gives no suffix; type
        // "img" gives "_img", making the DNS key "static_tunnel_dns_img".
        tagSuffix = TextUtils.isEmpty(type) ? "" : "_" + type;
        StaticTunnelLogger.debugAssert("OkEventListener", "OkEventListener..");
    }


    @Override
    public void callStart(Call call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, 15732667)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, 15732667);
            return;
        }
        callStartTime = System.currentTimeMillis();
        StaticTunnelLogger.debugAssert("OkEventListener", "callStart");
    }

    @Override
    public void callEnd(Call call) {

        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, 3152901)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, 3152901);
            return;
        }
        // Wall-clock duration from callStart; for example a start of 1000 and an end of 1450
        // appends "call time:450ms|".
        long totalTime = System.currentTimeMillis() - callStartTime;
        logBuilder.append("call time:").append(totalTime).append("ms").append('|');
        // The log is written here, after the final fragment is appended.
        StaticTunnelLogger.log2(logBuilder.toString());
        StaticTunnelLogger.debugAssert("OkEventListener", "callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (PatchProxy.isSupport(new Object[]{call, ioe}, this, changeQuickRedirect, 3637148)) {
            PatchProxy.accessDispatch(new Object[]{call, ioe}, this, changeQuickRedirect, 3637148);
            return;
        }
        // The same buffer already holds fragments from earlier phases, so the logged message shows
        // how far the call got before failing.
        logBuilder.append("call failed, exception:").append(ioe.getMessage())
                .append('|')
                .append("isNetworkConnected:")
                .append(networkUtils.isNetworkConnected(TunnelSdk.getAppContext()))
                .append('|')
                .append("network info:")
                .append(networkUtils.getNetworkInfo());
        StaticTunnelLogger.logException(logBuilder.toString(),ioe);
        StaticTunnelLogger.debugAssert("OkEventListener", "callFailed");
    }


    @Override
    public void dnsStart(Call call, String domainName) {

        if (PatchProxy.isSupport(new Object[]{call, domainName}, this, changeQuickRedirect, 1796489)) {
            PatchProxy.accessDispatch(new Object[]{call, domainName}, this, changeQuickRedirect, 1796489);
            return;
        }

        dnsStartTime = System.currentTimeMillis();
        StaticTunnelLogger.debugAssert("OkEventListener", "dnsStart");

    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (PatchProxy.isSupport(new Object[]{call, domainName, inetAddressList}, this, changeQuickRedirect, 15817752)) {
            PatchProxy.accessDispatch(new Object[]{call, domainName, inetAddressList}, this, changeQuickRedirect, 15817752);
            return;
        }
        // Measured from dnsStart of this instance; the duration is cast to int for the report,
        // with status 200 and size 0.
        long dnsTime = System.currentTimeMillis() - dnsStartTime;
        logBuilder.append("dns time:").append(dnsTime).append("ms").append('|');
        statsReporter.reportDownloadStatus("static_tunnel_dns" + tagSuffix, 200, 0, (int) dnsTime);
        StaticTunnelLogger.debugAssert("OkEventListener", "dnsEnd");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {

        if (PatchProxy.isSupport(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, 16259905)) {
            PatchProxy.accessDispatch(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, 16259905);
            return;
        }
        // A null address only skips the log fragment; the start time is still recorded.
        if (inetSocketAddress != null) {
            logBuilder.append("connectStart address:").append(inetSocketAddress.toString()).append('|');
        }
        // Read and cleared by connectEnd or connectFailed.
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectStart(Call call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, 11639309)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, 11639309);
            return;
        }
        secureConnectStartTime = System.currentTimeMillis();
        StaticTunnelLogger.debugAssert("OkEventListener", "secureConnectStart");

    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (PatchProxy.isSupport(new Object[]{call, handshake}, this, changeQuickRedirect, 6522550)) {
            PatchProxy.accessDispatch(new Object[]{call, handshake}, this, changeQuickRedirect, 6522550);
            return;
        }
        // Handshake duration is reported under its own tagged key and also passed with the TLS
        // version to reportTlsHandshake.
        long handshakeTime = System.currentTimeMillis() - secureConnectStartTime;
        String tlsVer = "";
        if (handshake != null) {
            // tlsVersion().javaName() gives the JSSE name such as "TLSv1.2"; with a null handshake
            // an empty string is logged and reported.
            tlsVer = handshake.tlsVersion().javaName();
        }
        logBuilder.append("secure connect time:").append(handshakeTime).append("ms").append(";")
                .append("tlsVersion:").append(tlsVer).append('|');

        statsReporter.reportDownloadStatus("static_tunnel_secure" + tagSuffix, 200, 0, (int) handshakeTime);
        statsReporter.reportTlsHandshake(tlsVer, handshakeTime);
        StaticTunnelLogger.debugAssert("OkEventListener", "secureConnectEnd, tlsVer: " + tlsVer);

    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (PatchProxy.isSupport(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, 5515580)) {
            PatchProxy.accessDispatch(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, 5515580);
            return;
        }
        // connectTime stays 0 when no connectStart preceded this callback, and reportConnection
        // then sends nothing.
        long connectTime = 0;
        if (connectStartTime > 0) {
            connectTime = System.currentTimeMillis() - connectStartTime;
            // Clearing the start means a second connectEnd or connectFailed without a new
            // connectStart measures 0 instead of reusing the old start.
            connectStartTime = 0;
        }
        logBuilder.append("connect time:").append(connectTime).append("ms").append(";")
                .append("protocol:").append(protocol).append('|');
        statsReporter.reportDownloadStatus("static_tunnel_connect" + tagSuffix, 200, 0, (int) connectTime);

        // Passes a fixed status of 200, and the address family is decided by the Inet6Address type
        // of the resolved address.
        reportConnection(call, 200, connectTime, protocol, isIpv6Address(inetSocketAddress.getAddress()));
        StaticTunnelLogger.debugAssert("OkEventListener", "connectEnd address: " + inetSocketAddress.getAddress() + ";time: " + connectTime);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (PatchProxy.isSupport(new Object[]{call, inetSocketAddress, proxy, protocol, ioe}, this, changeQuickRedirect, 9987486)) {
            PatchProxy.accessDispatch(new Object[]{call, inetSocketAddress, proxy, protocol, ioe}, this, changeQuickRedirect, 9987486);
            return;
        }
        // Uses the same start-and-clear rule as connectEnd, so after an OkHttp retry each attempt
        // is timed from its own connectStart.
        long connectTime = 0;
        if (connectStartTime > 0) {
            connectTime = System.currentTimeMillis() - connectStartTime;
            connectStartTime = 0;
        }
        logBuilder.append("connect failed,protocol:").append(protocol).append(", exception:")
                .append(ioe.getMessage()).append('|');


        // The IOException is turned into a numeric status by ErrorCodeMapper; unlike connectEnd,
        // no tagged "static_tunnel_connect" duration is reported for a failure.
        reportConnection(call, ErrorCodeMapper.toErrorCode(ioe),
                connectTime, protocol, isIpv6Address(inetSocketAddress.getAddress()));
        StaticTunnelLogger.debugAssert("OkEventListener", "connectFailed, connect time:" + connectTime);
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, 6056698)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, 6056698);
            return;
        }
        requestHeadersStartTime = System.currentTimeMillis();
        StaticTunnelLogger.debugAssert("OkEventListener", "requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (PatchProxy.isSupport(new Object[]{call, request}, this, changeQuickRedirect, 1327459)) {
            PatchProxy.accessDispatch(new Object[]{call, request}, this, changeQuickRedirect, 1327459);
            return;
        }
        // Logged only; request header time is not reported on its own.
        long requestHeaderTime = System.currentTimeMillis() - requestHeadersStartTime;
        logBuilder.append("requestHeaderTime:").append(requestHeaderTime).append('|');
        StaticTunnelLogger.debugAssert("OkEventListener", "requestHeadersEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, 13365609)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, 13365609);
            return;
        }
        requestBodyStartTime = System.currentTimeMillis();
        StaticTunnelLogger.debugAssert("OkEventListener", "requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (PatchProxy.isSupport(new Object[]{call, byteCount}, this, changeQuickRedirect, 10915502)) {
            PatchProxy.accessDispatch(new Object[]{call, byteCount}, this, changeQuickRedirect, 10915502);
            return;
        }
        long sendBodyTime = System.currentTimeMillis() - requestBodyStartTime;
        // sendTime runs from requestHeadersStart, so it covers headers and body together; headers
        // starting at 1000 and the body ending at 1350 report 350.
        long sendTime = System.currentTimeMillis() - requestHeadersStartTime;
        logBuilder.append("requestBodyTime:").append(sendBodyTime).append('|');
        // Only the combined send time is reported; sendBodyTime goes to the log alone.
        statsReporter.reportDownloadStatus("static_tunnel_request" + tagSuffix, 200, 0, (int) sendTime);
        StaticTunnelLogger.debugAssert("OkEventListener", "requestBodyEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, 9817585)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, 9817585);
            return;
        }
        responseHeadersStartTime = System.currentTimeMillis();
        StaticTunnelLogger.debugAssert("OkEventListener", "responseHeadersStart");

    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, 40154)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, 40154);
            return;
        }
        long responseHeaderTime = System.currentTimeMillis() - responseHeadersStartTime;
        logBuilder.append("responseHeaderTime:").append(responseHeaderTime).append('|');
        // The response-header wait is what the cache-status report uses as its duration.
        reportCdnCacheStatus(call, response, responseHeaderTime);
        StaticTunnelLogger.debugAssert("OkEventListener", "responseHeadersEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, 1751758)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, 1751758);
            return;
        }
        responseBodyStartTime = System.currentTimeMillis();
        StaticTunnelLogger.debugAssert("OkEventListener", "responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (PatchProxy.isSupport(new Object[]{call, byteCount}, this, changeQuickRedirect, 7958009)) {
            PatchProxy.accessDispatch(new Object[]{call, byteCount}, this, changeQuickRedirect, 7958009);
            return;
        }
        // Measured from requestHeadersStart, so it spans sending the request through reading the
        // last body byte, not just the body phase.
        long totalTime = System.currentTimeMillis() - requestHeadersStartTime;
        logBuilder.append("responseBodySize:").append(byteCount)
                .append('|')
                .append("responseBodyTime:")
                .append(System.currentTimeMillis() - responseBodyStartTime)
                .append("ms")
                .append('|');
        // byteCount and the duration are both cast to int before reporting.
        statsReporter.reportDownloadStatus("static_tunnel_response" + tagSuffix, 200, (int) byteCount, (int) totalTime);
        StaticTunnelLogger.debugAssert("OkEventListener", "responseBodyEnd");
    }


    /**
     * Derives a status from the request URL and the cache lookup response header and reports it
     * with the header wait time; any exception is caught and printed, so reporting never breaks
     * the call.
     */
    private void reportCdnCacheStatus(final Call call, final Response response, long time) {
        if (PatchProxy.isSupport(new Object[]{call, response, time}, this, changeQuickRedirect, 660994)) {
            PatchProxy.accessDispatch(new Object[]{call, response, time}, this, changeQuickRedirect, 660994);
            return;
        }
        try {
            // An empty URL skips the report altogether.
            String url = call.request().url().toString();
            if (TextUtils.isEmpty(url))
                return;
            // Hosts that do not match keep this initial status and are still reported, so every
            // non-empty URL produces one report.
            int status = -2000;
            final String CACHE_REPORT = "X-Cache-Lookup";

            if (url.contains("qcloud.dpfile.com")) {
                List<String> headerList = response.headers(CACHE_REPORT);
                // An absent or empty header list sets the status to -2001.
                if (headerList != null && headerList.size() > 0) {
                    String h = headerList.get(0);
                    // Only the first header value is checked: null or the upstream-hit value gives
                    // -2001, and any other value gives 200.
                    if (h == null || h.equals("Hit From Upstream")) {
                        status = -2001;
                    } else {
                        status = 200;
                    }
                } else {
                    status = -2001;
                }
            }
            // This key has no type suffix, so all listener types share it.
            statsReporter.reportDownloadStatus("static_tunnel_cdn_cache", status, 0, (int) time);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is not an instance of Inet6Address, so a null address counts as not IPv6.
     */
    private boolean isIpv6Address(InetAddress address) {
        return address instanceof Inet6Address;
    }


    /**
     * Sends one connection record to the monitor; skipped when no positive duration was measured,
     * and any exception is caught and printed.
     */
    private void reportConnection(final Call call, final int status,
                                  final long connectTime, final Protocol protocol, final boolean isIpv6) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array passed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{call, status, connectTime, protocol, new Byte(isIpv6 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11341746)) {
            PatchProxy.accessDispatch(new Object[]{call, status, connectTime, protocol, new Byte(isIpv6 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11341746);
            return;
        }
        // Zero means connectStart was never seen or was already consumed, so nothing is reported
        // rather than a meaningless duration.
        if (connectTime <= 0L)
            return;
        try {

            String host = call.request().url().host();
            // An empty host is replaced by "unknow" so the report always has a host label.
            if (TextUtils.isEmpty(host)) {
                host = "unknow";
            }
            String pro = null;
            // A null protocol is likewise reported as "unknow"; otherwise Protocol.toString()
            // gives its wire name, such as "http/1.1".
            if (protocol != null) {
                pro = protocol.toString();
            } else {
                pro = "unknow";
            }
            // Status is 200 from connectEnd or the mapped error code from connectFailed.
            statsReporter.reportConnect(host, pro, status, connectTime, isIpv6);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
