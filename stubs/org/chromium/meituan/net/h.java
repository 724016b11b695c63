// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net;

/** The network engine: its tuning setters and its log listener. */
public abstract class h {
    public abstract void a(m logListener);

    public abstract void a(int complexConnectTimeout);

    public abstract void a(String appType);

    public abstract void b();

    public abstract void b(int complexConnectTimes);

    public abstract void b(boolean nqeEnable);

    public abstract void b(String dnsConfig);

    public abstract void c(int complexParallelFirstConnectCount);

    public abstract void c(boolean timeoutEnable);

    public abstract void c(String domainQuicList);

    public abstract void d(boolean useComplexConnect);

    public abstract void d(int connectTimeout);

    public abstract void d(String uuid);

    public abstract void e(boolean useParallelConnect);

    public abstract void e(int dnsPreFetchExpireTime);

    public abstract void f(int httpDnsRetryInterval);

    public abstract void g(int localDnsTimeout);

    public abstract void h(int normalConnectInterval);

    public abstract void i(int parallelConnectDelayInterval);

    public abstract void j(int picReadWriteTimeout);

    public abstract void k(int totalApiTimeout);

    public abstract void l(int totalPicTimeout);

    public abstract void m(int nqeEstimatorPercentile);
}
