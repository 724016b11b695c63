package unnamed;

import com.meituan.android.httpdns.HttpDnsConfig;

public final class HttpDnsLogger {
    static {
        // Reading the instance forces HttpDnsConfig to initialize before the first log.
        HttpDnsConfig httpDnsConfig = HttpDnsConfig.getInstance();
    }

    public static void log(String content) {
        // Messages are dropped until the HttpDnsConfig instance reports ready.
        if (HttpDnsConfig.getInstance().isReady()) {
            System.out.println("HttpDnsService: " + content);
        }
    }
}
