/*
 * Stores strings encrypted by CryptoUtil under a namespace and key through SharedPrefsUtil, and
 * decrypts them on read. Both methods lock on SecureStore.class, so reads and writes never
 * interleave. Any Throwable is swallowed.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SecureStore {

    public static String read(Context context, String namespace, String key) {
        synchronized (SecureStore.class) {
            // A null context or an empty namespace or key returns null without touching storage.
            if (context == null || StringUtil.isEmpty(namespace) || StringUtil.isEmpty(key)) {
                return null;
            }
            try {
                // An absent entry comes back as the empty default and yields null, as does any
                // decryption failure caught below.
                String content = SharedPrefsUtil.getString4(context, namespace, key, "");
                if (!StringUtil.isEmpty(content)) {
                    String keySrc = CryptoUtil.getKey();
                    return CryptoUtil.decrypt(keySrc, content);
                }
            } catch (Throwable e) {
            }
            return null;
        }
    }

    public static void write(Context context, String namespace, String key, String content) {
        synchronized (SecureStore.class) {
            if (StringUtil.isEmpty(namespace) || StringUtil.isEmpty(key) || context == null) {
                return;
            }
            try {
                String keySrc = CryptoUtil.getKey();
                String value = CryptoUtil.encrypt(keySrc, content);

                // Only this one key is passed to putStringMap. A failure in encryption or storage
                // is dropped silently.
                Map<String, String> map = new HashMap<>();
                map.put(key, value);
                SharedPrefsUtil.putStringMap(context, namespace, map);
            } catch (Throwable e) {
            }
        }
    }
}
