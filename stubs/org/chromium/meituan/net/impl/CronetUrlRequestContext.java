// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net.impl;

import java.util.HashMap;
import java.util.Map;

import org.chromium.meituan.net.h;
import org.chromium.meituan.net.m;
import org.chromium.meituan.net.n;

/**
 * The engine's native request context. Making one needs the native library, which is not here, so
 * the constructor throws and callers get no engine.
 */
public class CronetUrlRequestContext extends h {
    /** Guards t. */
    public final Object k = new Object();
    /** Request-finished listeners and their wrappers. */
    public final Map<Object, Object> t = new HashMap<>();

    public CronetUrlRequestContext(a builder) {
        throw unavailable();
    }

    private static UnsupportedOperationException unavailable() {
        return new UnsupportedOperationException("Cronet native engine is not available");
    }

    /** Adds a network-quality listener. */
    public void a(n listener) {
        throw unavailable();
    }

    @Override public void a(m logListener) { throw unavailable(); }
    @Override public void a(int complexConnectTimeout) { throw unavailable(); }
    @Override public void a(String appType) { throw unavailable(); }
    @Override public void b() { throw unavailable(); }
    @Override public void b(int complexConnectTimes) { throw unavailable(); }
    @Override public void b(boolean nqeEnable) { throw unavailable(); }
    @Override public void b(String dnsConfig) { throw unavailable(); }
    @Override public void c(int complexParallelFirstConnectCount) { throw unavailable(); }
    @Override public void c(boolean timeoutEnable) { throw unavailable(); }
    @Override public void c(String domainQuicList) { throw unavailable(); }
    @Override public void d(boolean useComplexConnect) { throw unavailable(); }
    @Override public void d(int connectTimeout) { throw unavailable(); }
    @Override public void d(String uuid) { throw unavailable(); }
    @Override public void e(boolean useParallelConnect) { throw unavailable(); }
    @Override public void e(int dnsPreFetchExpireTime) { throw unavailable(); }
    @Override public void f(int httpDnsRetryInterval) { throw unavailable(); }
    @Override public void g(int localDnsTimeout) { throw unavailable(); }
    @Override public void h(int normalConnectInterval) { throw unavailable(); }
    @Override public void i(int parallelConnectDelayInterval) { throw unavailable(); }
    @Override public void j(int picReadWriteTimeout) { throw unavailable(); }
    @Override public void k(int totalApiTimeout) { throw unavailable(); }
    @Override public void l(int totalPicTimeout) { throw unavailable(); }
    @Override public void m(int nqeEstimatorPercentile) { throw unavailable(); }
}
