/*
 * PicassoHost subclass that adds no behavior of its own. It passes a context, a string, an int
 * array, two JSON objects and a second string straight to the parent constructor.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ConfigurableWidget extends PicassoHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8254796746619699756L);
    }

    public ConfigurableWidget(Context context, String str, int[] iArr, JSONObject jSONObject, JSONObject jSONObject2, String str2) {
        super(context, str, iArr, jSONObject, jSONObject2, str2);
        Object[] objArr = {context, str, iArr, jSONObject, jSONObject2, str2};
        ChangeQuickRedirect changeQuickRedirect = ConfigurableWidget.changeQuickRedirect;
        // The parent constructor has already run, so a registered redirect can only add work after
        // it, not replace it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11477813)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11477813);
        }
    }
}
