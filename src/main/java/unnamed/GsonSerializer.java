/*
 * Converts GundamBundleInfo to and from a JSON string using one Gson instance built per
 * serializer; in both directions a Gson failure returns null instead of throwing.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonSerializer implements StringSerializer<GundamBundleInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Gson gson;

    static {
        com.meituan.android.paladin.a.c(3315606031645541494L);
    }

    public GsonSerializer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3837599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3837599);
        } else {
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
    }

    @Override
    public String serializeAsString(GundamBundleInfo gundamBundleInfo) {
        Object[] objArr = {gundamBundleInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        String str = null;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3164447)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3164447);
        }
        try {
            // Any exception from Gson is swallowed and leaves str null, so callers see null for
            // every failure.
            str = this.gson.toJson(gundamBundleInfo);
        } catch (Exception e) {
        }
        return str;
    }

    @Override
    public GundamBundleInfo deserializeFromString(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        GundamBundleInfo gundamBundleInfo = null;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3734156)) {
            return (GundamBundleInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3734156);
        }
        try {
            // The anonymous TypeToken captures the full type for Gson; malformed JSON or a type
            // mismatch throws, and the catch turns that into a null result.
            gundamBundleInfo = (GundamBundleInfo) this.gson.fromJson(str, new TypeToken<GundamBundleInfo>() {
            }.getType());
        } catch (Exception e) {
        }
        return gundamBundleInfo;
    }
}
