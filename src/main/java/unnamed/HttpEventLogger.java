/*
 * Times the phases of one OkHttp call, writes each phase as a log line and reports it. Each start
 * callback asks the tracer to begin a span and stores the returned id in that phase's field. The
 * matching end or failure callback hands that id back to tracer.finish, whose listener receives
 * the span id and a cost, then logs with callPrefix and reports under an "http_…" key. Success
 * reports use code 200. Failure reports use a code derived from the exception and a cost of 0.
 * Request-header and connection acquire/release events are ignored.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the duration of each phase of an OkHttp call and reports it.
 */
public class HttpEventLogger extends EventListener {
    static {
        com.meituan.android.paladin.a.c(-5456451860098573690L);
    }

    /**
     * Each phase keeps only the latest id returned by tracer.begin. If a second start of the same
     * phase arrives before the earlier span of that phase is finished, its id replaces the earlier
     * one.
     */
    public long callStartId;
    public long dnsStartId;
    public long connectStartId;
    public long secureConnectStartId;
    public long responseHeadersStartId;
    public long requestBodyStartId;
    public long responseBodyStartId;
    /**
     * Source of every span id and cost; all callbacks begin and finish their spans through this
     * one instance.
     */
    public NetworkLogger tracer;
    /**
     * The call's hash followed by "/", e.g. "12345/". It prefixes every log line so that lines
     * from different calls can be told apart.
     */
    public String callPrefix;

    public HttpEventLogger(Call call, NetworkLogger tracer) {
        this.tracer = tracer;
        callPrefix = call.hashCode() + "/";
    }

    /**
     * Either callEnd or callFailed closes the span opened here, and both read callStartId. The URL
     * is read lazily inside the listener, from call.request().
     */
    @Override public void callStart(final Call call) {
        callStartId = tracer.begin(new NetworkLogger.LogListener() {
            @Override
            public void onLog(int id) {
                NetworkLogger.log(id, callPrefix + "callStart url:" + call.request().url());
            }
        });
    }

    @Override public void callEnd(Call call) {
        tracer.finish(callStartId, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(final int id, int cost) {
                NetworkLogger.log(id, callPrefix + "callEnd cost:" + cost);
                // A completed call is reported under "http_call" with code 200, byte count 0 and
                // the measured cost.
                ManagerHolder.getInstance().report("http_call", 200, 0, cost);
            }
        });
    }

    @Override public void callFailed(Call call, final IOException ioe) {
        tracer.finish(callStartId, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(final int id, int cost) {
                // The code derived from the exception is both logged and reported. The report
                // passes 0 as cost, not the measured cost.
                int errorCode = com.dianping.starman2.a.b(ioe);
                NetworkLogger.log(id, callPrefix + "callFailed code:" + errorCode + " ioe:" + ioe, com.dianping.starman2.a.c(errorCode));
                ManagerHolder.getInstance().report("http_call", errorCode, 0, 0);
            }
        });
    }

    @Override public void dnsStart(Call call, final String domainName) {
        dnsStartId = tracer.begin(new NetworkLogger.LogListener() {
            @Override
            public void onLog(int id) {
                NetworkLogger.log(id, callPrefix + "dnsStart domainName:" + domainName);
            }
        });
    }

    @Override public void dnsEnd(Call call, String domainName, final List<InetAddress> inetAddressList) {
        final long finalDnsStartId = dnsStartId;
        tracer.finish(finalDnsStartId, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(final int id, int cost) {
                // A null or empty address list counts as a failed lookup.
                boolean success = inetAddressList != null && inetAddressList.size() > 0;
                StringBuilder sb = new StringBuilder(callPrefix)
                        .append("dnsEnd")
                        .append(" cost:").append(cost)
                        .append(" addressList:");
                // With two addresses the text ends "addressList:0:<first>  1:<second>  ", with two
                // spaces after each entry; a failed lookup leaves it empty after the colon.
                if (success) {
                    for (int i = 0; i < inetAddressList.size(); i++) {
                        sb.append(i).append(":").append(inetAddressList.get(i).toString()).append("  ");
                    }
                }
                // !success goes in the third log argument, the slot the failure paths fill with a
                // value derived from their error code.
                NetworkLogger.log(id, sb.toString(), !success);
                int errorCode = success ? 200 : -1;
                // A success reports 200 with the cost, and a failure reports -1 with cost 0.
                ManagerHolder.getInstance().report("http_dns", errorCode, 0, !success ? 0 : cost);
            }
        });
    }

    @Override public void connectStart(Call call, final InetSocketAddress inetSocketAddress, final Proxy proxy) {
        connectStartId = tracer.begin(new NetworkLogger.LogListener() {
            @Override
            public void onLog(int id) {
                // The socket address is printed with its own toString, and the proxy goes through
                // describeProxy.
                NetworkLogger.log(id, callPrefix + "connectStart inetSocketAddres:" + inetSocketAddress.toString() + " proxy:" + describeProxy(proxy));
            }
        });
    }

    @Override public void secureConnectStart(Call call) {
        secureConnectStartId = tracer.begin(new NetworkLogger.LogListener() {
            @Override
            public void onLog(int id) {
                NetworkLogger.log(id, callPrefix + "secureConnectStart");
            }
        });
    }

    @Override public void secureConnectEnd(Call call, final Handshake handshake) {
        tracer.finish(secureConnectStartId, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(final int id, int cost) {
                // The handshake may be null here; describeHandshake then prints "null".
                NetworkLogger.log(id, callPrefix + "secureConnectEnd cost:" + cost + " handshake:" + describeHandshake(handshake));
                ManagerHolder.getInstance().report("http_secureConnect", 200, 0, cost);
            }
        });
    }

    @Override public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, final Protocol protocol) {
        // Closes the span opened by connectStart. When the attempt fails, connectFailed closes the
        // same id instead.
        tracer.finish(connectStartId, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(final int id, int cost) {
                NetworkLogger.log(id, callPrefix + "connectEnd cost:" + cost + " protocol:" + protocol);
                ManagerHolder.getInstance().report("http_connect", 200, 0, cost);
            }
        });
    }

    @Override public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, final Protocol protocol, final IOException ioe) {
        tracer.finish(connectStartId, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(final int id, int cost) {
                int errorCode = com.dianping.starman2.a.b(ioe);
                NetworkLogger.log(id, callPrefix + "connectFailed code:" + errorCode + " protocol:" + protocol + " ioe:" + ioe, com.dianping.starman2.a.c(errorCode));
                ManagerHolder.getInstance().report("http_connect", errorCode, 0, 0);
            }
        });
    }

    /**
     * These four callbacks are left empty, so their events produce neither spans nor reports.
     */
    @Override public void connectionAcquired(Call call, Connection connection) {
    }

    @Override public void connectionReleased(Call call, Connection connection) {
    }

    @Override public void requestHeadersStart(Call call) {
    }

    @Override public void requestHeadersEnd(Call call, Request request) {
    }

    @Override public void requestBodyStart(Call call) {
        requestBodyStartId = tracer.begin(new NetworkLogger.LogListener() {
            @Override
            public void onLog(int id) {
                NetworkLogger.log(id, callPrefix + "requestBodyStart");
            }
        });
    }

    @Override public void requestBodyEnd(Call call, final long byteCount) {
        tracer.finish(requestBodyStartId, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(final int id, int cost) {
                NetworkLogger.log(id, callPrefix + "requestBodyEnd cost:" + cost + " byteCount:" + byteCount);
                // byteCount is narrowed from long to int for the report, while the log line shows
                // the full long value.
                ManagerHolder.getInstance().report("http_requestBody", 200, (int)byteCount, cost);
            }
        });
    }

    @Override public void responseHeadersStart(Call call) {
        responseHeadersStartId = tracer.begin(new NetworkLogger.LogListener() {
            @Override
            public void onLog(int id) {
                NetworkLogger.log(id, callPrefix + "responseHeadersStart");
            }
        });
    }

    @Override public void responseHeadersEnd(Call call, Response response) {
        tracer.finish(responseHeadersStartId, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(final int id, int cost) {
                NetworkLogger.log(id, callPrefix + "responseHeadersEnd cost:" + cost);
                ManagerHolder.getInstance().report("http_responseHeaders", 200, 0, cost);
            }
        });
    }

    @Override public void responseBodyStart(Call call) {
        responseBodyStartId = tracer.begin(new NetworkLogger.LogListener() {
            @Override
            public void onLog(int id) {
                NetworkLogger.log(id, callPrefix + "responseBodyStart");
            }
        });
    }

    @Override public void responseBodyEnd(Call call, final long byteCount) {
        tracer.finish(responseBodyStartId, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(final int id, int cost) {
                NetworkLogger.log(id, callPrefix + "responseBodyEnd cost:" + cost + " byteCount:" + byteCount);
                // Same pattern as the request body: the long byteCount is logged as is and
                // narrowed to int for the "http_responseBody" report.
                ManagerHolder.getInstance().report("http_responseBody", 200, (int)byteCount, cost);
            }
        });
    }

    private String describeProxy(Proxy proxy) {
        // A DIRECT proxy yields "DIRECT" and address() is never called for it. Any other type
        // yields type, "@" and the address, e.g. "HTTP@host:port".
        if (proxy.type() == Proxy.Type.DIRECT) {
            return "DIRECT";
        } else {
            return proxy.type() + "@" + proxy.address().toString();
        }
    }

    private String describeHandshake(Handshake handshake) {
        // Each non-null part is appended as "label:javaName " with a trailing space. A handshake
        // with neither part gives an empty string, and a null handshake gives the text "null".
        if (handshake != null) {
            StringBuilder sb = new StringBuilder();
            if (handshake.tlsVersion() != null) {
                sb.append("tlsVersion:").append(handshake.tlsVersion().javaName()).append(" ");
            }
            if (handshake.cipherSuite() != null) {
                sb.append("cipherSuite:").append(handshake.cipherSuite().javaName()).append(" ");
            }
            return sb.toString();
        } else {
            return "null";
        }
    }
}
