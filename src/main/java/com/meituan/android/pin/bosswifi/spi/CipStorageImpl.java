/*
 * Fulfils ICipStorageSpi as typed get/set pairs for boolean, int, long and String values. Each
 * method delegates straight to the DebugConfig static method of the same type with the same key.
 * Nothing is cached or converted here, so storage, missing-key handling and threading are whatever
 * DebugConfig does. Each method is guarded by a PatchProxy check; when that check reports support,
 * the call goes to the patch and DebugConfig is not touched.
 */
package com.meituan.android.pin.bosswifi.spi;

import com.meituan.android.pin.bosswifi.utils.DebugConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CipStorageImpl implements ICipStorageSpi {

    static {
        com.meituan.android.paladin.b.a(1216224466126906589L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * defaultVal is passed through unchanged, so DebugConfig decides what a missing key yields.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultVal) {
        // booleans are handed to the patch dispatcher as a Byte (1 or 0)
        if (PatchProxy.isSupport(new Object[]{key, new Byte(defaultVal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14705831)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultVal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14705831);
        }
        return DebugConfig.getBoolean(key, defaultVal);
    }

    @Override
    public void setBoolean(String key, boolean val) {
        // The Byte encoding is built twice, once for the support check and once for the dispatched
        // call, so a patch receives 1 or 0, not a Boolean.
        if (PatchProxy.isSupport(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3139230)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3139230);
            return;
        }
        DebugConfig.setBoolean(key, val);
    }

    @Override
    public int getInt(String key, int defaultVal) {
        // defaultVal is autoboxed to Integer in the argument array. The (int) cast on the
        // dispatched Object unboxes it, so a patch must return an Integer, or a ClassCastException
        // is thrown.
        if (PatchProxy.isSupport(new Object[]{key, defaultVal}, this, changeQuickRedirect, 7659681)) {
            return (int) PatchProxy.accessDispatch(new Object[]{key, defaultVal}, this, changeQuickRedirect, 7659681);
        }
        return DebugConfig.getInt(key, defaultVal);
    }

    @Override
    public void setInt(String key, int val) {
        if (PatchProxy.isSupport(new Object[]{key, val}, this, changeQuickRedirect, 9145679)) {
            PatchProxy.accessDispatch(new Object[]{key, val}, this, changeQuickRedirect, 9145679);
            return;
        }
        DebugConfig.setInt(key, val);
    }

    @Override
    public long getLong(String key, long defVal) {
        // Same boxing rule as getInt, with Long: a patch returning an Integer here would fail the
        // (long) cast with ClassCastException.
        if (PatchProxy.isSupport(new Object[]{key, defVal}, this, changeQuickRedirect, 8335744)) {
            return (long) PatchProxy.accessDispatch(new Object[]{key, defVal}, this, changeQuickRedirect, 8335744);
        }
        return DebugConfig.getLong(key, defVal);
    }

    @Override
    public void setLong(String key, long val) {
        if (PatchProxy.isSupport(new Object[]{key, val}, this, changeQuickRedirect, 6148075)) {
            PatchProxy.accessDispatch(new Object[]{key, val}, this, changeQuickRedirect, 6148075);
            return;
        }
        DebugConfig.setLong(key, val);
    }

    @Override
    public String getString(String key, String defValue) {
        // Strings need no boxing; a null key or default goes straight to DebugConfig.
        if (PatchProxy.isSupport(new Object[]{key, defValue}, this, changeQuickRedirect, 9512546)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defValue}, this, changeQuickRedirect, 9512546);
        }
        return DebugConfig.getString(key, defValue);
    }

    @Override
    public void setString(String key, String val) {
        if (PatchProxy.isSupport(new Object[]{key, val}, this, changeQuickRedirect, 6911505)) {
            PatchProxy.accessDispatch(new Object[]{key, val}, this, changeQuickRedirect, 6911505);
            return;
        }
        // The value is written without any check, so a null val is handed to DebugConfig as is.
        DebugConfig.setString(key, val);
    }

}
