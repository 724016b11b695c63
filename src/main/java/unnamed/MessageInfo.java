/*
 * A mutable holder of three strings, name, value and extra, with getters for name and value and
 * setters for all three.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String value;
    public String extra;

    static {
        com.meituan.android.paladin.a.c(474910760763491924L);
    }

    /**
     * A new instance starts with extra set to the empty string while name and value stay null.
     * When PatchProxy dispatches the call instead, this assignment is skipped.
     */
    public MessageInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11951260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11951260);
        } else {
            this.extra = "";
        }
    }

    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    public void setValue(String str) {
        this.value = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setName(String str) {
        this.name = str;
    }
}
