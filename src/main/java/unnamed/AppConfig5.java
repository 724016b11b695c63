package unnamed;

import com.meituan.android.yoda.plugins.FingerPrintPlugin;
import com.meituan.android.yoda.plugins.YodaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host app's settings for the verification SDK: the fingerprint requester (handed on to
 * YodaPlugins, which sends it with each verification request), the server type (1 production,
 * 2 staging, 3 test, 4 dev, 5 test-alt, as the hosts number them) and listeners told when the
 * server type source changes.
 */
public class AppConfig5 {

    private static final AppConfig5 INSTANCE = new AppConfig5();

    private volatile FingerprintRequester fingerprintRequester;
    private volatile VersionInfo2 versionInfo;
    private volatile IntValueProvider valueProvider;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static AppConfig5 getInstance() {
        return INSTANCE;
    }

    public void setFingerprintRequester(final FingerprintRequester requester) {
        this.fingerprintRequester = requester;
        YodaPlugins.getInstance().registerFingerPrintPlugin(requester == null ? null : new FingerPrintPlugin() {
            @Override
            public String requestfingerPrint() {
                return requester.requestfingerPrint();
            }
        });
    }

    public void registerFingerprintRequester(FingerprintRequester requester) {
        setFingerprintRequester(requester);
    }

    public FingerprintRequester getFingerprintRequester() {
        return fingerprintRequester;
    }

    /** The server type comes from info.getVersion() from now on. */
    public void setVersionInfo(VersionInfo2 info) {
        this.versionInfo = info;
        this.valueProvider = null;
        notifyListeners();
    }

    /** The server type comes from provider.getValue() from now on. */
    public void setValueProvider(IntValueProvider provider) {
        this.valueProvider = provider;
        this.versionInfo = null;
        notifyListeners();
    }

    /** Runs callback each time the server type source changes. */
    public void register(Runnable callback) {
        if (callback != null) {
            listeners.add(callback);
        }
    }

    public Server getServer() {
        IntValueProvider provider = valueProvider;
        if (provider != null) {
            return new Server(provider.getValue());
        }
        VersionInfo2 info = versionInfo;
        return new Server(info != null ? info.getVersion() : Server.PRODUCTION);
    }

    /** Base URL of the verification server, ending with "/"; plain http when secure is false. */
    public String getBaseUrl(boolean secure) {
        String url = YodaPlugins.getInstance().getBaseUrl();
        if (!secure && url.startsWith("https://")) {
            url = "http://" + url.substring("https://".length());
        }
        return url;
    }

    private void notifyListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** The verification server the app talks to, by type. */
    public static class Server {
        public static final int PRODUCTION = 1;

        private final int type;

        public Server(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
