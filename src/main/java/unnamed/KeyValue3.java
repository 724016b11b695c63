/*
 * Pairs a string key with a string value in public fields that the constructor fills in one step.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyValue3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public String value;

    static {
        com.meituan.android.paladin.a.c(-5970451542394224105L);
    }

    public KeyValue3(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When Robust has a patch registered for this constructor, the patch runs in its place and
        // the method returns before key and value are assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 929978)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 929978);
            return;
        }
        this.key = str;
        this.value = str2;
    }
}
