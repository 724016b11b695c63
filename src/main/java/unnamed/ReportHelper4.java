/*
 * Encrypts a value with the key from CryptoUtil and stores it under the given key in the named
 * shared-preferences file, with the static synchronized method keeping concurrent writes one at a
 * time.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ReportHelper4 {
    public static synchronized void reportEvent(Context context, String sharedPrefsName, String key, String value) {
        // Value itself is not checked, so null goes to encrypt and any thrown error is swallowed
        // below.
        if (StringUtil.isEmpty(sharedPrefsName) || StringUtil.isEmpty(key) || context == null) return;

        try {
            
            String apiKey = CryptoUtil.getKey();
            String encryptedValue = CryptoUtil.encrypt(apiKey, value);

            Map<String, String> map = new HashMap<String, String>();
            map.put(key, encryptedValue);
            SharedPrefsUtil.putStringMap(context, sharedPrefsName, map);
        } catch (Throwable t) {
            //nothing to do
        }
    }
}
