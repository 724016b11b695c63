/*
 * Keeps LubanModuleInfo records as JSON in EncryptedPrefs, one key per module name, plus a JSON
 * name index under "luban_modules2" that getAll walks in stored order. A 10-entry LruCache sits in
 * front of storage; register and get put deepCopy results into it and getCachedModule hands out
 * deepCopy results from it. remove clears the name from the index, the storage and the cache, and
 * get calls remove itself when a stored entry will not parse.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.dianping.luban.LubanModuleInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

/**
 * Persists {@link LubanModuleInfo} by module name and keeps copies in an in-memory LRU cache.
 */
public class LubanModuleStore implements ModuleRegistry4 {
    public EncryptedPrefs storage;

    public LruCache<String, LubanModuleInfo> moduleCache = new LruCache<>(10);

    static {
        Paladin.record(1842218373483102243L);
    }

    public LubanModuleStore(Context context) {
        // Preferences file name is the app package name followed by "__luban3", so each app gets
        // its own store.
        storage = EncryptedPrefs.getInstance(context, context.getPackageName() + "__luban3");
    }


    private LubanModuleInfo getCachedModule(@NonNull String moduleName) {
        // Android LruCache rejects null keys, so a null name returns null before the cache lookup.
        if (moduleName == null) return null;
        LubanModuleInfo result = moduleCache.get(moduleName);
        return result != null ? result.deepCopy() : null;
    }

    private List<String> loadModuleNames() {
        try {
            // The index is a JSON string array; a missing key falls back to "[]" and yields an
            // empty list.
            return new Gson().fromJson(storage.getDecrypted("luban_modules2", "[]"), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            new StringBuilder().append("本地数据有误，无法解析json").append(storage.getDecrypted("luban_modules2", "[]"));
            // Corrupt index JSON is reset to an empty array, so later loads succeed but forget
            // every indexed name.
            storage.put("luban_modules2", "[]");
            return new ArrayList<>();
        }
    }

    @Override
    public void register(@NonNull String moduleName, @NonNull LubanModuleInfo info) {
        Gson gson = new Gson();
        String json = gson.toJson(info);
        // The index is only reread and rewritten for a name that has no stored entry yet; updating
        // an existing module skips that work.
        if (!storage.contains(moduleName)) {
            List<String> moduleNames = loadModuleNames();
            if (moduleNames != null && !moduleNames.contains(moduleName)) {
                moduleNames.add(moduleName);
                storage.put("luban_modules2", gson.toJson(moduleNames));
            }
        }
        moduleCache.put(moduleName, info.deepCopy());
        storage.put(moduleName, json);
    }

    @Nullable
    @Override
    public LubanModuleInfo get(@NonNull String moduleName) {
        LubanModuleInfo result = getCachedModule(moduleName);
        if (result == null) {
            // On a cache miss the stored JSON is decrypted; a null default means an absent key
            // gives an empty string test and a null result.
            String json = storage.getDecrypted(moduleName, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    result = new Gson().fromJson(json, LubanModuleInfo.class);
                    if (result != null) {
                        moduleCache.put(moduleName, result.deepCopy());
                    }
                } catch (Throwable e) {
                    // A stored value that fails to parse is deleted everywhere, so the next get
                    // for that name returns null instead of failing again.
                    remove(moduleName);
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @NonNull
    @Override
    public List<LubanModuleInfo> getAll() {
        // Each indexed name goes through get, so names with no stored or parseable entry are
        // dropped from the result, not returned as null.
        List<String> names = loadModuleNames();
        List<LubanModuleInfo> result = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                LubanModuleInfo item = this.get(name);
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public void remove(String moduleName) {
        List<String> moduleNames = loadModuleNames();
        if (moduleNames != null && moduleNames.contains(moduleName)) {
            moduleNames.remove(moduleName);
            Gson gson = new Gson();
            storage.put("luban_modules2", gson.toJson(moduleNames));
        }
        // Storage and cache entries are removed even when the name was not in the index.
        storage.remove4(moduleName);
        moduleCache.remove(moduleName);
    }
}
