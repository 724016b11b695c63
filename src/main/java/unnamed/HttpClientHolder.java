/*
 * Holds one process-wide OkHttp client, built on the first request, with a dispatcher allowing 20
 * concurrent requests overall and per host and 10-second connect, read and write timeouts.
 * getClient and getDispatcher are synchronized on the holder, so concurrent first calls build only
 * one client.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static final HttpClientHolder instance = new HttpClientHolder();
    public OkHttpClient client;
    public Dispatcher dispatcher;

    private OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The configurer runs first, so the dispatcher and timeouts set below override anything it
        // set for those options.
        HttpClientConfigurer.configure(builder);
        return builder
                .dispatcher(getDispatcher())
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
    }

    private synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
            // The per-host cap equals the global cap, so one host may use all 20 slots.
            dispatcher.setMaxRequests(20);
            dispatcher.setMaxRequestsPerHost(20);
        }
        return dispatcher;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = createClientBuilder().build();
        }
        return client;
    }

    public static HttpClientHolder getInstance() {
        return instance;
    }
}
