/*
 * Collects key/value pairs in a HashMap and serializes them to JSON with the shared Gson from
 * GsonProvider5. Callers create a builder, chain putParam calls, then call toJson; the map is
 * public and can also be read or changed directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class JsonParamsBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HashMap<String, Object> params;

    static {
        com.meituan.android.paladin.a.c(3972614323234501690L);
    }

    public JsonParamsBuilder() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6735096)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6735096);
            return;
        }
        params = new HashMap<String, Object>();
    }

    /**
     * Returns this so that calls can chain; a repeated key replaces the earlier value.
     */
    public JsonParamsBuilder putParam(String key, Object value) {
        Object[] args = {key, value};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10281613)) {
            return (JsonParamsBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10281613);
        }
        params.put(key, value);
        return this;
    }

    public String toJson() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12213292)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12213292);
        }
        // Each call serializes the map as it is at that moment, so later puts show up in a later
        // toJson.
        return GsonProvider5.getGson().toJson(this.params);
    }
}
