/*
 * Stores typed values under string keys in one named storage channel, turning each value into a
 * string on the way in and back on the way out. Strings pass through unchanged, byte arrays map
 * one char per byte with ISO-8859-1, and any other type goes through one shared Gson. The type
 * used in both directions is the runtime class of the value or default value passed in, so a read
 * must pass a default of the same type that was written. Each public operation first checks that a
 * channel name was given and storage opened, and otherwise returns false, the default, null or 0.
 * The shared default instance uses the "doraemon" channel in multi-process mode.
 */
package com.meituan.doraemon.api.storage.cache;

import android.os.Process;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.storage.file.MCFileOperate;
import com.meituan.doraemon.sdk.storage.file.MCFileCenter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.StringSerializer;

public class MCCacheManager {
    public static final String TAG = "MCCacheManager";

    public static final String DEFAULT_CHANNEL_NAME = "doraemon";
    public CIPStorageCenter storageCenter;
    public String channelName;
    public static Gson gson = new GsonBuilder().create();

    public static final int myPid = Process.myPid();
    /**
     * Seeded with the current time, so counters differ between process starts; genKey adds 2 per
     * call, so keys within one process never repeat.
     */
    public static final AtomicLong atomicInteger = new AtomicLong(System.currentTimeMillis());

    /**
     * For pid 1234 and a counter started at T, calls give "ShareDataKey:1234:T+2", then
     * "ShareDataKey:1234:T+4"; the pid part keeps apart keys of processes whose counters land on
     * the same number.
     */
    public static String genKey() {
        return "ShareDataKey:"+ myPid + ":" + atomicInteger.addAndGet(2);
    }

    /**
     * Builds a new single-process manager on every call; nothing is cached, unlike
     * getDefaultInstance.
     */
    public static MCCacheManager instance(@NonNull String channelName) {
        return new MCCacheManager(channelName);
    }

    /**
     * Chooses its conversion from defaultValue's runtime class rather than T, which is erased, so
     * a subclass default reads back as that subclass.
     */
    private class InternalICIPSerializer<T> implements StringSerializer<T> {
        public T defaultValue;

        public InternalICIPSerializer(@NonNull T defaultValue) {
            this.defaultValue = defaultValue;
        }

        @Override
        public T deserializeFromString(String s) {
            if (getTType() == String.class) {
                return (T) s;
            }
            if (getTType() == byte[].class) {
                try {
                    // ISO-8859-1 maps every byte 0..255 to exactly one char and back, so the byte
                    // array round-trips without loss.
                    return (T)(s.getBytes("ISO-8859-1"));
                } catch (UnsupportedEncodingException e) {
                    return defaultValue;
                }
            }
            try {
                // Parse errors are logged and replaced by the default, so a read never throws for
                // bad stored data.
                return (T) getGson().fromJson(s, getTType());
            } catch (Exception ex) {
                MCLog.codeLog(TAG, ex);
                return defaultValue;
            }
        }

        @Override
        public String serializeAsString(T t) {
            if (getTType() == String.class) {
                return (String) t;
            }
            if (getTType() == byte[].class) {
                try {
                    return new String((byte[])t, "ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                    return "";
                }
            }
            return getGson().toJson(t);
        }

        private Class getTType() {
            return defaultValue.getClass();
        }
    }

    /**
     * Double-checked locking; it depends on defaultCache being volatile so other threads never see
     * a half-built instance.
     */
    public static MCCacheManager getDefaultInstance() {
        if (defaultCache == null) {
            synchronized (MCCacheManager.class) {
                if (defaultCache == null) {

                    defaultCache = new MCCacheManager(DEFAULT_CHANNEL_NAME, true);
                }
            }
        }
        return defaultCache;
    }

    private boolean checkValide() {
        return channelName != null && storageCenter != null;
    }

    public static volatile MCCacheManager defaultCache;

    public MCCacheManager(String channelName) {
        this(channelName, false);
    }
    /**
     * A null channel name leaves storageCenter null, which makes every operation take its
     * invalid-state return.
     */
    public MCCacheManager(String channelName, boolean multiProcess) {
        this.channelName = channelName;
        if (channelName != null) {
            storageCenter = CIPStorageCenter.instance(APIEnviroment.getInstance().getAppContext(), channelName,
                    multiProcess ? 2 : 1);
        }
    }

    private Gson getGson() {
        return gson;
    }

    public <T> boolean setStorage(@NonNull String key, @NonNull T value) {
        if (!checkValide()) {
            return false;
        }

        if (value != null) {
            // The serializer is built from the value itself, so its runtime class decides String,
            // byte[] or JSON form.
            String result = new InternalICIPSerializer(value).serializeAsString(value);
            boolean res = storageCenter.setString(key, result);
            if (!res) {
                MCLog.codeLog(TAG, new Throwable("setStorage " + value.getClass().toString()));
            }
            return res;
        }
        return false;
    }

    public boolean contains(@NonNull String key) {
        if (!checkValide()) {
            return false;
        }

        return storageCenter.isExist(key);
    }


    public boolean removeStorage(@NonNull String key) {
        if (!checkValide()) {
            return false;
        }

        boolean isSuccess;
        // An absent key reports false without calling remove.
        if (storageCenter.isExist(key)) {
            isSuccess = storageCenter.remove(key);
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    public <T> T getStorage(@NonNull String key, @NonNull T defaultValue) {
        if (!checkValide()) {
            return defaultValue;
        }

        T result = defaultValue;
        // A null default skips the read entirely, since the type to decode into would be unknown.
        if (storageCenter.isExist(key) && defaultValue != null) {
            String data = storageCenter.getString(key, null);
            T temp = new InternalICIPSerializer<T>(defaultValue).deserializeFromString(data);
            if (temp == null) {
                MCLog.codeLog(TAG, new Throwable("getStorage: key = " + key + "  data:" + data ));
            }
            // A null decode, as Gson gives for stored "null", falls back to the default after
            // being logged.
            result = temp != null ? temp : defaultValue;
        }
        return result;
    }

    public List<String> getAllKeys() {
        if (!checkValide()) {
            // Null signals an unusable manager; a usable but empty channel gives an empty list
            // instead.
            return null;
        }

        List<String> result = new ArrayList<>();
        Map<String, ?> map = storageCenter.getAll();
        if (map != null && map.size() > 0) {
            result.addAll(map.keySet());
        }
        return result;
    }

    public boolean clearStorage() {
        boolean result;
        if (!checkValide()) {
            result = false;
        } else {
            // Reports true without checking any outcome of the removal.
            storageCenter.removeNonUserObject();
            result = true;
        }
        return result;
    }

    public int getAllStorageSize() {
        int result = 0;
        if(!checkValide()) {
            return result;
        }
        // The size is taken from the parent directory of the channel's file path, so it covers
        // everything in that directory; with no path or parent it stays 0.
        File file = MCFileCenter.getInstance().requestFilePathNoUserStorage(channelName, null);
        if( file == null || file.getParentFile() == null ) {
            return result;
        }
        result = MCFileOperate.getFileSize(file.getParentFile()).getSize();
        return result;
    }
}
