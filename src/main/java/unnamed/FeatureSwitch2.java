package unnamed;

import com.dianping.luban.LubanService;
import com.google.gson.JsonObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Feature switches of the Shield / MRN module containers, read by name from the remote config
 * (RemoteConfig3: the app's "merConfig" module). A switch is on when its value is "true" or "1";
 * a missing value is off. Listeners hear onReady once the remote config is there (at once when it
 * already is, else when Luban delivers it).
 */
public class FeatureSwitch2 {

    public interface Listener {
        void onReady();
    }

    private static final String CONFIG_MODULE = "merConfig";
    private static final FeatureSwitch2 INSTANCE = new FeatureSwitch2();

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean watching;

    public static FeatureSwitch2 getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String key) {
        String value = RemoteConfig3.provider.getConfigProperty(key);
        return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
    }

    public boolean isFeatureEnabled(String key) {
        return isEnabled(key);
    }

    public boolean isReady() {
        if (!LubanService.isInited()) {
            return false;
        }
        try {
            return LubanService.instance().get(CONFIG_MODULE) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public void addListener(Listener listener) {
        if (listener == null) {
            return;
        }
        listeners.addIfAbsent(listener);
        if (isReady()) {
            listener.onReady();
        } else {
            watch();
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private synchronized void watch() {
        if (watching || !LubanService.isInited()) {
            return;
        }
        watching = true;
        LubanService.instance().registerChangeListener(CONFIG_MODULE, new LubanListener() {
            @Override
            public void onChange(String moduleName, JsonObject moduleResource) {
                if (moduleResource != null) {
                    notifyReady();
                }
            }
        });
    }

    private void notifyReady() {
        for (Listener listener : listeners) {
            listener.onReady();
        }
    }
}
