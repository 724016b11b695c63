package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

/**
 * A remote (horn) config of one type parsed into a Config object with Gson. The object starts from the cached
 * config, or from a new Config when there is none or it can't be parsed, and is replaced each time the config
 * changes. Each value also goes to {@link #handleValue(String)}: every value when notifyAll is set, else only a
 * value that differs from the last one.
 */
public class TypedPreference<Config> {
    private static final Gson GSON = new Gson();

    public final String key;
    public final Class<? extends Config> configClass;
    public final boolean notifyAll;
    public volatile Config config;
    private volatile String lastValue;

    public TypedPreference(String key, Class<? extends Config> configClass) {
        this(key, configClass, false);
    }

    public TypedPreference(String key, Class<? extends Config> configClass, boolean notifyAll) {
        this.key = key;
        this.configClass = configClass;
        this.notifyAll = notifyAll;
        this.config = parse(Horn.accessCache(key));
        Horn.register(key, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                onValue(enable ? result : null);
            }
        });
    }

    private void onValue(String value) {
        boolean changed = !TextUtils.equals(value, lastValue);
        lastValue = value;
        config = parse(value);
        if (notifyAll || changed) {
            handleValue(value);
        }
    }

    private Config parse(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                Config parsed = GSON.fromJson(value, configClass);
                if (parsed != null) {
                    return parsed;
                }
            } catch (RuntimeException ignored) {
                // An unreadable config counts as none.
            }
        }
        try {
            return configClass.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public Config getConfig() {
        return config;
    }

    /** Called with each new config value (its JSON text, or null when the config is off). */
    public void handleValue(String value) {
    }
}
