package unnamed;

import com.meituan.android.httpdns.HttpDnsManager;

public final class HttpDnsLogger {
    static {
        // Reading INSTANCE forces HttpDnsConfig to initialize before the first log.
        HttpDnsConfig httpDnsConfig = HttpDnsConfig.INSTANCE;
    }

    public static void log(String content) {
        // Messages are dropped until the HttpDnsManager instance reports ready.
        if (HttpDnsManager.getInstance().isReady()) {
            System.out.println("HttpDnsService: " + content);
        }
    }
}
