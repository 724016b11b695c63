/*
 * Process-wide registry, reached through the eagerly created instance, that fans a scroll-to-top
 * request out to registered GoTopListeners. Listeners are kept in registration order in a list
 * created on first add; scrollToTop calls each of them, while isGoTopEnabled asks only the first
 * one.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class GoTopManager {
    public static GoTopManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<GoTopListener> listeners;

    public interface GoTopListener {
        void goTop();

        boolean isGoTopEnable();
    }

    public interface StateListener {
        void onChanged(boolean state);
    }

    public static GoTopManager getInstance() {
        return instance;
    }

    static {
        com.meituan.android.paladin.a.c(-5255871941738127813L);
        instance = new GoTopManager();
    }

    public void addListener(GoTopListener goTopListener) {
        Object[] objArr = {goTopListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3437662)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3437662);
            return;
        }
        // The list is created lazily, so listeners stays null until the first addListener call.
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        // Duplicates are not checked: adding the same listener twice makes scrollToTop call it
        // twice.
        this.listeners.add(goTopListener);
    }

    public void removeListener(GoTopListener goTopListener) {
        Object[] objArr = {goTopListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13200859)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 13200859);
        } else if (this.listeners != null) {
            // List.remove drops only the first equal entry, so a listener added twice needs two
            // removals.
            this.listeners.remove(goTopListener);
        }
    }

    public void scrollToTop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3350595)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3350595);
        } else if (ListUtils.isEmpty(this.listeners)) {
        } else {
            for (GoTopListener goTopListener : this.listeners) {
                goTopListener.goTop();
            }
        }
    }

    public boolean isGoTopEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12352195)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 12352195)).booleanValue();
        }
        // Only the first registered listener decides; isGoTopEnable on later listeners is never
        // consulted.
        return !ListUtils.isEmpty(this.listeners) && this.listeners.get(0).isGoTopEnable();
    }
}
