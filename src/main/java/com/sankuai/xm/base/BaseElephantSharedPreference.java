/*
 * Wraps an Android SharedPreferences held in prefs and forwards every SharedPreferences call to
 * it, so a subclass only has to supply init. Each forwarding method first offers the call to
 * PatchProxy. Otherwise it checks prefs for null and returns a fixed fallback instead of throwing.
 * The static apply and the two put helpers build on edit() to write one value at a time without
 * blocking on disk.
 */
package com.sankuai.xm.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Set;

public abstract class BaseElephantSharedPreference implements SharedPreferences {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target of all forwarding. While it is null, reads return null, -1, -1L, -1.0f or false, and
     * writes and listener calls do nothing.
     */
    protected SharedPreferences prefs;

    /**
     * Nothing in this class assigns prefs, so until something does, every method below takes its
     * null path.
     */
    public abstract void init(Context context);

    /**
     * Commits an editor's pending changes with Editor.apply, which updates memory at once and
     * writes to disk in the background, so this returns before the write finishes; a null editor
     * is ignored.
     */
    public static void apply(SharedPreferences.Editor editor) {
        Object[] args = {editor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If PatchProxy reports a replacement for this method under changeQuickRedirect, the call
        // and its arguments go there and the body below is skipped. Apply and each
        // SharedPreferences method here open with the same check.
        if (PatchProxy.isSupport(args, null, redirect, true, "96d61f376985a66567fe1369416a9963", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "96d61f376985a66567fe1369416a9963");
            return;
        }
        if (editor == null) {
            return;
        }
        editor.apply();
    }

    @Override // android.content.SharedPreferences
    public Map<String, ?> getAll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a009b143c7462e1d7b807a3d234fb680", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(args, this, redirect, false, "a009b143c7462e1d7b807a3d234fb680");
        }
        // Copying the field to a local means the null check and the call use the same reference
        // even if prefs is reassigned in between.
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // Null rather than an empty map, so callers must check before iterating.
            return null;
        }
        return sharedPreferences.getAll();
    }

    @Override // android.content.SharedPreferences
    public String getString(String key, String defValue) {
        Object[] args = {key, defValue};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ae2381083e57311ed068dbd8801c7c38", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "ae2381083e57311ed068dbd8801c7c38");
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // Before prefs exists the result is null even when defValue is not; for example,
            // getString("k", "x") returns null.
            return null;
        }
        return sharedPreferences.getString(key, defValue);
    }

    @Override // android.content.SharedPreferences
    @TargetApi(11)
    public Set<String> getStringSet(String key, Set<String> set) {
        Object[] args = {key, set};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "be9b651fdabf7bb6960af1eb1ac77289", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, false, "be9b651fdabf7bb6960af1eb1ac77289");
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getStringSet(key, set);
    }

    @Override // android.content.SharedPreferences
    public int getInt(String key, int i) {
        // Primitive arguments are boxed because PatchProxy takes them as an Object array; the
        // dispatched result is unboxed the same way.
        Object[] args = {key, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "60ac53f71e02a85778645f939099c523", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "60ac53f71e02a85778645f939099c523")).intValue();
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // The fallback is -1, not the caller's default: getInt("k", 5) gives -1 until prefs is
            // set.
            return -1;
        }
        return sharedPreferences.getInt(key, i);
    }

    @Override // android.content.SharedPreferences
    public long getLong(String key, long j) {
        Object[] args = {key, new Long(j)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "35a2d80c7fdd1cc6a815f6c51bb1f1c8", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(args, this, redirect, false, "35a2d80c7fdd1cc6a815f6c51bb1f1c8")).longValue();
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // Same fixed fallback as getInt, -1L whatever j is.
            return -1L;
        }
        return sharedPreferences.getLong(key, j);
    }

    @Override // android.content.SharedPreferences
    public float getFloat(String key, float f) {
        Object[] args = {key, new Float(f)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6a944def0afcb6034a3e467a8edc972f", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(args, this, redirect, false, "6a944def0afcb6034a3e467a8edc972f")).floatValue();
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // Same fixed fallback, -1.0f whatever f is.
            return -1.0f;
        }
        return sharedPreferences.getFloat(key, f);
    }

    @Override // android.content.SharedPreferences
    public boolean getBoolean(String key, boolean z) {
        // The boolean travels in the argument array as a Byte, 1 for true and 0 for false, while
        // the dispatched result is read back as a Boolean.
        Object[] args = {key, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ac40a316e0bffceca3bd048e6b2c0373", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "ac40a316e0bffceca3bd048e6b2c0373")).booleanValue();
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // False whatever z is, so getBoolean("k", true) returns false before prefs is set.
            return false;
        }
        return sharedPreferences.getBoolean(key, z);
    }

    @Override // android.content.SharedPreferences
    public boolean contains(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "98e7c3fd47b330fecb2d7c553961f5aa", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "98e7c3fd47b330fecb2d7c553961f5aa")).booleanValue();
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // Every key reads as absent while prefs is null.
            return false;
        }
        return sharedPreferences.contains(key);
    }

    @Override // android.content.SharedPreferences
    public SharedPreferences.Editor edit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bb7772d01a8b0f67a13bab87c2c9d8e9", 4611686018427387904L)) {
            return (SharedPreferences.Editor) PatchProxy.accessDispatch(args, this, redirect, false, "bb7772d01a8b0f67a13bab87c2c9d8e9");
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // Because this can return null, apply and both put helpers guard against a null
            // editor.
            return null;
        }
        return sharedPreferences.edit();
    }

    @Override // android.content.SharedPreferences
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        Object[] args = {onSharedPreferenceChangeListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "495206c3ab111913e199e44a3ed7d9d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "495206c3ab111913e199e44a3ed7d9d8");
            return;
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // The listener is dropped, not queued, so a registration made before prefs exists is
            // never made later.
            return;
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override // android.content.SharedPreferences
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        Object[] args = {onSharedPreferenceChangeListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "53607a98ed15d61d680d7b26e5b54402", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "53607a98ed15d61d680d7b26e5b54402");
            return;
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            // Unregistering before prefs exists is likewise a no-op.
            return;
        }
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /** Stores value under key, applied in the background; nothing before init. */
    public void put(String key, long value) {
        // Going through edit() rather than prefs means a patched edit also applies here. putLong
        // returns the same editor, which apply then commits.
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            apply(editor.putLong(key, value));
        }
    }

    /** Stores value under key, applied in the background; nothing before init. */
    public void put(String key, String value) {
        // Same path as the long overload; a null value is passed to putString unchanged.
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            apply(editor.putString(key, value));
        }
    }
}
