/*
 * Holds a cached DOM string together with the key/value validation data it was stored with, and
 * @SerializedName fixes the JSON names Gson uses. openDomCacheStream turns the cached text into a
 * UTF-8 byte stream. matchesValidation decides whether a caller's current validation values still
 * fit the stored ones.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class DomCacheInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3833235643135384179L);
    }

    @SerializedName("validationInfo")
    public Map<String, String> validationInfo;

    @SerializedName("domCache")
    public String domCache;

    public DomCacheInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DomCacheInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3906056)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3906056);
            return;
        }
        // Gson builds instances through this no-arg constructor, so fields missing from the JSON
        // keep these empty defaults. An explicit JSON null still overwrites them.
        validationInfo = new HashMap<>();
        domCache = "";
    }

    /**
     * 打开一个InputStream对象
     */
    public InputStream openDomCacheStream() {
        ChangeQuickRedirect changeQuickRedirect = DomCacheInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16270034)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16270034);
        }
        // domCache can be null after deserialisation, and then no stream is returned.
        if (domCache != null) {
            return new ByteArrayInputStream(domCache.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    public boolean matchesValidation(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = DomCacheInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14786683)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14786683)).booleanValue();
        }
        Map<String, String> map2 = this.validationInfo;
        if (map2 != null && !map2.isEmpty()) {
            // Stored rules exist but the caller offers nothing to compare, so the cache does not
            // match.
            if (map == null || map.isEmpty()) {
                return false;
            }
            for (String str : this.validationInfo.keySet()) {
                // containsKey is checked first because get returns null both for a missing key and
                // for a key mapped to null. TextUtils.equals then treats two nulls as equal.
                if (!map.containsKey(str)) {
                    return false;
                }
                if (!TextUtils.equals(map.get(str), this.validationInfo.get(str))) {
                    return false;
                }
            }
            // Keys found only in the caller's map are ignored. Stored {k=a} matches {k=a, j=x},
            // but not {k=b} or {j=x}.
            return true;
        }
        // With no stored rules, any map matches, even a null one.
        return true;
    }
}
