package com.sankuai.xm.base.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * The SharedPreferences file of the given name, opened from the context on first use.
 */
public class SharePreferencesProxy implements SharedPreferences {

    private final Context mContext;
    private final String mName;
    private final int mMode;
    private volatile SharedPreferences mTarget;

    public SharePreferencesProxy(Context context, String name, int mode) {
        mContext = context;
        mName = name;
        mMode = mode;
    }

    private SharedPreferences target() {
        if (mTarget == null) {
            synchronized (this) {
                if (mTarget == null) {
                    mTarget = mContext.getSharedPreferences(mName, mMode);
                }
            }
        }
        return mTarget;
    }

    @Override
    public Map<String, ?> getAll() {
        return target().getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return target().getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return target().getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return target().getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return target().getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return target().getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return target().getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return target().contains(key);
    }

    @Override
    public Editor edit() {
        return target().edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        target().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        target().unregisterOnSharedPreferenceChangeListener(listener);
    }
}
