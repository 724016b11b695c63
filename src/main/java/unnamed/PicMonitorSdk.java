package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store the video cache keeps source info in (StoredValue by url), in a private
 * SharedPreferences file; reset clears it.
 */
public final class PicMonitorSdk {

    private static final String PREFS = "video_cache_source_info";
    private static volatile Context sContext;

    private PicMonitorSdk() {
    }

    public static ValueStore getStore(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new PrefsStore(sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static void reset() {
        Context context = sContext;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    private static final class PrefsStore implements ValueStore {
        private final SharedPreferences prefs;

        PrefsStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void put(String key, StoredValue value) {
            if (key == null || value == null) {
                return;
            }
            prefs.edit().putString(key, value.length + "|" + (value.mime == null ? "" : value.mime)).apply();
        }

        /** null when nothing is stored for the key. */
        @Override
        public StoredValue get(String key) {
            String raw = key == null ? null : prefs.getString(key, null);
            if (raw == null) {
                return null;
            }
            int bar = raw.indexOf('|');
            try {
                long length = Long.parseLong(bar < 0 ? raw : raw.substring(0, bar));
                String mime = bar < 0 || bar == raw.length() - 1 ? null : raw.substring(bar + 1);
                return new StoredValue(key, length, mime);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
