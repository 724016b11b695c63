/*
 * Holds a debug flag and an app identity, filled in through the nested Builder, which creates a
 * fresh config and, when an identity was given, registers a listener with ReporterConfig. That
 * listener reads the config's fields each time it is called, so later changes to debug or appInfo
 * on the returned object are seen through it.
 */
package unnamed;

public class AppConfig2 {

    static {
        com.meituan.android.paladin.a.c(-4655407974694399170L);
    }

    public boolean debug;
    public AppIdentity appInfo;

    public AppConfig2() {
        init();
    }

    private void init() {
        debug = false;
    }

    public static class Builder {
        public AppConfig2 config;

        public Builder() {
            config = new AppConfig2();
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setAppInfo(AppIdentity appIdentify) {
            config.appInfo = appIdentify;
            return this;
        }

        public AppConfig2 build() {
            // With no identity nothing is registered, and each of the listener's identity getters
            // dereferences appInfo.
            if (config.appInfo != null) {
                ReporterConfig.registerListener(new DebugConfig2() {
                    @Override
                    public boolean isDebug() {
                        // Reads the field on every call instead of capturing its value at build
                        // time.
                        return config.debug;
                    }

                    @Override
                    public String getUUID() {
                        return config.appInfo.getUUID();
                    }

                    @Override
                    public String getUserId() {
                        return config.appInfo.getUserId();
                    }

                    @Override
                    public String getAppName() {
                        return config.appInfo.getAppName();
                    }
                });
            }
            return config;
        }
    }

    public int getAppId() {
        if (appInfo != null) {
            return appInfo.getAppId();
        }
        // Falls back to 0 when no identity has been set.
        return 0;
    }

    public boolean isDebug4() {
        return debug;
    }
}
