package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A named SharedPreferences file whose values are stored encrypted with AES-GCM. The key is made
 * at random on first use and kept in a file of its own beside the values.
 */
public final class EncryptedPrefs {
    private static final Map<String, EncryptedPrefs> INSTANCES = new HashMap<>();
    private static final int IV_LENGTH = 12;

    private final SharedPreferences values;
    private final SecretKeySpec key;

    private EncryptedPrefs(Context context, String name) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        values = app.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences keyStore = app.getSharedPreferences(name + "__key", Context.MODE_PRIVATE);
        String encodedKey = keyStore.getString("key", null);
        byte[] raw;
        if (encodedKey == null) {
            raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            keyStore.edit().putString("key", Base64.encodeToString(raw, Base64.NO_WRAP)).apply();
        } else {
            raw = Base64.decode(encodedKey, Base64.NO_WRAP);
        }
        key = new SecretKeySpec(raw, "AES");
    }

    public static synchronized EncryptedPrefs getInstance(Context context, String name) {
        EncryptedPrefs prefs = INSTANCES.get(name);
        if (prefs == null) {
            prefs = new EncryptedPrefs(context, name);
            INSTANCES.put(name, prefs);
        }
        return prefs;
    }

    /** The value stored under the key, or the default when there is none or it can't be read. */
    public String getDecrypted(String name, String defaultValue) {
        String stored = values.getString(name, null);
        if (stored == null) {
            return defaultValue;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Stores the value encrypted; a null value removes the key. */
    public boolean put(String name, String value) {
        if (value == null) {
            return remove4(name);
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] data = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, data, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
            return values.edit().putString(name, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean contains(String name) {
        return values.contains(name);
    }

    public boolean remove4(String name) {
        return values.edit().remove(name).commit();
    }
}
