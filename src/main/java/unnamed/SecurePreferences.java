/*
 * Declares a typed key-value store. Each getter takes a default value, each putter returns a
 * boolean, and objects pass through a StringSerializer in both directions. It also declares
 * whole-store operations (getAll, getSize, removeAll) and commit, trim and sync, whose effects are
 * left to the implementing class.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public interface SecurePreferences {
    boolean contains(String key);

    Map<String, ?> getAll();

    boolean getBoolean(String key, boolean defValue);

    byte[] getBytes(String key, byte[] defValue);

    double getDouble(String key, double defValue);

    float getFloat(String key, float defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    <T> T getObject(String key, StringSerializer<T> serializer, T defValue);

    long getSize();

    String getString(String key, String defValue);

    Set<String> getStringSet(String key, Set<String> defValue);

    boolean putBoolean(String key, boolean value);

    boolean putBytes(String key, byte[] value);

    boolean putDouble(String key, double value);

    boolean putFloat(String key, float value);

    boolean putInt(String key, int value);

    boolean putLong(String key, long value);

    <T> boolean putObject(String key, T value, StringSerializer<T> serializer);

    boolean putString(String key, String value);

    boolean putStringSet(String key, Set<String> value);

    boolean remove(String key);

    boolean removeAll();

    void commit();

    void trim();

    void sync();
}
