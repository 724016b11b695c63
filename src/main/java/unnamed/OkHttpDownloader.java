/*
 * Performs downloads over OkHttp as a DownloadCallback. onTaskError builds a new OkHttpClient from
 * a DownloadConfig, and openResponse runs one blocking request per task with that client and wraps
 * the reply as a DownloadResponse. openResponse dereferences okHttpClient, which only onTaskError
 * assigns, so a config must be applied first. Executed calls are tracked per task in activeCalls
 * so that onTaskFinish can cancel them. downloadHost is shared between openResponse, which sets
 * it, and the event-listener factory, which reads it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.statictunnel.download.DownloadTask;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader implements DownloadCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by each onTaskError; calls already created keep the client that made them.
     */
    public OkHttpClient okHttpClient;
    /**
     * Host of the latest openResponse, read by the listener factory when a call is created.
     */
    public String downloadHost;
    /**
     * Concurrent map, so openResponse, onTaskStart and onTaskFinish can change it without a lock.
     */
    public Map<DownloadTask, Call> activeCalls;

    static {
        com.meituan.android.paladin.a.c(8431589680246436383L);
    }

    public OkHttpDownloader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12626888)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12626888);
            return;
        }
        activeCalls = new ConcurrentHashMap<>();
    }

    /**
     * 构造服务端返回 response
     *
     * @param response 响应数据
     * @return 内部使用的响应数据
     */
    private DownloadResponse buildResponse(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 7055989)) {
            return (DownloadResponse) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 7055989);
        }

        DownloadResponse.Builder responseBuilder = new DownloadResponse.Builder();

        responseBuilder.setStatusCode(response.code());
        responseBuilder.setMessage(response.message());
        // True only for a pure cache hit; a revalidated cache entry also has a network response,
        // so it counts as false.
        responseBuilder.setFlag(response.cacheResponse() != null && response.networkResponse() == null);

        if (response.body() != null) {
            // The body stream is passed on unread, so whoever holds the DownloadResponse must
            // consume or close it.
            responseBuilder.setContent(response.body().byteStream());
            responseBuilder.setContentLength(response.body().contentLength());
        }
        // Values are grouped by header name, so a repeated header becomes one key holding all its
        // values.
        Set<String> headerKeys = response.headers().names();
        for (String headerKey : headerKeys) {
            List<String> headerValues = response.headers(headerKey);
            if (headerValues.size() > 0) {
                responseBuilder.addHeader(headerKey, headerValues);
            }
        }
        return responseBuilder.build();
    }

    /**
     * 构造 okhttp 网络请求 request
     *
     * @param task 任务参数
     * @param desc 请求参数
     * @return okhttp 网络请求
     */
    private Request buildRequest(DownloadTask task, RequestDescriptor desc) {
        if (PatchProxy.isSupport(new Object[]{task, desc}, this, changeQuickRedirect, 14466939)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{task, desc}, this, changeQuickRedirect, 14466939);
        }

        Request.Builder builder = new Request.Builder();
        // The task URL is used both as the request URL and as its tag; each descriptor param
        // becomes one header.
        builder.url(task.i());
        builder.tag(task.i());
        for (String key : desc.params.keySet()) {
            builder.addHeader(key, desc.params.get(key));
        }
        return builder.build();
    }

    private void setupDns(final OkHttpClient.Builder builder, final boolean useHttpDns, final boolean sortAddresses) {
        if (PatchProxy.isSupport(new Object[]{builder, (byte) (useHttpDns ? 1 : 0), (byte) (sortAddresses ? 1 : 0)}, this, changeQuickRedirect, 11983497)) {
            PatchProxy.accessDispatch(new Object[]{builder, (byte) (useHttpDns ? 1 : 0), (byte) (sortAddresses ? 1 : 0)}, this, changeQuickRedirect, 11983497);
            return;
        }

        // A new HTTP DNS client is built for each setupDns call, so every rebuilt OkHttpClient has
        // its own.
        final HttpDnsClient httpDns = new HttpDnsClient.Builder()
                .setLogger(new StaticTunnelLogger.HttpDnsLogger())
                .build(TunnelSdk.getAppContext());

        builder.dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostName) throws UnknownHostException {
                try {
                    List<InetAddress> inetAddressList;
                    if (useHttpDns) {
                        StaticTunnelLogger.logFormatted("OkClient", "http dns");
                        inetAddressList = httpDns.lookup(hostName);
                    } else {
                        StaticTunnelLogger.logFormatted("OkClient", "local dns");
                        inetAddressList = Arrays.asList(InetAddress.getAllByName(hostName));
                    }
                    // Ordering by address length puts 4-byte IPv4 entries before 16-byte IPv6
                    // ones. The sort is stable, so order within each family is kept, and a null
                    // entry counts as length 0 and moves to the front.
                    if (sortAddresses && inetAddressList != null && inetAddressList.size() > 1) {
                        // 按地址字节长度升序排列
                        Collections.sort(inetAddressList, new Comparator<InetAddress>() {
                            @Override
                            public int compare(InetAddress o1, InetAddress o2) {
                                int num1 = 0;
                                int num2 = 0;
                                if (o1 != null && o1.getAddress() != null) {
                                    num1 = o1.getAddress().length;
                                }
                                if (o2 != null && o2.getAddress() != null) {
                                    num2 = o2.getAddress().length;
                                }
                                return num1 - num2;
                            }
                        });
                    }
                    StaticTunnelLogger.logFormatted("OkClient", "dns ip list:" + inetAddressList);
                    return inetAddressList;
                } catch (NullPointerException e) {
                    UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostName);
                    unknownHostException.initCause(e);
                    throw unknownHostException;
                }
            }
        });
    }

    private void addInterceptors(OkHttpClient.Builder builder, List<String> interceptors) {
        if (PatchProxy.isSupport(new Object[]{builder, interceptors}, this, changeQuickRedirect, 13461193)) {
            PatchProxy.accessDispatch(new Object[]{builder, interceptors}, this, changeQuickRedirect, 13461193);
            return;
        }
        // A null or empty list adds nothing. Otherwise each name's resolved object is cast to
        // Interceptor and added in list order.
        if (interceptors == null || interceptors.size() == 0) {
            return;
        }
        for (String interceptorName : interceptors) {
            builder.addInterceptor((Interceptor) com.meituan.phoenix.a.b(interceptorName).c(new InterceptorCreator()));
        }
    }

    @Override
    public void onTaskError(final DownloadConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 5825419)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 5825419);
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Runs first, so the timeouts, pool, cache and DNS set below replace any matching settings
        // it made.
        HttpClientConfigurer.configure(builder);

        if (config.getCacheSize() > 0) {
            File cacheDir;
            // An empty cache dir selects a fixed subdirectory of the app cache dir, or a relative
            // path of that name when there is no app context.
            if ("".equals(config.getCacheDir())) {
                if (TunnelSdk.getAppContext() != null) {
                    cacheDir = new File(TunnelSdk.getAppContext().getCacheDir(), "static_tunnel_ok_cache");
                } else {
                    cacheDir = new File("static_tunnel_ok_cache");
                }
            } else {
                cacheDir = new File(config.getCacheDir());
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The previous client's cache is closed before a new Cache opens over the directory;
            // an IOException on close is ignored so the rebuild continues. A size of 0 or less
            // skips this and leaves the new client without a cache.
            if (okHttpClient != null && okHttpClient.cache() != null) {
                try {
                    okHttpClient.cache().close();
                } catch (IOException ignored) {
                }
            }
            // The size is in kilobytes; for example, 512 gives 524288 bytes.
            Cache cache = new Cache(cacheDir, config.getCacheSize() * 1024);
            builder.cache(cache);
        }

        builder.connectTimeout(config.getConnectTimeout(), DownloadConfig.TIME_UNIT);
        builder.readTimeout(config.getReadTimeout(), DownloadConfig.TIME_UNIT);
        builder.writeTimeout(config.getWriteTimeout(), DownloadConfig.TIME_UNIT);
        builder.connectionPool(new ConnectionPool(config.getMaxIdleConnections(), config.getKeepAliveDuration(), DownloadConfig.TIME_UNIT));
        builder.callTimeout(config.getCallTimeout(), DownloadConfig.TIME_UNIT);

        builder.eventListenerFactory(new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                // Runs as each call is created, so it sees the downloadHost that openResponse set
                // just before newCall; while that is empty, the config host is used.
                String host = CharSequenceUtils2.isEmpty(downloadHost) ? config.getHost() : downloadHost;
                return new TunnelEventListener(call, host);
            }
        });

        if (config.isInterceptorEnabled()) {
            addInterceptors(builder, config.getInterceptorNames());
        }

        setupDns(builder, config.isHttpDnsEnabled(), config.isAddressSortEnabled());
        okHttpClient = builder.build();
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 11699581)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 11699581);
            return;
        }
        // Drops any call still recorded for this task, without cancelling it.
        activeCalls.remove(task);
    }

    @Override
    public void onTaskFinish(DownloadTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 3256639)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 3256639);
            return;
        }
        Call call;
        // Removing before cancelling means a second finish for the same task finds nothing to
        // cancel.
        call = activeCalls.remove(task);
        if (call != null) {
            StaticTunnelLogger.logFormatted("OkClient", "okclient cancel");
            call.cancel();
        }
    }

    @Override
    public DownloadResponse openResponse(DownloadTask task, RequestDescriptor request) throws IOException {
        if (PatchProxy.isSupport(new Object[]{task, request}, this, changeQuickRedirect, 809497)) {
            return (DownloadResponse) PatchProxy.accessDispatch(new Object[]{task, request}, this, changeQuickRedirect, 809497);
        }
        Call call;
        // The lock keeps setting downloadHost and calling newCall together, so a concurrent
        // openResponse cannot tag this call with another task's host.
        synchronized (this) {
            downloadHost = task.b();
            call = okHttpClient.newCall(buildRequest(task, request));
        }
        StaticTunnelLogger.log("task:" + task.hashCode() + ";client:" + this.hashCode() + " begin execute download, url:" + task.i());
        // Blocks until the response arrives and throws IOException on failure, in which case
        // nothing is recorded. The call is recorded only afterwards, so onTaskFinish can still
        // cancel it while the body is being read.
        Response response = call.execute();
        activeCalls.put(task, call);
        return buildResponse(response);
    }
}
