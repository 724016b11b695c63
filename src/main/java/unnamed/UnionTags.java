/*
 * Keeps two concurrent string maps and flattens them for reporting: toMap copies tags and adds a
 * "tag" entry holding extras serialized as JSON text. setUnionId, the only writer here, stores a
 * non-empty id under "unionid" in tags.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@Deprecated
public class UnionTags {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 相当于mapping
     */
    public ConcurrentHashMap<String, String> tags;

    /**
     * 相当于 tag
     */
    public ConcurrentHashMap<String, String> extras;

    static {
        com.meituan.android.paladin.a.c(-2695618407548846310L);
    }

    public UnionTags() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UnionTags.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10827714)) {
            PatchProxy.accessDispatch(args, this, redirect, 10827714);
            return;
        }
        tags = new ConcurrentHashMap<>();
        extras = new ConcurrentHashMap<>();
    }

    public Map<String, String> toMap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UnionTags.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6901586)) {
            return (Map<String, String>) PatchProxy.accessDispatch(args, this, redirect, 6901586);
        }
        // The "tag" entry is put after the copy, so it replaces any "tag" key in tags. An empty
        // extras map still serializes to "{}", so the entry is left out only when serialization
        // fails.
        HashMap<String, String> map = new HashMap<>(tags);
        String json = toJsonString();
        if (!TextUtils.isEmpty(json)) {
            map.put("tag", json);
        }
        return map;
    }


    public String toJsonString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UnionTags.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3907595)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 3907595);
        }
        try {
            // Any exception from building or printing the JSON gives an empty string, which toMap
            // treats as no tag.
            JSONObject jsonObject = new JSONObject(extras);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void setUnionId(String unionId) {
        Object[] args = {unionId};
        ChangeQuickRedirect redirect = UnionTags.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13353638)) {
            PatchProxy.accessDispatch(args, this, redirect, 13353638);
            return;
        }
        // Null or empty ids are ignored, keeping any earlier id; this also keeps nulls out of
        // ConcurrentHashMap, which rejects them.
        if (!TextUtils.isEmpty(unionId)) {
            tags.put("unionid", unionId);
        }
    }

}
