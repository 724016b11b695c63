/*
 * Gson-mapped configuration object tagged with the KnbConfig key android_knb_docPrefetch, carrying
 * one boolean switch.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@KnbConfig(key = "android_knb_docPrefetch")
public class DocPrefetchConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson binds this field to the JSON name docPrefetch_switch, and Expose keeps it included when
     * Gson is set to honour that annotation.
     */
    @Expose
    @SerializedName("docPrefetch_switch")
    public boolean docPrefetchSwitch;

    static {
        com.meituan.android.paladin.a.c(-6414074161564057854L);
    }

    public DocPrefetchConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8477447)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8477447);
            return;
        }
        // Defaults to off, so prefetch stays disabled when the JSON omits the field.
        this.docPrefetchSwitch = false;
    }
}
