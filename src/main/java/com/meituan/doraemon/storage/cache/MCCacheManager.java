/*
 * Stores values per named channel through a c-typed storage object: setStorage turns a value into
 * a string (a String is kept as-is, anything else becomes Gson JSON), and getStorage turns the
 * stored string back using the runtime class of the caller's default value. Instances are made per
 * channel by the constructors or instance(), while getDefaultInstance() lazily shares one
 * user-scoped instance on the "doraemon" channel. A manager built with a null channel name has no
 * storage object, so each operation returns its fallback (false, null, 0 or the default). Methods
 * first offer their arguments to PatchProxy and return the dispatched result when isSupport
 * reports a redirect.
 */
package com.meituan.doraemon.storage.cache;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.c;
import com.meituan.android.cipstorage.Serializer2;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.storage.file.MCFileOperate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class MCCacheManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DEFAULT_CHANNEL_NAME = "doraemon";

    /**
     * Shared by every instance and every InternalICIPSerializer through getGson(), and built with
     * default GsonBuilder settings.
     */
    private static Gson gson = new GsonBuilder().create();

    private String channelName;
    /**
     * Left null when the channel name is null, which makes checkValide() send every operation down
     * its fallback path.
     */
    private c storageCenter;
    /**
     * volatile so that the double-checked locking in getDefaultInstance() publishes a fully built
     * instance to other threads.
     */
    private static volatile MCCacheManager defaultCache;

    public MCCacheManager(String channelName) {
        // Delegates with isUserScope false, so the storage object is requested with mode 1.
        this(channelName, false);
        Object[] objArr = {channelName};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, quickRedirect, false, "01855aaf6543e7f6db093abd5131865a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, quickRedirect, false, "01855aaf6543e7f6db093abd5131865a");
        }
    }

    public MCCacheManager(String channelName, boolean isUserScope) {
        Object[] objArr = {channelName, new Byte(isUserScope ? (byte) 1 : 0)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, quickRedirect, false, "8b7d27187b1b62f21726c18914b0e834", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, quickRedirect, false, "8b7d27187b1b62f21726c18914b0e834");
            return;
        }
        this.channelName = channelName;
        if (channelName != null) {
            // Mode 2 is passed for user-scoped channels and 1 otherwise; a null channel name skips
            // this call, leaving storageCenter null.
            this.storageCenter = c.a(MCEnviroment.getAppContext(), channelName, isUserScope ? 2 : 1);
        }
    }

    public static MCCacheManager instance(@NonNull String channelName) {
        Object[] objArr = {channelName};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, quickRedirect, true, "d12afae7765e771e8e2d08439754163f", 4611686018427387904L)) {
            return (MCCacheManager) PatchProxy.accessDispatch(objArr, null, quickRedirect, true, "d12afae7765e771e8e2d08439754163f");
        }
        // Builds a fresh non-user-scoped manager on every call; unlike getDefaultInstance(),
        // nothing is cached.
        return new MCCacheManager(channelName);
    }

    /**
     * The channel a mini app keeps for one user, named as MCContext names it:
     * "doraemon[_prefix]_appId_userId" with both ids filtered. Type 2 is the JS cache ("js"),
     * type 3 the permission cache ("permission"); any other type has no prefix.
     */
    public static String getChannelName(int type, String appId, String userId) {
        // Either id being null yields null, and a manager built from that name returns its
        // fallback from every operation.
        if (appId == null || userId == null) {
            return null;
        }
        String filter = "[\\s\\\\/:\\*\\?\\\"<>\\|]";
        StringBuilder builder = new StringBuilder(DEFAULT_CHANNEL_NAME);
        if (type == 2) {
            builder.append("_js");
        } else if (type == 3) {
            builder.append("_permission");
        }
        // Both ids lose whitespace and the characters \ / : * ? " < > |, so type 2 with appId
        // "a/b" and userId "u 1" gives "doraemon_js_ab_u1".
        return builder.append("_").append(appId.replaceAll(filter, "")).append("_").append(userId.replaceAll(filter, "")).toString();
    }

    public static MCCacheManager getDefaultInstance() {
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "71c3cfbc853085dacada9f787e952859", 4611686018427387904L)) {
            return (MCCacheManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "71c3cfbc853085dacada9f787e952859");
        }
        // Double-checked locking: the unsynchronized check avoids locking once the instance
        // exists, and the second check inside the lock stops two racing threads from each creating
        // one.
        if (defaultCache == null) {
            synchronized (MCCacheManager.class) {
                if (defaultCache == null) {
                    defaultCache = new MCCacheManager(DEFAULT_CHANNEL_NAME, true);
                }
            }
        }
        return defaultCache;
    }

    public <T> boolean setStorage(@NonNull String key, @NonNull T value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, quickRedirect, false, "faee6ac8393e2b2b8d77151986076076", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, quickRedirect, false, "faee6ac8393e2b2b8d77151986076076")).booleanValue();
        } else if (!checkValide() || value == null) {
            return false;
        } else {
            // The serializer is built from the value itself, so the value's runtime class picks
            // the format: a String is stored verbatim, anything else as Gson JSON.
            boolean result = this.storageCenter.a(key, new InternalICIPSerializer(value).serializeAsString(value));
            if (!result) {
                // The write reported failure, so the value's class is logged to show which type
                // could not be stored.
                MCLog.codeLog("MCCacheManager", new Throwable("setStorage " + value.getClass().toString()));
            }
            return result;
        }
    }

    public boolean removeStorage(@NonNull String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, quickRedirect, false, "9b72e0ae0e61f71e4c1268f544066ddb", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, quickRedirect, false, "9b72e0ae0e61f71e4c1268f544066ddb")).booleanValue();
        } else if (!checkValide() || !this.storageCenter.a(key) || !this.storageCenter.b(key)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean contains(@NonNull String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, quickRedirect, false, "73eedcbc7aca7a39b5b1b52138e63831", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, quickRedirect, false, "73eedcbc7aca7a39b5b1b52138e63831")).booleanValue();
        } else if (!checkValide() || !this.storageCenter.a(key)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean clearStorage() {
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "56db45069bba80467177675b6e57f644", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "56db45069bba80467177675b6e57f644")).booleanValue();
        } else if (!checkValide()) {
            return false;
        } else {
            // Returns true after calling e(), without looking at any outcome of that call.
            this.storageCenter.e();
            return true;
        }
    }

    public StorageInfo getStorageInfo() {
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2b12b09d27a0dacf6dc0441efc729986", 4611686018427387904L)) {
            return (StorageInfo) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2b12b09d27a0dacf6dc0441efc729986");
        } else if (!checkValide()) {
            return null;
        } else {
            StorageInfo storageInfo = new StorageInfo();
            // keys stays null when a() returns null or an empty map, so callers must handle a null
            // list.
            Map data = this.storageCenter.a();
            if (data != null && data.size() > 0) {
                storageInfo.keys = new ArrayList(data.keySet());
            }
            // The size comes from the channel's directory on disk, not from the map just read.
            storageInfo.currentSize = getStorageSize();
            return storageInfo;
        }
    }

    public <T> T getStorage(@NonNull String key, @NonNull T defaultValue) {
        Object[] objArr = {key, defaultValue};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, quickRedirect, false, "e1269311768dc908e07356ced2476f6a", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, quickRedirect, false, "e1269311768dc908e07356ced2476f6a");
        } else if (!checkValide() || !this.storageCenter.a(key) || defaultValue == null) {
            return defaultValue;
        } else {
            // The stored string, or null if b finds none, is decoded with the default's runtime
            // class: a default of Integer 0 and a stored "5" go through Gson to 5. Only the erased
            // class is used, so the type arguments of a collection default are not recovered.
            T v = (T) new InternalICIPSerializer(defaultValue).deserializeFromString(this.storageCenter.b(key, (String) null));
            // A null result, such as from a stored JSON null, is logged with the expected class
            // and replaced by the default; parse errors already return the default inside the
            // serializer, without logging.
            if (v == null) {
                MCLog.codeLog("MCCacheManager", new Throwable("getStorage " + defaultValue.getClass().toString()));
            }
            if (v == null) {
                return defaultValue;
            }
            return v;
        }
    }

    public int getStorageSize() {
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "59786c347843c19c5af6fffa73988e04", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "59786c347843c19c5af6fffa73988e04")).intValue();
        } else if (!checkValide()) {
            return 0;
        } else {
            // Measures filesDir/cips/common/<channelName>, while an invalid manager reports 0.
            return MCFileOperate.getFileSize(new File(MCEnviroment.getAppContext().getFilesDir(), "cips/common" + File.separator + this.channelName));
        }
    }

    private Gson getGson() {
        return gson;
    }

    private boolean checkValide() {
        // Both fields must be set before any storage call; a null channel name leaves
        // storageCenter null as well.
        return this.channelName != null && this.storageCenter != null;
    }

    /**
     * A non-static inner class, so it can reach the outer getGson(). Each instance is bound to one
     * sample value, whose runtime class drives conversion in both directions.
     */
    private class InternalICIPSerializer<T> implements Serializer2<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private T defaultValue;

        public InternalICIPSerializer(@NonNull T defaultV) {
            Object[] objArr = {MCCacheManager.this, defaultV};
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, quickRedirect, false, "318701357666d03406672022e4c35185", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, quickRedirect, false, "318701357666d03406672022e4c35185");
                return;
            }
            this.defaultValue = defaultV;
        }

        private Type getTType() {
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "29175ae2421e112473ad9a5d5a7afa0e", 4611686018427387904L)) {
                return (Type) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "29175ae2421e112473ad9a5d5a7afa0e");
            }
            // For a plain class TypeToken returns that Class itself, which is what lets callers
            // compare the result to String.class with ==.
            return TypeToken.get(this.defaultValue.getClass()).getType();
        }

        @Override
        public T deserializeFromString(String value) {
            Object[] objArr = {value};
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, quickRedirect, false, "e960cfc15dc826ecd32a4cb8d9635e9b", 4611686018427387904L)) {
                return (T) PatchProxy.accessDispatch(objArr, this, quickRedirect, false, "e960cfc15dc826ecd32a4cb8d9635e9b");
            } else if (getTType() == String.class) {
                // Strings come back exactly as stored, matching serializeAsString, which writes
                // them without JSON quoting.
                return (T) value;
            } else {
                try {
                    return (T) MCCacheManager.this.getGson().fromJson(value, getTType());
                } catch (Exception e) {
                    // Malformed or mismatched JSON falls back to the sample value instead of
                    // throwing to the caller.
                    return this.defaultValue;
                }
            }
        }

        @Override
        public String serializeAsString(T data) {
            Object[] objArr = {data};
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, quickRedirect, false, "c1c04da176abff2ca1bf6779a58311c1", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, this, quickRedirect, false, "c1c04da176abff2ca1bf6779a58311c1");
            } else if (getTType() == String.class) {
                // A String is stored as-is, so "hi" is kept as hi rather than the JSON text
                // "\"hi\"", and deserializeFromString reads it back unchanged.
                return (String) data;
            } else {
                return MCCacheManager.this.getGson().toJson(data);
            }
        }
    }
}
