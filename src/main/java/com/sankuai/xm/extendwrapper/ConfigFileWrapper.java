/*
 * Exposes one shared object that meets the local key-value config contract by forwarding every
 * read, write and remove to whatever ILocalConfig is stored in the static sTarget field, which
 * ExtendManager.setupExtendProvider fills in. Each method reads sTarget once, logs and falls back
 * when it is null, and otherwise delegates. An Exception thrown by the delegate is logged and
 * replaced by the same fallback. Reads fall back to the caller's default, an empty map or false,
 * while writes and removes become no-ops, so values written before setup are lost rather than
 * queued.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.android.paladin.b;
import com.sankuai.xm.extend.ILocalConfig;
import com.sankuai.xm.log.BaseLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地配置文件
 */
public class ConfigFileWrapper implements ILocalConfig {
    static {
        b.a("9806af930db19f5f89c60b4ebb963e69");
    }

    public static final String LOG_TAG = "ConfigFileWrapper";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before the object is fully published.
     */
    private static volatile ConfigFileWrapper sInstance = null;

    /**
     * Public and volatile so that a value written by setupExtendProvider on one thread is seen by
     * calls on any other thread; it may stay null, and every method checks for that.
     */
    public static volatile ILocalConfig sTarget = null;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each building their own instance.
     */
    public static ConfigFileWrapper getInstance() {
        if (sInstance == null) {
            synchronized (ConfigFileWrapper.class) {
                if (sInstance == null) {
                    sInstance = new ConfigFileWrapper();
                }
            }
        }
        return sInstance;
    }

    private ILocalConfig getTarget() {
        return sTarget;
    }

    @Override
    public Map<String, ?> getAll() {
        try {
            // Reading the field once into a local keeps the null check and the delegate call on
            // the same object even if setupExtendProvider replaces sTarget in between; the local
            // deliberately shadows the field name.
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::getAll sTarget null");
                // A fresh empty map on every call, so a caller that modifies it affects no one
                // else.
                return new HashMap<>();
            }
            return sTarget.getAll();
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
        return new HashMap<>();
    }

    @Override
    public boolean contains(String key) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::contains sTarget null");
                return false;
            }
            return sTarget.contains(key);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
        return false;
    }

    @Override
    public String getString(String name, String defValue) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::getString sTarget null");
                return defValue;
            }
            // With no target, getString("k", "x") returns "x"; with a target, the target decides
            // what a missing key yields.
            return sTarget.getString(name, defValue);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
        return defValue;
    }

    @Override
    public int getInt(String name, int defValue) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::getInt sTarget null");
                return defValue;
            }
            return sTarget.getInt(name, defValue);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
        return defValue;
    }

    @Override
    public long getLong(String name, long defValue) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::getLong sTarget null");
                return defValue;
            }
            return sTarget.getLong(name, defValue);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
        return defValue;
    }

    @Override
    public float getFloat(String name, float defValue) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::getFloat sTarget null");
                return defValue;
            }
            return sTarget.getFloat(name, defValue);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
        return defValue;
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::getBoolean sTarget null");
                return defValue;
            }
            return sTarget.getBoolean(name, defValue);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
        return defValue;
    }

    /**
     * Java picks the overload by the static type of value: put("n", 5) binds to the int version,
     * put("n", 5L) to the long one.
     */
    @Override
    public void put(String name, String value) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::put sTarget null");
                // The value is dropped, not stored for later; the caller gets no sign of this
                // beyond the log.
                return;
            }
            sTarget.put(name, value);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override
    public void put(String name, int value) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::put sTarget null");
                return;
            }
            sTarget.put(name, value);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override
    public void put(String name, long value) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::put sTarget null");
                return;
            }
            sTarget.put(name, value);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override
    public void put(String name, float value) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::put sTarget null");
                return;
            }
            sTarget.put(name, value);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override
    public void put(String name, boolean value) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::put sTarget null");
                return;
            }
            sTarget.put(name, value);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override
    public void remove(String name) {
        try {
            ILocalConfig sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("ConfigFileWrapper::remove sTarget null");
                return;
            }
            // Removing a name the target does not hold is left to the target to handle.
            sTarget.remove(name);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }
}
