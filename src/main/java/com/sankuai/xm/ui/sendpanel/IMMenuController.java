/*
 * Drives the public-account menu bar in a chat session. loadMenu reads PubMenu entries from
 * SessionCenter, converts them with pubMenuItemToMenuItem into MenuItem trees at most one level
 * deep, and wraps each node as a MenuLayout item whose MenuTag holds its type and action. It then
 * hands the result to changeMenu. The constructor registers this controller as its own callback,
 * so clicks come back to onMenuItemClicked and onSubMenuItemClicked. Those open a "view" item's
 * action in WebViewActivity and send the action of any other item through MessageTransferManager.
 * The click handlers cast each item's tag to MenuTag, which holds for items built by toMenuItem.
 */
package com.sankuai.xm.ui.sendpanel;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.controller.DefaultMenuController;
import com.sankuai.xm.chatkit.util.CollectionUtils;
import com.sankuai.xm.chatkit.widget.MenuLayout;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.entity.MenuItem;
import com.sankuai.xm.ui.entity.PubMenu;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionCenter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IMMenuController extends DefaultMenuController implements DefaultMenuController.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SessionActivity mActivity;

    public IMMenuController(SessionActivity activity) {
        super(activity, true, true, null);
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "d1f5af24df16d0a3551a50b5532d0ec7", 4611686018427387904L, new Class[]{SessionActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "d1f5af24df16d0a3551a50b5532d0ec7", new Class[]{SessionActivity.class}, Void.TYPE);
        } else {
            mActivity = activity;
            // Routes menu clicks to the two click methods below. This happens only on the normal,
            // unpatched path.
            setCallback(this);
        }
    }

    /**
     * The list must not be null, because the for-each loop would throw a NullPointerException. The
     * output keeps the input order, one MenuItem per entry.
     */
    public static List<MenuItem> pubMenuItemToMenuItem(List<PubMenu> pubMenuList) {
        if (PatchProxy.isSupport(new Object[]{pubMenuList}, null, changeQuickRedirect, true, "0b70e8e9d7a0b550719a59e10a264978", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{pubMenuList}, null, changeQuickRedirect, true, "0b70e8e9d7a0b550719a59e10a264978", new Class[]{List.class}, List.class);
        }
        ArrayList<MenuItem> menus = new ArrayList<MenuItem>();
        for (PubMenu pubMenu : pubMenuList) {
            // An entry of type "menu" is a parent whose value is a list of sub-entries. Any other
            // entry is a leaf whose value is its action string. For example, a "menu" entry
            // holding one "view" sub-entry becomes a parent with a single child whose action is
            // the sub-entry's value.
            if (TextUtils.equals(pubMenu.getType(), "menu")) {
                MenuItem item = new MenuItem();
                item.setName(pubMenu.getName());
                item.setType(pubMenu.getType());
                LinkedList<MenuItem> children = new LinkedList<MenuItem>();
                // At runtime the value must be an ArrayList of PubMenu or be null. Any other type
                // makes this cast throw.
                ArrayList<PubMenu> arr = (ArrayList<PubMenu>) pubMenu.getValue();

                // A null value leaves the parent without a children list. An empty list gives an
                // empty one.
                if (arr != null) {
                    for (PubMenu sub : arr) {
                        MenuItem subItem = new MenuItem();
                        subItem.setName(sub.getName());
                        subItem.setType(sub.getType());
                        // Children are read one level deep. Each sub-entry's value is cast to
                        // String and used as its action.
                        subItem.setAction((String) sub.getValue());
                        children.add(subItem);
                    }
                    item.setChildren(children);
                }

                menus.add(item);
            } else {
                MenuItem item = new MenuItem();
                item.setName(pubMenu.getName());
                item.setType(pubMenu.getType());
                // A leaf's value must be a String, since it becomes the action.
                item.setAction((String) pubMenu.getValue());
                menus.add(item);
            }
        }
        return menus;
    }

    public void loadMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d8e1dfbf4c4eb9ede6f7b0c077e65d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d8e1dfbf4c4eb9ede6f7b0c077e65d8", new Class[0], Void.TYPE);
            return;
        }
        List<PubMenu> pubMenuList = SessionCenter.getInstance().getPubMenus();
        // A null or empty list leaves the current menu untouched, because changeMenu is not
        // called.
        if (!CollectionUtils.isEmpty(pubMenuList)) {
            List<MenuItem> list = pubMenuItemToMenuItem(pubMenuList);
            MenuLayout.Menu menu = new MenuLayout.Menu();
            for (MenuItem item : list) {
                MenuLayout.Menu.MenuItem menuItem = toMenuItem(item);
                // Only parents with at least one child get a children list on the MenuLayout item.
                if (!CollectionUtils.isEmpty(item.getChildren())) {
                    menuItem.children = new ArrayList<MenuLayout.Menu.MenuItem>();
                    for (MenuItem child : item.getChildren()) {
                        menuItem.children.add(toMenuItem(child));
                    }
                }
                menu.addItem(menuItem);
            }
            changeMenu(menu);
        }

    }

    @Override
    public void onMenuItemClicked(DefaultMenuController controller, MenuLayout.Menu.MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{controller, item}, this, changeQuickRedirect, false, "c604c8ff4b50ebef416a9feb46572495", 4611686018427387904L, new Class[]{DefaultMenuController.class, MenuLayout.Menu.MenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller, item}, this, changeQuickRedirect, false, "c604c8ff4b50ebef416a9feb46572495", new Class[]{DefaultMenuController.class, MenuLayout.Menu.MenuItem.class}, Void.TYPE);
            return;
        }
        LogRecordUtils.logEvent("ui_click_pub_menu");
        // TextUtils.equals also accepts a null type. Type "view" opens a page, and every other
        // type, null included, goes to sendClickRequest.
        if (TextUtils.equals(((MenuTag) item.tag).type, "view")) {
            handleUrlLinkMenu(item);
        } else {
            sendClickRequest(item);
        }
    }

    @Override
    public boolean onSubMenuItemClicked(DefaultMenuController controller, MenuLayout.Menu.MenuItem parent, MenuLayout.Menu.MenuItem child) {
        if (PatchProxy.isSupport(new Object[]{controller, parent, child}, this, changeQuickRedirect, false, "a1029dc1b9c5cf743f1ac1454e809cc5", 4611686018427387904L, new Class[]{DefaultMenuController.class, MenuLayout.Menu.MenuItem.class, MenuLayout.Menu.MenuItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{controller, parent, child}, this, changeQuickRedirect, false, "a1029dc1b9c5cf743f1ac1454e809cc5", new Class[]{DefaultMenuController.class, MenuLayout.Menu.MenuItem.class, MenuLayout.Menu.MenuItem.class}, Boolean.TYPE);
        }
        LogRecordUtils.logEvent("ui_click_pub_sub_menu");
        boolean viewScheme = false;
        // Children use the same routing as top-level items.
        if (TextUtils.equals(((MenuTag) child.tag).type, "view")) {
            handleUrlLinkMenu(child);
            viewScheme = true;
        } else {
            sendClickRequest(child);
        }
        // Returns true only for a "view" child and false after a click request.
        // DefaultMenuController receives this value.
        return viewScheme;
    }

    /**
     * Menu销毁
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5d5ef7f67824cd7b126ef9226d65903", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5d5ef7f67824cd7b126ef9226d65903", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    /**
     * 处理连接形式的订阅号菜单
     *
     * @param item 菜单项
     */
    private void handleUrlLinkMenu(MenuLayout.Menu.MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "d1b0524706d8a394bd09e5bc0f96a997", 4611686018427387904L, new Class[]{MenuLayout.Menu.MenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "d1b0524706d8a394bd09e5bc0f96a997", new Class[]{MenuLayout.Menu.MenuItem.class}, Void.TYPE);
            return;
        }

        MenuTag tag = (MenuTag) item.tag;
        Intent it = new Intent(mActivity, WebViewActivity.class);
        // The tag's action is passed unchanged as the "link_url" extra of the started
        // WebViewActivity.
        it.putExtra("link_url", tag.action);
        mActivity.startActivity(it);
    }

    private void sendClickRequest(MenuLayout.Menu.MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "5ed7ecca0c82d71ead849b1c5aabcc2c", 4611686018427387904L, new Class[]{MenuLayout.Menu.MenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "5ed7ecca0c82d71ead849b1c5aabcc2c", new Class[]{MenuLayout.Menu.MenuItem.class}, Void.TYPE);
            return;
        }
        // The null check only guards the title update. The click is still sent either way.
        if (mActivity != null) {
            mActivity.setTitle(true);
        }

        MenuTag tag = (MenuTag) item.tag;
        // The action string set when the menu was built goes to MessageTransferManager.
        MessageTransferManager.getInstance().onPubMenuClick(tag.action);
    }

    private MenuLayout.Menu.MenuItem toMenuItem(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "b44e4fdc1b130f4550e69dfafd3ba9fa", 4611686018427387904L, new Class[]{MenuItem.class}, MenuLayout.Menu.MenuItem.class)) {
            return (MenuLayout.Menu.MenuItem) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "b44e4fdc1b130f4550e69dfafd3ba9fa", new Class[]{MenuItem.class}, MenuLayout.Menu.MenuItem.class);
        }
        MenuLayout.Menu.MenuItem menuItem = new MenuLayout.Menu.MenuItem();
        menuItem.name = item.getName();
        // Type and action are bundled into the tag here so the click handlers can read them back
        // by casting item.tag.
        menuItem.tag = new MenuTag(item.getType(), item.getAction());
        return menuItem;
    }

    /**
     * 附加菜单数据
     */
    private class MenuTag {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * type chooses how a click is routed. action is the page address for "view" items and the
         * payload sent by sendClickRequest for other types.
         */
        public String type;
        public String action;

        public MenuTag(String type, String action) {
            this.type = type;
            this.action = action;
        }
    }
}
