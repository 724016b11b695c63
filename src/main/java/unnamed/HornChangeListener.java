/*
 * Adapter that binds a key, a result callback, a context and a TypeToken into a HornCallback. Each
 * change notification is forwarded, together with these values, to JsonUtil2.onHornChanged.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.HornCallback;

final class HornChangeListener implements HornCallback {
    private final String key;
    private final ResultCallback36 callback;
    private final Context context;
    private final TypeToken typeToken;

    private HornChangeListener(String key, ResultCallback36 callback, Context context, TypeToken typeToken) {
        this.key = key;
        this.callback = callback;
        this.context = context;
        this.typeToken = typeToken;
    }

    /**
     * The factory is the only way to build one, since the constructor is private; each call
     * returns a new listener.
     */
    public static HornCallback create(String key, ResultCallback36 callback, Context context, TypeToken typeToken) {
        return new HornChangeListener(key, callback, context, typeToken);
    }

    @Override
    public void onChanged(boolean enable, String str) {
        // Passes the enable flag and the string through unchanged, together with the stored
        // values.
        JsonUtil2.onHornChanged(key, callback, context, typeToken, enable, str);
    }
}
