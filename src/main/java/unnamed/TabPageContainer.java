/*
 * Creates a TabPageManager from a context and navigator filter and forwards tab lookups to it.
 * Each method first asks PatchProxy for a registered replacement and, if one exists, returns that
 * result instead of the manager's.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabPageContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor and used by both lookups; it stays null when the constructor body is
     * replaced through PatchProxy.
     */
    public TabPageManager tabManager;

    static {
        Paladin.register(133855607935363335L);
    }

    public TabPageContainer(@NonNull Context context, @NonNull NavigatorFilter navigatorFilter) {
        Object[] objArr = {context, navigatorFilter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15892670)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15892670);
        } else {
            this.tabManager = new TabPageManager(context, navigatorFilter);
        }
    }

    @SuppressLint({"ResourceType"})
    @NonNull
    public NavGroup getTab(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12535735)) {
            return (NavGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12535735);
        }
        return this.tabManager.getTab(i);
    }

    @Nullable
    public NavGroup getCurrentTab() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3929255)) {
            return (NavGroup) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3929255);
        }
        return this.tabManager.getCurrentTab();
    }
}
