package unnamed;

import com.meituan.ssologin.HostType;

/**
 * The SSO server environment in use: its name, the SSO host, the login service base URL and the
 * account (DC) pages' base URL. Production until the host app switches it.
 */
public class SsoEnvironmentHolder {

    public abstract static class Environment {
        public abstract String getEnvName();

        public abstract String getSsoHost();

        /** The base URL of the SSO login service. */
        public String getSsonUrl() {
            return "https://" + getSsoHost() + "/";
        }

        /** The base URL of the account pages (password reset and the like). */
        public String getDcUrl() {
            return "https://dc." + getSsoHost();
        }

        /** The client id of this app at the SSO server; set by the host app. */
        public String getAppId() {
            return appId;
        }
    }

    public abstract static class SsoEnvironment extends Environment {
    }

    public static class ProductionEnvironment extends SsoEnvironment {
        @Override
        public String getEnvName() {
            return "prod";
        }

        @Override
        public String getSsoHost() {
            return "ssosv.example";
        }
    }

    public static class StagingEnvironment extends SsoEnvironment {
        @Override
        public String getEnvName() {
            return "staging";
        }

        @Override
        public String getSsoHost() {
            return "ssosv.st.example";
        }
    }

    public static class TestEnvironment extends SsoEnvironment {
        @Override
        public String getEnvName() {
            return "test";
        }

        @Override
        public String getSsoHost() {
            return "ssosv.test.example";
        }
    }

    public static class TestAltEnvironment extends TestEnvironment {
        @Override
        public String getEnvName() {
            return "test2";
        }

        @Override
        public String getSsoHost() {
            return "ssosv2.test.example";
        }
    }

    public static class DevEnvironment extends SsoEnvironment {
        @Override
        public String getEnvName() {
            return "dev";
        }

        @Override
        public String getSsoHost() {
            return "ssosv.dev.example";
        }
    }

    static volatile String appId = "";

    public static volatile SsoEnvironment current = new ProductionEnvironment();
    public static volatile SsoEnvironment appConfig = current;

    public static SsoEnvironment getCurrent() {
        return current;
    }

    public static void setAppId(String id) {
        appId = id == null ? "" : id;
    }

    public static void switchEnvironment(HostType hostType) {
        SsoEnvironment environment;
        if (hostType == HostType.TEST) {
            environment = new TestEnvironment();
        } else if (hostType == HostType.PPE) {
            environment = new StagingEnvironment();
        } else {
            environment = new ProductionEnvironment();
        }
        current = environment;
        appConfig = environment;
    }
}
