package unnamed;

/**
 * Fixed app credentials. isDebug always reports false.
 */
public class AppCredentials2 implements AppInfoProvider {

    public String appId;
    public String unionId;

    public AppCredentials2(String appId, String unionId) {
        this.appId = appId;
        this.unionId = unionId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getUnionId() {
        return unionId;
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
