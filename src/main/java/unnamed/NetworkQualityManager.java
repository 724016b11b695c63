/*
 * Lazily created singleton that caches Cronet network quality estimates and forwards every update
 * to NqeReporter. registerListener installs a caching listener whose callbacks write rtt,
 * throughput, transportRtt and networkStatus under the class lock, and the getters read them under
 * the same lock. createMonitor builds a non-caching listener for a NetworkQualityObserver, so its
 * updates reach the reporter but do not overwrite the cached values.
 */
package unnamed;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.Executor;

import J.N;

import org.chromium.meituan.net.meituan.MTRequestMetricsReportAdaptor;

/**
 * 适用于Cronet NQE相关指标获取
 */


public class NetworkQualityManager {
    public int rtt;
    public int throughput;
    public int transportRtt;
    public int networkStatus;
    public Executor executor;

    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully
     * constructed instance to other threads.
     */
    public static volatile NetworkQualityManager instance = null;

    public void registerListener() {
        MTRequestMetricsReportAdaptor.b listener = createListener(true);
        N.MMR4B28u();
        MTRequestMetricsReportAdaptor.b = listener;
    }

    public NetworkQualityManager() {
        // Single-threaded executor that createMonitor hands to every observer it builds.
        executor = Jarvis.newSingleThreadScheduledExecutor("cronet—nqe-thread");
        networkStatus = 0;
        // -1 marks a metric for which no estimate has arrived yet; network status starts at 0.
        rtt = -1;
        throughput = -1;
        transportRtt = -1;

    }

    // lisenter创建
    private MTRequestMetricsReportAdaptor.b createListener(final boolean cached) {
        return new MTRequestMetricsReportAdaptor.b() {
            @Override
            public void nqeInfoUpdate(int rtt, int throughput, int transportRtt) {
                // Only a listener created with cached true writes the fields, and all three
                // metrics are written together in one locked block.
                if (cached) {
                    synchronized (NetworkQualityManager.class) {
                        NetworkQualityManager.this.rtt = rtt;
                        NetworkQualityManager.this.throughput = throughput;
                        NetworkQualityManager.this.transportRtt = transportRtt;
                    }
                }
                NqeReporter.getInstance().onInfoUpdate(rtt, throughput, transportRtt, cached);

            }

            @Override
            public void nqeStatusUpdate(int networkStatus) {
                if (cached) {
                    synchronized (NetworkQualityManager.class) {
                        NetworkQualityManager.this.networkStatus = networkStatus;
                    }
                }
                // Status updates are stamped here with the wall-clock time of arrival.
                NqeReporter.getInstance().onStatusUpdate(networkStatus, System.currentTimeMillis(), cached);
            }
        };
    }

    public static NetworkQualityManager getInstance() {
        if (instance == null) {
            synchronized (NetworkQualityManager.class) {
                // 进入同步代码块,再进行一次空判断，防止创建多个实例
                if (instance == null) {
                    instance = new NetworkQualityManager();
                }
            }
        }
        return instance;
    }

    public NetworkQualityObserver createMonitor() {
        // cached false keeps this observer's updates out of the singleton's fields while still
        // forwarding them to NqeReporter.
        return new NetworkQualityObserver(getExecutor(), createListener(false));
    }


    public int getTransportRtt() {
        synchronized (NetworkQualityManager.class) {
            return transportRtt;
        }
    }

    public Executor getExecutor() {
        return executor;
    }

    /**
     * Each getter locks on its own, so reading rtt and then throughput may mix values from two
     * different updates.
     */
    public int getRtt() {
        synchronized (NetworkQualityManager.class) {
            return rtt;
        }
    }

    public int getNetworkStatus() {
        synchronized (NetworkQualityManager.class) {
            return networkStatus;
        }
    }

    public int getThroughput() {
        synchronized (NetworkQualityManager.class) {
            return throughput;
        }
    }
}
