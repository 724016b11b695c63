package unnamed;

import android.content.Context;

/**
 * Settings of the upload and network components, set up once with the app's context: a custom
 * HTTP client for tunnel requests and whether the risk interceptors are added. This app
 * configures neither, so there is no custom client and the interceptors stay off.
 */
public final class ConfigManager3 {

    private static final ConfigManager3 INSTANCE = new ConfigManager3();

    private volatile Context appContext;
    private final Config config = new Config();

    public static ConfigManager3 getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private volatile HttpClient.Builder customClient;
        private volatile boolean interceptorEnabled;

        public HttpClient.Builder getCustomClient() {
            return customClient;
        }

        public boolean isInterceptorEnabled() {
            return interceptorEnabled;
        }
    }
}
