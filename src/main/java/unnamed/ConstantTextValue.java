/*
 * Wraps one fixed string as an AbstractSessionInfo: the name is always that string, the
 * description is null, the key is a constant empty string, reset changes nothing and the item
 * never reports itself active. Instances come from the constructor or from of.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConstantTextValue extends AbstractSessionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;

    static {
        com.meituan.android.paladin.a.c(6501027923466371245L);
    }

    public ConstantTextValue(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13340587)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13340587);
        } else {
            this.text = str;
        }
    }

    /**
     * Returns the new instance typed as AbstractSessionInfo; when a redirect handles the call, its
     * result is cast to that type instead.
     */
    public static AbstractSessionInfo of(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3280699) ? (AbstractSessionInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3280699) : new ConstantTextValue(str);
    }

    /**
     * Ignores the flag and returns the stored text, which is null when null was passed to the
     * constructor.
     */
    @Override // unnamed.AbstractSessionInfo
    public String getName(boolean z) {
        return this.text;
    }

    /**
     * Always null here, so callers that show a description must handle a missing value.
     */
    @Override // unnamed.AbstractSessionInfo
    public String getDescription(boolean z) {
        return null;
    }

    @Override // unnamed.AbstractSessionInfo
    public String getKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15499544) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15499544) : "";
    }

    @Override // unnamed.AbstractSessionInfo
    public void reset() {
    }

    @Override // unnamed.AbstractSessionInfo
    public boolean isActive() {
        return false;
    }
}
