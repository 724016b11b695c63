package unnamed;

/**
 * The app's identity as the resource loader (com.meituan.met.mercury.load.core.b.t) sends it with
 * its requests: channel, mobile app id, user id and device uuid.
 */
public abstract class AppInfoProvider9 {
    protected abstract String getChannel();

    protected abstract int getMobileAppId();

    protected abstract String getUserId();

    protected abstract String getUuid();
}
