/*
 * Builds a chat-panel plugin that shows a menu fetched over HTTP for the current chat and acts on
 * taps. onCreateIconView inflates the toggle button, finds the menu container and calls getMenus.
 * getMenus returns a Menu at once and fills it later from the response, with parseMenuValue
 * turning the JSON into a tree of items. The first onOpen converts that tree into MenuLayout
 * items, each tagged with its source item, and wires a click bridge. Taps come back through
 * onMenuItemClick, which logs an event and then either opens a web page or posts a click report.
 * onOpen and onClose use views found in onCreateIconView, so that method must run first.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMSharedPreference;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.imui.common.entity.Menu;
import com.sankuai.xm.imui.common.view.MenuLayout;
import com.sankuai.xm.imui.controller.URLConst;
import com.sankuai.xm.monitor.MonitorUtils;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公众号扩展面板
 */
public class MenuPlugin extends Plugin implements Menu.OnMenuItemClickListener, IMenuPlugin {

    /**
     * Every method first passes its arguments to PatchProxy.isSupport with this field. When that
     * returns true, the call goes to accessDispatch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Prefix of a per-chat preference key. getMenus appends "_" and the chat id, so chat 42 reads
     * "pub_menu_query_stamp_42".
     */
    private static final String PUB_MENU_QUERY_STAMP = "pub_menu_query_stamp";

    /**
     * Toggle icon. onOpen sets its image level to 1 and onClose sets it back to 0, so a level-list
     * drawable can show the open and closed states.
     */
    private ImageView mShowMenuBtn;
    private MenuLayout mMenuContainer;
    /**
     * Menu returned by getMenus. Its items are added by the request callback, which may run after
     * this field is assigned.
     */
    private Menu mMenu;

    /**
     * Limits rendering to the first onOpen. Later opens only make the container visible again and
     * reuse what MenuLayout already shows.
     */
    private boolean mIsInited;

    public MenuPlugin(Context context) {
        this(context, null);
        // Delegates to the two-argument constructor with null attributes. Field setup happens only
        // in the three-argument constructor.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "39182e513a8dae449db0cdb5e4bc5946", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "39182e513a8dae449db0cdb5e4bc5946", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MenuPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Delegates with a default style attribute of 0.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "02078346b301cd24c4b57762d9c45eef", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "02078346b301cd24c4b57762d9c45eef", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MenuPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "2978c96faaa5068d1eae852aff656595", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "2978c96faaa5068d1eae852aff656595", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Starts false so that the first onOpen builds the menu views.
        mIsInited = false;
        setPluginClickClosable(true);
    }

    @Override
    public View onCreateIconView(LayoutInflater inflater, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "fcb504de3822e3cc55d3ed777ad7a7e4", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "fcb504de3822e3cc55d3ed777ad7a7e4", new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        }
        // Because a non-null parent is passed, inflate attaches the layout to it and returns the
        // parent itself. The button lookup below therefore searches the whole parent.
        View root = inflater.inflate(R.layout.xm_sdk_send_panel_plugin_menu, parent);
        mShowMenuBtn = (ImageView) root.findViewById(R.id.show_menu_btn);
        setIconView(mShowMenuBtn);

        // Looked up on this plugin view, not on the inflated root, so the container must be part
        // of the plugin's own hierarchy.
        mMenuContainer = (MenuLayout) findViewById(R.id.menu_container);
        // Starts the network fetch now, so the items have time to arrive before the panel is first
        // opened.
        mMenu = getMenus();
        // Installs this plugin as the handler only when the menu has none. Clicks from the
        // MenuLayout bridge go to whichever listener is set here.
        if (mMenu != null && mMenu.getListener() == null) {
            mMenu.setListener(this);
        }

        return root;
    }

    @Override
    public void onOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13a807c3424d5dfc31923afd762efc41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13a807c3424d5dfc31923afd762efc41", new Class[0], Void.TYPE);
            return;
        }
        mMenuContainer.setVisibility(View.VISIBLE);
        mShowMenuBtn.setImageLevel(1);

        // The flag is set before showMenu runs, so the conversion and listener registration in
        // toMenuLayoutMenu happen once per plugin instance.
        if (!mIsInited) {
            mIsInited = true;
            mMenuContainer.showMenu(toMenuLayoutMenu(mMenu));
        }
    }

    @Override
    public void onClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "151f6bab15ca40d4d640235c7a67053c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "151f6bab15ca40d4d640235c7a67053c", new Class[0], Void.TYPE);
            return;
        }
        mMenuContainer.setVisibility(View.GONE);
        mShowMenuBtn.setImageLevel(0);
    }

    @Override
    public String getPluginName() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b45f33d7eae4238b68878c818125f7e", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b45f33d7eae4238b68878c818125f7e", new Class[0], String.class) : getResources().getString(R.string.xm_sdk_app_plugin_menu);
    }

    @Override
    public int getPluginIcon() {
        return 0;
    }

    /**
     * Copies the menu tree into MenuLayout form and replaces the container's click listener. A
     * null menu yields an empty MenuLayout.Menu and leaves the container's listener unchanged. The
     * forwarding listener is read once here, so a later setListener on the menu is not picked up
     * by the bridge.
     */
    private MenuLayout.Menu toMenuLayoutMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "c58ca07bfda17237be5c0e6182497ea8", 4611686018427387904L, new Class[]{Menu.class}, MenuLayout.Menu.class)) {
            return (MenuLayout.Menu) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "c58ca07bfda17237be5c0e6182497ea8", new Class[]{Menu.class}, MenuLayout.Menu.class);
        }
        MenuLayout.Menu newMenu = new MenuLayout.Menu();
        if (menu == null) {
            return newMenu;
        }
        if (!CollectionUtils.isEmpty(menu.getItems())) {
            for (Menu.MenuItem item : menu.getItems()) {
                // Gives each top-level item a back-reference to its menu before conversion, so
                // click handlers can reach the owning menu.
                item.setMenu(menu);
                newMenu.addItem(toMenuLayoutMenuItem(item));
            }
        }
        final Menu.OnMenuItemClickListener listener = menu.getListener();
        mMenuContainer.setOnMenuItemClickListener(new MenuLayout.OnMenuItemClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuItemClicked(MenuLayout.Menu menu, MenuLayout.Menu.MenuItem item) {
                if (PatchProxy.isSupport(new Object[]{menu, item}, this, changeQuickRedirect, false, "48aba6d414d32955368e38c535d0c3dd", 4611686018427387904L, new Class[]{MenuLayout.Menu.class, MenuLayout.Menu.MenuItem.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{menu, item}, this, changeQuickRedirect, false, "48aba6d414d32955368e38c535d0c3dd", new Class[]{MenuLayout.Menu.class, MenuLayout.Menu.MenuItem.class}, Void.TYPE);
                    return;
                }
                // The tag holds the source Menu.MenuItem stored by toMenuLayoutMenuItem, so this
                // cast recovers the original item.
                listener.onMenuItemClick((Menu.MenuItem) item.tag);
            }

            @Override
            public boolean onSubMenuItemClicked(MenuLayout.Menu menu, MenuLayout.Menu.MenuItem parent, MenuLayout.Menu.MenuItem item) {
                if (PatchProxy.isSupport(new Object[]{menu, parent, item}, this, changeQuickRedirect, false, "57a47521a778b8a37b5a60e0d4413e96", 4611686018427387904L, new Class[]{MenuLayout.Menu.class, MenuLayout.Menu.MenuItem.class, MenuLayout.Menu.MenuItem.class}, Boolean.TYPE)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{menu, parent, item}, this, changeQuickRedirect, false, "57a47521a778b8a37b5a60e0d4413e96", new Class[]{MenuLayout.Menu.class, MenuLayout.Menu.MenuItem.class, MenuLayout.Menu.MenuItem.class}, Boolean.TYPE);
                }
                // A sub-item tap is forwarded the same way as a top-level tap. The handler tells
                // them apart through getParent.
                listener.onMenuItemClick((Menu.MenuItem) item.tag);
                return false;
            }
        });
        return newMenu;
    }

    /**
     * Converts one item and its children depth-first. Each child gets its parent set, so only
     * nested items have a non-null getParent. For example, item A with children B and C gives a
     * MenuLayout item named A with two children, and B's parent is A.
     */
    private MenuLayout.Menu.MenuItem toMenuLayoutMenuItem(Menu.MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "6e0b11ae7caf3aa9645fca6b5bd6b504", 4611686018427387904L, new Class[]{Menu.MenuItem.class}, MenuLayout.Menu.MenuItem.class)) {
            return (MenuLayout.Menu.MenuItem) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "6e0b11ae7caf3aa9645fca6b5bd6b504", new Class[]{Menu.MenuItem.class}, MenuLayout.Menu.MenuItem.class);
        }
        MenuLayout.Menu.MenuItem item = new MenuLayout.Menu.MenuItem();
        item.name = menuItem.getName();
        if (!CollectionUtils.isEmpty(menuItem.getChildren())) {
            item.children = new LinkedList<>();
            for (Menu.MenuItem child : menuItem.getChildren()) {
                child.setParent(menuItem);
                item.children.add(toMenuLayoutMenuItem(child));
            }
        }
        // Keeps the source item on the view item so the click bridge can hand the original back to
        // the listener.
        item.tag = menuItem;
        return item;
    }

    @Override
    public void onMenuItemClick(Menu.MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "d0e6c48f4507b5cfdcda1d2f17ca5092", 4611686018427387904L, new Class[]{Menu.MenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "d0e6c48f4507b5cfdcda1d2f17ca5092", new Class[]{Menu.MenuItem.class}, Void.TYPE);
            return;
        }
        // Top-level items have no parent because only toMenuLayoutMenuItem sets parents, and it
        // sets them on children only. This separates the two monitoring events.
        if (item.getParent() == null) {
            MonitorUtils.logEvent("ui_click_pub_menu");
        } else {
            MonitorUtils.logEvent("ui_click_pub_sub_menu");
        }

        // Type "view" treats the value as a link to open. Any other type, including a null type
        // (TextUtils.equals accepts null), sends a click report to the server instead.
        if (TextUtils.equals(item.getType(), "view")) {
            handleUrlLinkMenu(item);
        } else {
            sendClickRequest(item);
        }
    }

    private void handleUrlLinkMenu(Menu.MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "31ade9b0338e6eca7331aacd6de1607d", 4611686018427387904L, new Class[]{Menu.MenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "31ade9b0338e6eca7331aacd6de1607d", new Class[]{Menu.MenuItem.class}, Void.TYPE);
            return;
        }
        Intent web = new Intent(getContext(), WebViewActivity.class);
        // The value is converted to a string by concatenation, so any value type can be passed as
        // the link extra.
        web.putExtra("link_url", "" + item.getValue());
        // Started from the view's context, so the page opens in the activity hosting the panel
        // when that context is an activity.
        getContext().startActivity(web);
    }

    private void sendClickRequest(Menu.MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "dbe0285c7dcb59610647591ed8da3009", 4611686018427387904L, new Class[]{Menu.MenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "dbe0285c7dcb59610647591ed8da3009", new Class[]{Menu.MenuItem.class}, Void.TYPE);
            return;
        }
        // The report carries the current user id as "u", the chat id as "su" and the item's value
        // as "ac". It is posted to the URL at index 2 of URLConst.
        Map<String, Object> params = new HashMap<>();
        IMUIManager imuiManager = IMUIManager.getInstance();
        params.put("u", imuiManager.getCurrentUid());
        SessionCenter sessionCenter = SessionCenter.getInstance();
        params.put("su", sessionCenter.getChatId());
        params.put("ac", item.getValue());

        HttpScheduler.getInstance().post(new ElephantAuthRequest(URLConst.getUrl(2), params, new HttpJsonCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "b35dd0fbe4dd749bbd5dd7d8a7d46a5d", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "b35dd0fbe4dd749bbd5dd7d8a7d46a5d", new Class[]{JSONObject.class}, Void.TYPE);
                    return;
                }
                // The server's reply is only logged; the panel does not change on success or
                // failure.
                IMLog.i("MenuPlugin.sendClickRequest.onSuccess " + (response == null ? "" : response.toString()));
            }

            @Override
            public void onFailure(int code, String error) throws Exception {
                if (PatchProxy.isSupport(new Object[]{code, error}, this, changeQuickRedirect, false, "0745171871392a01d4d95ae71df1ff98", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{code, error}, this, changeQuickRedirect, false, "0745171871392a01d4d95ae71df1ff98", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                IMLog.i("MenuPlugin.sendClickRequest.onFailure " + error);
            }
        }), 0);
    }

    @Override
    public Menu getMenus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afd70e5ead64a616b641ebf78b67531c", 4611686018427387904L, new Class[0], Menu.class)) {
            return (Menu) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afd70e5ead64a616b641ebf78b67531c", new Class[0], Menu.class);
        }
        final Menu menu = new Menu();

        SessionCenter sessionCenter = SessionCenter.getInstance();
        long chatId = sessionCenter.getChatId();
        IMSharedPreference sharePref = IMSharedPreference.getInstance();
        // Reads the time of the last menu query for this chat, defaulting to 0 when none is
        // stored. The age in milliseconds is computed only for a nonzero stamp.
        long stamp = sharePref.getLong(PUB_MENU_QUERY_STAMP + "_" + chatId, 0);
        if (stamp != 0) {
            long delta = System.currentTimeMillis() - stamp;
            if (delta < 10 * 1000) {
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("u", chatId);
        HttpScheduler.getInstance().post(new ElephantAuthRequest(URLConst.getUrl(1), params, new HttpJsonCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "f9eb1acf17a41864febca60ddcd12183", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "f9eb1acf17a41864febca60ddcd12183", new Class[]{JSONObject.class}, Void.TYPE);
                    return;
                }
                JSONObjectWrapper jsonValue = new JSONObjectWrapper(response);
                // The menu arrives as a string under data.menu. That string is itself JSON array
                // text, which parseMenuValue decodes.
                String data = jsonValue.getJsonObjectWrapper("data").getString("menu");
                List<Menu.MenuItem> items = parseMenuValue(data);
                if (!CollectionUtils.isEmpty(items)) {
                    // Items are appended in the order the server listed them.
                    for (Menu.MenuItem item : items) {
                        menu.addItem(item);
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) throws Exception {

            }
        }), 0);
        return menu;
    }

    /**
     * Parses a JSON array whose objects each have type, name and value, all read as strings. For
     * type "menu", the value is another JSON array text that is parsed recursively into children.
     * For example, one entry with type "menu", name "A" and a value holding two "view" entries
     * yields item A with two children. Any malformed element or missing key at one level makes
     * that level return null instead of a partial list.
     */
    public static List<Menu.MenuItem> parseMenuValue(final String data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "4597c477d5aaf67b6366d68db74c8b43", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "4597c477d5aaf67b6366d68db74c8b43", new Class[]{String.class}, List.class);
        }
        List<Menu.MenuItem> items = new ArrayList<>();
        try {
            JSONArray jData = new JSONArray(data);
            for (int i = 0; i < jData.length(); i++) {
                Menu.MenuItem item = new Menu.MenuItem();
                JSONObject subObject = jData.getJSONObject(i);
                item.setType(subObject.getString("type"));
                item.setName(subObject.getString("name"));
                item.setValue(subObject.getString("value"));

                // getString throws on a missing key, so the type is non-null here and equals
                // cannot fail on null.
                if (item.getType().equals("menu")) {
                    // Recursion handles any nesting depth; each level's result becomes the
                    // children of the current item.
                    List<Menu.MenuItem> subItems = parseMenuValue((String) item.getValue());
                    if (!CollectionUtils.isEmpty(subItems)) {
                        for (Menu.MenuItem subItem : subItems) {
                            // Skips null entries so that only real items become children.
                            if (subItem != null) {
                                item.addChild(subItem);
                            }
                        }
                    }
                }
                items.add(item);
            }
        } catch (Exception e) {
            IMLog.e("MenuPlugin.parseMenuValue, ex=" + e.toString());
            // Returns null rather than an empty list, so callers must treat null and empty as
            // separate cases.
            return null;
        }
        return items;
    }
}
