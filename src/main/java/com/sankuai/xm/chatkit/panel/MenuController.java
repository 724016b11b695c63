/*
 * Declares the contract for controllers that supply a MenuLayout.Menu and receive its item clicks
 * through MenuLayout.OnMenuItemClickListener. Subclasses implement the menu, the listener
 * registration and the two boolean queries, while the constructor only passes the Context on to
 * Controller.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.widget.MenuLayout;

public abstract class MenuController extends Controller implements MenuLayout.OnMenuItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Implementations receive, as the argument, the controller whose menu changed.
     */
    public interface MenuChangedListener {
        void onMenuChanged(MenuController menuController);
    }

    public abstract boolean defaultShow();

    public abstract MenuLayout.Menu getMenu();

    public abstract void setMenuChangedListener(MenuChangedListener menuChangedListener);

    public abstract boolean switchEnable();

    public MenuController(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6e7e9de6009e51b9dc29cde56a30c2eb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6e7e9de6009e51b9dc29cde56a30c2eb", new Class[]{Context.class}, Void.TYPE);
        }
    }
}
