package com.meituan.android.paybase.config;

import android.content.Context;

import com.dianping.monitor.MonitorApi;
import com.dianping.nvnetwork.NVGlobal;

/**
 * Holds the payment base's provider. Until the host registers its own, a default one answers:
 * the app's context, the payment API at {@link #PAY_BASE_URL}, and code logs sent to the
 * network layer's monitor service.
 */
public final class a {

    public static final String PAY_BASE_URL = "https://npay.example";

    private static volatile PayBaseProvider provider;

    private a() {
    }

    public static void a(PayBaseProvider payBaseProvider) {
        provider = payBaseProvider;
    }

    public static PayBaseProvider d() {
        PayBaseProvider p = provider;
        if (p == null) {
            synchronized (a.class) {
                if (provider == null) {
                    provider = new DefaultProvider();
                }
                p = provider;
            }
        }
        return p;
    }

    private static final class DefaultProvider extends PayBaseProvider {
        @Override
        public Context g() {
            return PayBaseConfig.getInstance().getContext();
        }

        @Override
        public String m() {
            return PAY_BASE_URL;
        }

        @Override
        public void a(long timestamp, String command, int network, int tunnel, int code,
                      int requestBytes, int responseBytes, int responseTime, String ip) {
            MonitorApi monitor = NVGlobal.monitorService();
            if (monitor != null) {
                monitor.pv3(timestamp, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip);
            }
        }
    }
}
