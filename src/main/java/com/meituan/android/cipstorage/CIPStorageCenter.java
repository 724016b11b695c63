package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringSerializer;

/**
 * CIPS storage: key-value stores and file paths by channel. Each channel's values live in one
 * SharedPreferences file ("cips_" + channel); mode tells an app-wide channel (1) from a
 * user-scoped one (2), and each channel keeps the mode it was first opened with. Files live under
 * the app's files (or cache) directory in "cips/<channel>/", and on external storage when it is
 * there.
 */
public class CIPStorageCenter {

    public static final int MODE_APP = 1;
    public static final int MODE_USER = 2;
    /** A channel that several processes open; its values are app-wide, as with MODE_APP. */
    public static final int MODE_MULTI_PROCESS = MODE_APP;
    static final String PREFS_PREFIX = "cips_";
    private static final String DEFAULT_CHANNEL = "cips_default";
    /** Where a versioned channel keeps the version it was last opened with. */
    private static final String VERSION_KEY = "cips_channel_version";

    private static final Map<String, CIPStorageCenter> sCenters = new ConcurrentHashMap<>();
    public static volatile Context sContext;
    public static volatile CipsEnvironment sEnvironment;

    public final String channel;
    public final int mode;
    private final Context context;
    private final SharedPreferences preferences;
    /** ak and StorageListener listeners, told of each change. */
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    protected CIPStorageCenter(Context context, String channel, int mode) {
        this.context = context;
        this.channel = channel;
        this.mode = mode;
        this.preferences = context.getSharedPreferences(PREFS_PREFIX + channel, Context.MODE_PRIVATE);
    }

    /**
     * Drops the instances held for reuse; the next instance() call opens the channel again with
     * its values as stored. Returns how many were dropped.
     */
    public static int releaseRecyclableChannelFd() {
        synchronized (sCenters) {
            int count = sCenters.size();
            sCenters.clear();
            return count;
        }
    }

    public static void initWithEnvironment(Context context, CipsEnvironment environment) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        sEnvironment = environment;
        if (environment != null && context != null) {
            environment.init(context);
        }
    }

    public static CIPStorageCenter instance(Context context, String channel) {
        return instance(context, channel, MODE_APP);
    }

    public static CIPStorageCenter instance(Context context, String channel, int mode) {
        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }
        CIPStorageCenter center = sCenters.get(channel);
        if (center != null) {
            return center;
        }
        Context appContext = appContext(context);
        if (appContext == null) {
            throw new IllegalStateException("CIPStorageCenter needs a context for channel " + channel);
        }
        synchronized (sCenters) {
            center = sCenters.get(channel);
            if (center == null) {
                center = new CIPStorageCenter(appContext, channel, mode);
                sCenters.put(channel, center);
            }
        }
        return center;
    }

    /**
     * Opens the channel and compares the version it was last opened with to version: an older one
     * is reported to onUpgrade, a newer one to onDowngrade, and version is stored. A channel
     * opened for the first time only stores it.
     */
    public static CIPStorageCenter instance(Context context, String channel, int mode, int version,
                                            unnamed.StorageUpgradeListener listener) {
        CIPStorageCenter center = instance(context, channel, mode);
        synchronized (center) {
            int oldVersion = center.getInteger(VERSION_KEY, -1);
            if (oldVersion != version) {
                if (oldVersion >= 0 && listener != null) {
                    if (oldVersion < version) {
                        listener.onUpgrade(center, oldVersion, version);
                    } else {
                        listener.onDowngrade(center, oldVersion, version);
                    }
                }
                center.setInteger(VERSION_KEY, version);
            }
        }
        return center;
    }

    public static CIPStorageCenter getDefaultStorageCenter(Context context) {
        return instance(context, DEFAULT_CHANNEL, MODE_APP);
    }

    private static Context appContext(Context context) {
        if (context == null) {
            return sContext;
        }
        Context app = context.getApplicationContext();
        if (sContext == null) {
            sContext = app != null ? app : context;
        }
        return app != null ? app : context;
    }

    // ---- files ----

    /** A file (or folder) "name" of the channel in the app's files directory. */
    public static File requestFilePath(Context context, String channel, String name) {
        return requestFilePath(context, channel, name, null);
    }

    public static File requestFilePath(Context context, String channel, String name, v config) {
        Context appContext = appContext(context);
        if (appContext == null) {
            return null;
        }
        File base = config != null && config.cache ? appContext.getCacheDir() : appContext.getFilesDir();
        return channelFile(base, channel, name);
    }

    /** As requestFilePath, on external storage when it is there. */
    public static File requestExternalFilePath(Context context, String channel, String name) {
        return requestExternalFilePath(context, channel, name, null);
    }

    public static File requestExternalFilePath(Context context, String channel, String name, v config) {
        Context appContext = appContext(context);
        if (appContext == null) {
            return null;
        }
        File base = config != null && config.cache ? appContext.getExternalCacheDir() : appContext.getExternalFilesDir(null);
        if (base == null) {
            return requestFilePath(appContext, channel, name, config);
        }
        return channelFile(base, channel, name);
    }

    private static File channelFile(File base, String channel, String name) {
        File dir = new File(new File(base, "cips"), TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return TextUtils.isEmpty(name) ? dir : new File(dir, name);
    }

    /**
     * The channels that have values or files on disk, by name. With withSize the bytes of each are
     * summed (which walks every file); with external the files on external storage are scanned too.
     */
    public static Map<String, ChannelUsage> scanChannelUsage(Context context, boolean withSize, boolean external) {
        Map<String, ChannelUsage> usages = new HashMap<>();
        Context appContext = appContext(context);
        if (appContext == null) {
            return usages;
        }
        File prefsDir = new File(appContext.getApplicationInfo().dataDir, "shared_prefs");
        File[] prefs = prefsDir.listFiles();
        if (prefs != null) {
            for (File file : prefs) {
                String name = file.getName();
                if (name.startsWith(PREFS_PREFIX) && name.endsWith(".xml")) {
                    ChannelUsage usage = usage(usages, name.substring(PREFS_PREFIX.length(), name.length() - 4));
                    if (withSize) {
                        usage.storageSize += file.length();
                    }
                }
            }
        }
        scanChannelFiles(usages, appContext.getFilesDir(), false, withSize);
        scanChannelFiles(usages, appContext.getCacheDir(), true, withSize);
        if (external) {
            scanChannelFiles(usages, appContext.getExternalFilesDir(null), false, withSize);
            scanChannelFiles(usages, appContext.getExternalCacheDir(), true, withSize);
        }
        return usages;
    }

    private static ChannelUsage usage(Map<String, ChannelUsage> usages, String channel) {
        ChannelUsage usage = usages.get(channel);
        if (usage == null) {
            usage = new ChannelUsage(channel);
            usages.put(channel, usage);
        }
        return usage;
    }

    private static void scanChannelFiles(Map<String, ChannelUsage> usages, File base, boolean cache, boolean withSize) {
        if (base == null) {
            return;
        }
        File[] dirs = new File(base, "cips").listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (!dir.isDirectory()) {
                continue;
            }
            ChannelUsage usage = usage(usages, dir.getName());
            if (withSize) {
                long size = sizeOf(dir);
                if (cache) {
                    usage.cacheSize += size;
                } else {
                    usage.fileSize += size;
                }
            }
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    // ---- values ----

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /** The channel's values; the config does not change where values are kept. */
    public Map<String, ?> getAll(v config) {
        return getAll();
    }

    public boolean isExist(String key) {
        return preferences.contains(key);
    }

    public String getString(String key, String defaultValue) {
        try {
            return preferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean setString(String key, String value) {
        return changed(key, preferences.edit().putString(key, value).commit());
    }

    public String getString(String key, String defaultValue, v config) {
        return getString(key, defaultValue);
    }

    public boolean setString(String key, String value, v config) {
        return setString(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean setBoolean(String key, boolean value) {
        return changed(key, preferences.edit().putBoolean(key, value).commit());
    }

    public int getInteger(String key, int defaultValue) {
        try {
            return preferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean setInteger(String key, int value) {
        return changed(key, preferences.edit().putInt(key, value).commit());
    }

    public long getLong(String key, long defaultValue) {
        try {
            return preferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean setLong(String key, long value) {
        return changed(key, preferences.edit().putLong(key, value).commit());
    }

    public long getLong(String key, long defaultValue, v config) {
        return getLong(key, defaultValue);
    }

    public boolean setLong(String key, long value, v config) {
        return setLong(key, value);
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return preferences.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean setFloat(String key, float value) {
        return changed(key, preferences.edit().putFloat(key, value).commit());
    }

    /** Doubles are kept as their exact long bits. */
    public double getDouble(String key, double defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        try {
            return Double.longBitsToDouble(preferences.getLong(key, 0L));
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean setDouble(String key, double value) {
        return changed(key, preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).commit());
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        try {
            Set<String> set = preferences.getStringSet(key, null);
            return set == null ? defaultValue : new HashSet<>(set);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean setStringSet(String key, Set<String> value) {
        return changed(key, preferences.edit().putStringSet(key, value).commit());
    }

    public <T> T getObject(String key, StringSerializer<T> serializer) {
        return getObject(key, serializer, null);
    }

    public <T> T getObject(String key, StringSerializer<T> serializer, T defaultValue) {
        String text = getString(key, null);
        if (text == null || serializer == null) {
            return defaultValue;
        }
        T value = serializer.deserializeFromString(text);
        return value != null ? value : defaultValue;
    }

    public <T> boolean setObject(String key, T value, StringSerializer<T> serializer) {
        if (serializer == null) {
            return false;
        }
        if (value == null) {
            return remove(key);
        }
        return setString(key, serializer.serializeAsString(value));
    }

    public boolean remove(String key) {
        return changed(key, preferences.edit().remove(key).commit());
    }

    public boolean remove(String key, v config) {
        return remove(key);
    }

    public <T extends Parcelable> T getParcelable(String key, Parcelable.Creator<T> creator) {
        String text = getString(key, null);
        if (text == null || creator == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public <T extends Parcelable> T getParcelable(String key, Parcelable.Creator<T> creator, v config) {
        return getParcelable(key, creator);
    }

    public boolean setParcelable(String key, Parcelable value, v config) {
        return setParcelable(key, value);
    }

    public boolean setParcelable(String key, Parcelable value) {
        if (value == null) {
            return remove(key);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return setString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    /** Writes the channel's pending values to disk before returning. */
    public void sync() {
        preferences.edit().commit();
    }

    /** Removes every value of the channel. */
    public boolean clearByDefaultConfig() {
        return cleared(preferences.edit().clear().commit());
    }

    /** Removes the channel's values and its files. */
    public boolean removeChannelObject() {
        boolean values = clearByDefaultConfig();
        removeFiles(context.getFilesDir());
        removeFiles(context.getExternalFilesDir(null));
        removeCacheObject();
        return values;
    }

    /** Removes the channel's values, leaving its files. */
    public boolean removeStorageObject() {
        return clearByDefaultConfig();
    }

    /** Removes the channel's files in the cache directories. */
    public boolean removeCacheObject() {
        boolean internal = removeFiles(context.getCacheDir());
        boolean external = removeFiles(context.getExternalCacheDir());
        return internal && external;
    }

    /** Removes the values of an app-wide channel; a user-scoped one is left. */
    public boolean removeNonUserObject() {
        return mode != MODE_USER && clearByDefaultConfig();
    }

    /** Removes the values of a user-scoped channel (at sign-out); an app-wide one is left. */
    public boolean removeUserData() {
        return mode == MODE_USER && clearByDefaultConfig();
    }

    public void registerCIPStorageChangeListener(ak listener) {
        addListener(listener);
    }

    public void unregisterCIPStorageChangeListener(ak listener) {
        listeners.remove(listener);
    }

    public void registerCIPStorageChangeListener(StorageListener listener) {
        addListener(listener);
    }

    public void unregisterCIPStorageChangeListener(StorageListener listener) {
        listeners.remove(listener);
    }

    public void registerCIPStorageChangeListener(unnamed.StorageListener listener) {
        addListener(listener);
    }

    public void unregisterCIPStorageChangeListener(unnamed.StorageListener listener) {
        listeners.remove(listener);
    }

    private void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private boolean changed(String key, boolean done) {
        if (done) {
            for (Object listener : listeners) {
                if (listener instanceof ak) {
                    ((ak) listener).onStorageChanged(channel, v.a, key);
                } else if (listener instanceof StorageListener) {
                    ((StorageListener) listener).onStorageChanged(channel, StorageItem.DEFAULT, key);
                } else if (listener instanceof unnamed.StorageListener) {
                    ((unnamed.StorageListener) listener).onStorageChanged(channel, unnamed.StorageConstants.DEFAULT, key);
                }
            }
        }
        return done;
    }

    private boolean cleared(boolean done) {
        if (done) {
            for (Object listener : listeners) {
                if (listener instanceof ak) {
                    ((ak) listener).onAllRemoved(channel, v.a);
                } else if (listener instanceof StorageListener) {
                    ((StorageListener) listener).onAllRemoved(channel, StorageItem.DEFAULT);
                } else if (listener instanceof unnamed.StorageListener) {
                    ((unnamed.StorageListener) listener).onAllRemoved(channel, unnamed.StorageConstants.DEFAULT);
                }
            }
        }
        return done;
    }

    private boolean removeFiles(File base) {
        if (base == null) {
            return true;
        }
        return deleteTree(new File(new File(base, "cips"), channel));
    }

    private static boolean deleteTree(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }
}
