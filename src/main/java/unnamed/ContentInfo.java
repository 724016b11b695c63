/*
 * Collects event attributes in three string maps plus page and trace metadata, and keeps a running
 * XOR hash over the pairs stored through putInfo and putCustom. putInfo sends custom keys to
 * putCustom and the rest to stringFields, so both maps feed one hash. appendTo flattens the data
 * into a caller's map, nesting the custom and A/B maps as JSON objects. clone yields an instance
 * whose maps change independently of this one.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dianping.diting.DTInfoKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContentInfo implements Cloneable {
    /**
     * When PatchProxy reports support through this redirect, each method hands its arguments to
     * the dispatcher and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HashMap<String, String> stringFields;

    public HashMap<String, String> customFields;

    public HashMap<String, String> abTestFields;

    public String sourceName;
    public String traceId;

    /**
     * XOR of (value.hashCode() ^ key.hashCode()) over the non-null pairs put through putInfo and
     * putCustom; applying the same pair again removes it from the hash.
     */
    public int hash;
    public String pageName;
    public boolean enabled;

    public String tag;

    static {
        com.meituan.android.paladin.a.c(916622716859901479L);
    }

    public ContentInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ContentInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12476172)) {
            PatchProxy.accessDispatch(args, this, redirect, 12476172);
            return;
        }
        stringFields = new HashMap<>();
        customFields = new HashMap<>();
        abTestFields = new HashMap<>();
        pageName = null;
        enabled = false;
        tag = null;
    }

    /**
     * Copies a string map into a new JSONObject. A null map yields an empty object, and an entry
     * whose put throws is logged and left out.
     */
    private static JSONObject toJson(Map<String, String> map) {
        Object[] args = {map};
        ChangeQuickRedirect redirect = ContentInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9991092)) {
            return (JSONObject) PatchProxy.accessDispatch(args, null, redirect, 9991092);
        }
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    public void putInfo(DTInfoKeys key, String value) {
        Object[] args = {key, value};
        ChangeQuickRedirect redirect = ContentInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14599808)) {
            PatchProxy.accessDispatch(args, this, redirect, 14599808);
            return;
        }
        // The key must not be null, since isCustom is called on it first; custom keys go to
        // customFields under their string form.
        if (key.isCustom()) {
            putCustom(key.toString(), value);
        } else {
            // Storing the value already held changes neither the map nor the hash.
            if (stringFields.containsKey(key.toString()) && stringFields.get(key.toString()) != null &&
                    stringFields.get(key.toString()).equals(value)) {

            } else {
                if (value == null) {
                    if (stringFields.containsKey(key.toString())) {
                        String oldValue = stringFields.remove(key.toString());
                        if (oldValue != null) {
                            hash ^= oldValue.hashCode() ^ key.toString().hashCode();
                        }
                    }
                } else {
                    // A replacement XORs the old pair out before XORing the new pair in, so the
                    // hash reflects only the current value.
                    String oldValue = stringFields.get(key.toString());
                    stringFields.put(key.toString(), value);
                    if (oldValue != null) {
                        hash ^= oldValue.hashCode() ^ key.toString().hashCode();
                    }
                    hash ^= value.hashCode() ^ key.toString().hashCode();
                }
            }
        }
    }

    @Override
    public Object clone() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ContentInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7081483)) {
            return PatchProxy.accessDispatch(args, this, redirect, 7081483);
        }
        ContentInfo clone = null;
        try {
            // super.clone copies every field shallowly. The three maps are then replaced with
            // fresh HashMap copies, so puts on the clone leave this instance's maps alone; the
            // String values are immutable, so only the maps need copying.
            clone = (ContentInfo) super.clone();
            clone.pageName = pageName;
            clone.enabled = enabled;
            clone.hash = hash;
            clone.sourceName = sourceName;
            clone.traceId = traceId;
            clone.stringFields = new HashMap<>(stringFields);
            clone.customFields = new HashMap<>(customFields);
            clone.abTestFields = new HashMap<>(abTestFields);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public void putCustom(String key, String value) {
        Object[] args = {key, value};
        ChangeQuickRedirect redirect = ContentInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11254305)) {
            PatchProxy.accessDispatch(args, this, redirect, 11254305);
            return;
        }
        if (customFields.containsKey(key) && customFields.get(key) != null &&
                customFields.get(key).equals(value)) {

        } else {
            // Example: putCustom("k","v") XORs "v".hashCode()^"k".hashCode() in, and
            // putCustom("k",null) XORs the same value out and removes the key, restoring the
            // earlier hash. A null for an absent key does nothing.
            if (value == null) {
                if (customFields.containsKey(key)) {
                    String oldValue = customFields.remove(key);
                    if (oldValue != null) {
                        hash ^= oldValue.hashCode() ^ key.hashCode();
                    }
                }
            } else {
                String oldValue = customFields.get(key);
                customFields.put(key, value);
                if (oldValue != null) {
                    hash ^= oldValue.hashCode() ^ key.hashCode();
                }
                hash ^= value.hashCode() ^ key.hashCode();
            }
        }
    }

    public void appendTo(@NonNull Map<String, Object> map) {
        Object[] args = {map};
        ChangeQuickRedirect redirect = ContentInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7903355)) {
            PatchProxy.accessDispatch(args, this, redirect, 7903355);
            return;
        }
        // stringFields go in flat and may overwrite caller keys. "custom" and "abtest" are put
        // afterwards, so a flat field with either name is replaced by the nested object whenever
        // that map is non-empty.
        map.putAll(stringFields);

        if (!customFields.isEmpty()) {
            map.put("custom", toJson(customFields));
        }

        if (!abTestFields.isEmpty()) {
            map.put("abtest", toJson(abTestFields));
        }
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
