/*
 * Holds one menu's settings (the menu, whether it is shown by default, whether switching is
 * enabled) for the base MenuController to read through its getters. changeMenu replaces these
 * settings and then tells the registered MenuChangedListener, which gets this controller and so
 * can read the new values back. Item and sub-item clicks from the menu layout go to an optional
 * Callback, together with this controller. Each public method first asks PatchProxy whether a
 * redirect exists for it, and if one does, the call goes there instead of running the body.
 */
package com.sankuai.xm.chatkit.panel.controller;

import android.content.Context;
import com.sankuai.xm.chatkit.panel.controller.DefaultMenuController.Callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.MenuController;
import com.sankuai.xm.chatkit.widget.MenuLayout;

/**
 * 类说明：默认菜单定制类
 */
public class DefaultMenuController extends MenuController {
    /**
     * Static, so every instance shares it; each PatchProxy check in this class receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private MenuLayout.Menu mMenu;
    private Callback mCallback;
    private boolean mDefaultShow;
    private boolean mSwitchEnable;
    /**
     * Only one listener is kept, so a second call to setMenuChangedListener replaces the first.
     */
    private MenuChangedListener mMenuChangedListener;   // 定制信息变更监听器

    public DefaultMenuController(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2dd10dddabe7ebd77ede0036b1c4d586", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2dd10dddabe7ebd77ede0036b1c4d586", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // With this constructor switching is enabled, mDefaultShow stays false and mMenu stays
        // null until changeMenu supplies a menu.
        mSwitchEnable = true;
    }

    public DefaultMenuController(Context context, boolean defaultShow, boolean switchEnable, MenuLayout.Menu menu) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Byte(defaultShow ? (byte) 1 : (byte) 0), new Byte(switchEnable ? (byte) 1 : (byte) 0), menu}, this, changeQuickRedirect, false, "5087318ea800fd7644be799546e9dd9b", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, MenuLayout.Menu.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(defaultShow ? (byte) 1 : (byte) 0), new Byte(switchEnable ? (byte) 1 : (byte) 0), menu}, this, changeQuickRedirect, false, "5087318ea800fd7644be799546e9dd9b", new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, MenuLayout.Menu.class}, Void.TYPE);
            return;
        }
        // The later assignment from switchEnable decides the final value; all three fields come
        // straight from the arguments and no listener is notified.
        mSwitchEnable = true;
        mDefaultShow = defaultShow;
        mSwitchEnable = switchEnable;
        mMenu = menu;
    }

    @Override
    public void setMenuChangedListener(MenuChangedListener listener) {
        mMenuChangedListener = listener;
    }

    /**
     * Returns this so the call can be chained after the constructor; passing null turns click
     * forwarding off.
     */
    public DefaultMenuController setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public void changeMenu(boolean defaultShow, boolean switchEnable, MenuLayout.Menu menu) {
        if (PatchProxy.isSupport(new Object[]{new Byte(defaultShow ? (byte) 1 : (byte) 0), new Byte(switchEnable ? (byte) 1 : (byte) 0), menu}, this, changeQuickRedirect, false, "26d527b47f9699f89b17dab471310c43", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, MenuLayout.Menu.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(defaultShow ? (byte) 1 : (byte) 0), new Byte(switchEnable ? (byte) 1 : (byte) 0), menu}, this, changeQuickRedirect, false, "26d527b47f9699f89b17dab471310c43", new Class[]{Boolean.TYPE, Boolean.TYPE, MenuLayout.Menu.class}, Void.TYPE);
            return;
        }
        // All three fields are set before the listener runs, so the listener reads the new state
        // through defaultShow(), switchEnable() and getMenu().
        mDefaultShow = defaultShow;
        mSwitchEnable = switchEnable;
        mMenu = menu;
        // With no listener set, the new values are stored but nothing else happens until the next
        // read.
        if (mMenuChangedListener != null) {
            mMenuChangedListener.onMenuChanged(this);
        }
    }

    public void changeMenu(MenuLayout.Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "904b48433c557528f08b4b68ea1fd5ff", 4611686018427387904L, new Class[]{MenuLayout.Menu.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "904b48433c557528f08b4b68ea1fd5ff", new Class[]{MenuLayout.Menu.class}, Void.TYPE);
        } else {
            // Only the menu changes, for example with mDefaultShow false and mSwitchEnable true
            // those two values are passed through as is, and the listener is still notified.
            changeMenu(mDefaultShow, mSwitchEnable, menu);
        }
    }

    @Override
    public boolean defaultShow() {
        return mDefaultShow;
    }

    @Override
    public boolean switchEnable() {
        return mSwitchEnable;
    }

    @Override
    public MenuLayout.Menu getMenu() {
        return mMenu;
    }

    /**
     * The menu argument is not forwarded; the callback receives this controller instead, and with
     * no callback the click is ignored.
     */
    @Override
    public void onMenuItemClicked(MenuLayout.Menu menu, MenuLayout.Menu.MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menu, menuItem}, this, changeQuickRedirect, false, "7c4728368d80305d8bad374230c3b76e", 4611686018427387904L, new Class[]{MenuLayout.Menu.class, MenuLayout.Menu.MenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menu, menuItem}, this, changeQuickRedirect, false, "7c4728368d80305d8bad374230c3b76e", new Class[]{MenuLayout.Menu.class, MenuLayout.Menu.MenuItem.class}, Void.TYPE);
        } else if (mCallback != null) {
            mCallback.onMenuItemClicked(this, menuItem);
        }
    }

    @Override
    public boolean onSubMenuItemClicked(MenuLayout.Menu menu, MenuLayout.Menu.MenuItem menuItem, MenuLayout.Menu.MenuItem subMenuItem) {
        // When no redirect applies, this returns the callback's answer, or false when no callback
        // is set.
        return !PatchProxy.isSupport(new Object[]{menu, menuItem, subMenuItem}, this, changeQuickRedirect, false, "4a1e590f7d8e75e1cd4b2329b06ffff9", 4611686018427387904L, new Class[]{MenuLayout.Menu.class, MenuLayout.Menu.MenuItem.class, MenuLayout.Menu.MenuItem.class}, Boolean.TYPE) ? mCallback != null ? mCallback.onSubMenuItemClicked(this, menuItem, subMenuItem) : false : ((Boolean) PatchProxy.accessDispatch(new Object[]{menu, menuItem, subMenuItem}, this, changeQuickRedirect, false, "4a1e590f7d8e75e1cd4b2329b06ffff9", new Class[]{MenuLayout.Menu.class, MenuLayout.Menu.MenuItem.class, MenuLayout.Menu.MenuItem.class}, Boolean.TYPE)).booleanValue();
    }

    /**
     * Receivers get this controller with each click, so one Callback can serve several controllers
     * and tell them apart.
     */
    public interface Callback {
        void onMenuItemClicked(DefaultMenuController controller, MenuLayout.Menu.MenuItem menuItem);

        boolean onSubMenuItemClicked(DefaultMenuController controller, MenuLayout.Menu.MenuItem menuItem, MenuLayout.Menu.MenuItem subMenuItem);
    }
}
