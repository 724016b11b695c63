package com.meituan.android.paladin;

import android.content.Context;

import com.meituan.android.common.horn.HornCallback;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps Paladin's record of what the app really uses: the classes that were loaded (each class's
 * static block reports its id, a long or a hex hash) and the resources, assets and native
 * libraries that were looked up (the lookup hands back what it was given).
 *
 * <p>Records are kept from start until a Horn config ({@link PaladinHornCallback}) says otherwise:
 * a disabled or shut-down config stops recording, a ratio below 1 keeps this process recording
 * only with that probability, and a task limit caps the number of records.
 */
public class PaladinManager {

    private static final PaladinManager INSTANCE = new PaladinManager();

    private final Set<Long> classIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    private final Set<String> classKeys = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final Set<Integer> resourceIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private final Set<String> fileNames = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private volatile Context context;
    private volatile PaladinConfig config;
    private volatile boolean sampled = true;
    private volatile boolean logEnabled;

    public static PaladinManager getInstance() {
        return INSTANCE;
    }

    /** Remembers the application; recording itself needs no context and runs before this. */
    void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    Context getContext() {
        return context;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setConfig(PaladinConfig config) {
        this.config = config;
        if (config == null) {
            sampled = true;
            return;
        }
        double ratio = config.getRatio();
        // A config without a ratio (NaN) samples every process.
        sampled = Double.isNaN(ratio) || ratio >= 1 || Math.random() < ratio;
        if (config.isShutDown()) {
            classIds.clear();
            classKeys.clear();
            resourceIds.clear();
            fileNames.clear();
        }
        if (logEnabled) {
            PaladinLogger.log("config " + config);
        }
    }

    PaladinConfig getConfig() {
        return config;
    }

    boolean isRecording() {
        PaladinConfig current = config;
        if (current == null) {
            return true;
        }
        if (!current.getEnable() || current.isShutDown() || !sampled) {
            return false;
        }
        int limit = current.getTaskLimit();
        return limit <= 0 || size() < limit;
    }

    int size() {
        return classIds.size() + classKeys.size() + resourceIds.size() + fileNames.size();
    }

    void recordClass(long id) {
        if (isRecording() && classIds.add(id) && logEnabled) {
            PaladinLogger.log("class " + id);
        }
    }

    void recordClass(String key) {
        if (key != null && isRecording() && classKeys.add(key) && logEnabled) {
            PaladinLogger.log("class " + key);
        }
    }

    int recordResource(int resId) {
        if (resId != 0 && isRecording() && resourceIds.add(resId) && logEnabled) {
            PaladinLogger.log("resource 0x" + Integer.toHexString(resId));
        }
        return resId;
    }

    String recordFile(String name) {
        if (name != null && isRecording() && fileNames.add(name) && logEnabled) {
            PaladinLogger.log("file " + name);
        }
        return name;
    }

    /**
     * For the methods that take either a class key (a 32-digit hex hash, from a static block) or an
     * asset or library name: records it as what it is and returns it.
     */
    String recordName(String name) {
        if (name != null && isClassKey(name)) {
            recordClass(name);
            return name;
        }
        return recordFile(name);
    }

    static boolean isClassKey(String name) {
        if (name.length() != 32) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (!(ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f')) {
                return false;
            }
        }
        return true;
    }

    boolean isClassRecorded(long id) {
        return classIds.contains(id);
    }

    boolean isClassRecorded(String key) {
        return classKeys.contains(key);
    }

    boolean isResourceRecorded(int resId) {
        return resourceIds.contains(resId);
    }

    boolean isFileRecorded(String name) {
        return fileNames.contains(name);
    }

    /** The callback that takes Paladin's remote config; the app registers it with Horn. */
    public static HornCallback hornCallback() {
        return new PaladinHornCallback();
    }

    public static void register(String key) {
        INSTANCE.recordClass(key);
    }

    public static int resolve(int resId) {
        return INSTANCE.recordResource(resId);
    }
}
