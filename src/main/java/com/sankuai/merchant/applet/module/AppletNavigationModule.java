/*
 * Serves the navigation calls that an applet page's Weex JavaScript makes: reading and clearing
 * the page query, setting the top bar title and menu items, and opening, redirecting, going back
 * from or closing pages. Each method first lets PatchProxy dispatch to a registered patch, then
 * checks the JSON arguments and the module context, then acts on the hosting AppletBaseActivity or
 * delegates to AppletNavigator. Replies go back through the caller's JSCallback via the base
 * module's sendSuccess and sendFail. Page-changing calls pass AppletNavigator the applet info,
 * root path and AppletManager singleton, and answer JavaScript only when a NavigationCallback
 * later reports success or failure.
 */
package com.sankuai.merchant.applet.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.AppletBaseActivity;
import com.sankuai.merchant.applet.AppletManager;
import com.sankuai.merchant.applet.data.AppletTopbarItem;
import com.sankuai.merchant.applet.support.AppletNavigator;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class keeps no instance state of its own. Context checks, the activity, applet info, root
 * path, applet key and reply helpers all come from AppletBaseModule, so each call depends only on
 * its arguments and the current page context.
 */
public class AppletNavigationModule extends AppletBaseModule {
    /**
     * Patch hook that every PatchProxy.isSupport check in the outer class passes in; each
     * anonymous callback class below declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletNavigationModule() {
        // When a patch supports the constructor, accessDispatch runs the patch; otherwise
        // construction does nothing beyond the superclass.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39dd330bacdab99f1c14e02ab6fae4ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39dd330bacdab99f1c14e02ab6fae4ea", new Class[0], Void.TYPE);
        }
    }

    /**
     * Answers with the page query, or with one value from it when the arguments carry a "key".
     */
    @JSMethod
    public void getPageQuery(JSONObject jSONObject, JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "7b30058bce84fc19be8d0ccf32db1235", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "7b30058bce84fc19be8d0ccf32db1235", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            // A null argument object or a missing "key" leaves str null, and that null goes to
            // AppletNavigator.getQuery unchanged, so getQuery alone decides what a keyless lookup
            // returns.
            String str = null;
            if (jSONObject != null && jSONObject.containsKey("key")) {
                str = jSONObject.getString("key");
            }
            // The lookup result becomes the success payload; with {"key":"id"} the reply carries
            // whatever getQuery returns for "id" on this activity.
            sendSuccess(jSCallback, AppletNavigator.getQuery(getAppletActivity(), str), false);
        }
    }

    /**
     * Checks for a null argument before the context, so a null argument fails with the empty-input
     * message even when the context is also missing.
     */
    @JSMethod(uiThread = true)
    public void setNavigationTitle(JSONObject jSONObject, JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "373e2bfcab53ebf250a6d2fab1356ac0", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "373e2bfcab53ebf250a6d2fab1356ac0", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject != null) {
            // A missing "title" becomes the empty string rather than a failure, so {} sets empty
            // title text and still replies with success.
            String string = jSONObject.containsKey("title") ? jSONObject.getString("title") : "";
            if (isNullContext()) {
                // The cast on the next line assumes the module's activity is an
                // AppletBaseActivity; the context check here guards only against it being absent.
                sendFail(jSCallback, "context为空");
            } else {
                ((AppletBaseActivity) getAppletActivity()).setTitleText(string);
                sendSuccess(jSCallback);
            }
        } else {
            sendFail(jSCallback, "入参为空");
        }
    }

    /**
     * Accepts the call with an empty body: it changes nothing and never invokes the callback.
     */
    @JSMethod(uiThread = true)
    public void setNavigationRButton(JSONObject jSONObject, JSCallback jSCallback) {
    }

    /**
     * Checks in this order: null argument, missing context, then the "items" array. The first
     * failure replies and stops.
     */
    @JSMethod(uiThread = true)
    public void setNavigationMoreItem(JSONObject jSONObject, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "52d6a7e5c190ff6ad54a10a5b9e4057e", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "52d6a7e5c190ff6ad54a10a5b9e4057e", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "入参为空");
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            List<String> list = null;
            if (jSONObject.containsKey("items")) {
                JSONArray jSONArray = jSONObject.getJSONArray("items");
                // Serializes the array back to JSON text and parses it into a typed String list. A
                // missing key or a null array leaves list null, which falls through to the
                // empty-items failure below.
                list = jSONArray != null ? JSONObject.parseArray(jSONArray.toJSONString(), String.class) : null;
            }
            if (list != null && !list.isEmpty()) {
                // Allows at most three entries: ["a","b","c"] passes, while ["a","b","c","d"]
                // fails with the count message before the top bar is touched.
                if (list.size() > 3) {
                    sendFail(jSCallback, "入参items数量不能超过3个");
                    return;
                }
                // Wraps each string as an AppletTopbarItem with 0 as the first argument, in the
                // order the strings arrived.
                ArrayList arrayList = new ArrayList();
                for (String str : list) {
                    arrayList.add(new AppletTopbarItem(0, str));
                }
                ((AppletBaseActivity) getAppletActivity()).setNavigationItem(arrayList, new AppletNavigator.ItemSelectCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.sankuai.merchant.applet.support.AppletNavigator.ItemSelectCallback
                    public void onSelect(int i) {
                        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "36da4dde149997979090a106a22f9797", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "36da4dde149997979090a106a22f9797", new Class[]{Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // The reply payload is a one-entry map, so onSelect(2) sends {"index": 2}.
                        // The third argument of sendSuccess is true here, as in the other deferred
                        // callbacks.
                        Map hashMap = new HashMap();
                        hashMap.put("index", Integer.valueOf(i));
                        AppletNavigationModule.this.sendSuccess(jSCallback, hashMap, true);
                    }
                });
                return;
            }
            // Reached when "items" is absent, null, or an empty array; a list of four or more
            // returned earlier with its own message.
            sendFail(jSCallback, "入参items为空");
        }
    }

    /**
     * Ignores its argument object entirely; only the context check can make it fail.
     */
    @JSMethod(uiThread = true)
    public void clearPageQuery(JSONObject jSONObject, JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "70b27c8afd89396dbe2a8c872e5ecb2f", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "70b27c8afd89396dbe2a8c872e5ecb2f", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            // Clears the query stored for the current activity through AppletNavigator, then
            // replies at once without waiting on any callback.
            AppletNavigator.clearQuery(getAppletActivity());
            sendSuccess(jSCallback);
        }
    }

    /**
     * Closes either the applet running this page or the one matching this module's applet key,
     * depending on "isCurrent".
     */
    @JSMethod(uiThread = true)
    public void quit(JSONObject jSONObject, JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "528b29ab610c68464e123a769c0a7c52", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "528b29ab610c68464e123a769c0a7c52", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject != null) {
            // A missing "isCurrent" defaults to true, so {} closes the current applet, while
            // {"isCurrent":false} closes by applet key.
            boolean isCurrent = jSONObject.containsKey("isCurrent") ? jSONObject.getBoolean("isCurrent") : true;
            // The context check comes after reading the flag, but both close paths need the
            // context, so it still runs before either close.
            if (isNullContext()) {
                sendFail(jSCallback, "context为空");
                return;
            }
            if (isCurrent) {
                AppletNavigator.closeApplet(getAppletActivity());
            } else {
                AppletNavigator.closeAppletByKey(getAppletKey());
            }
            // Success is sent right after the close request returns, not after any completion
            // report.
            sendSuccess(jSCallback);
        } else {
            sendFail(jSCallback, "入参为空");
        }
    }

    /**
     * Takes no argument object. It behaves like quit with isCurrent true, minus the null-argument
     * check.
     */
    @JSMethod(uiThread = true)
    public void close(JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSCallback}, this, changeQuickRedirect, false, "75b0e9fd55b6dfd8fa5792d4f1c209c9", 4611686018427387904L, new Class[]{JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSCallback}, this, changeQuickRedirect, false, "75b0e9fd55b6dfd8fa5792d4f1c209c9", new Class[]{JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            AppletNavigator.closeApplet(getAppletActivity());
            sendSuccess(jSCallback);
        }
    }

    /**
     * Registers a handler on the activity for one page action; at present only "back" is accepted.
     */
    @JSMethod(uiThread = true)
    public void interceptPageAction(JSONObject jSONObject, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "f6a2c8aa96522fd82782b5d18134b3b4", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "f6a2c8aa96522fd82782b5d18134b3b4", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "入参为空");
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            String str = null;
            if (jSONObject.containsKey("actionName")) {
                str = jSONObject.getString("actionName");
            }
            // A missing key, a null value and "" all fail here, before the action name is
            // compared.
            if (TextUtils.isEmpty(str)) {
                sendFail(jSCallback, "入参actionName为空");
            } else if (!str.equals("back")) {
                sendFail(jSCallback, "目前只支持back拦截");
            } else {
                ((AppletBaseActivity) getAppletActivity()).setBackCallback(new AppletNavigator.NavigationCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.sankuai.merchant.applet.support.AppletNavigator.NavigationCallback
                    public void onSuccess() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d9050b649801bc63d481be668906514", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d9050b649801bc63d481be668906514", new Class[0], Void.TYPE);
                        } else {
                            // Success carries a null payload, so the caller learns only that an
                            // intercepted back happened.
                            AppletNavigationModule.this.sendSuccess(jSCallback, null, true);
                        }
                    }

                    @Override // com.sankuai.merchant.applet.support.AppletNavigator.NavigationCallback
                    public void onFail(String message) {
                        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "4c89d0d1de21584e393f5d3ef7102911", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "4c89d0d1de21584e393f5d3ef7102911", new Class[]{String.class}, Void.TYPE);
                        } else {
                            AppletNavigationModule.this.sendFail(jSCallback, message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the current page with the page at "url", optionally passing a query.
     */
    @JSMethod(uiThread = true)
    public void redirectTo(JSONObject jSONObject, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "552f045be062aa55ead01f790ec79c50", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "552f045be062aa55ead01f790ec79c50", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "入参为空");
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            // "url" must be present and non-empty; a missing key or "" fails before any
            // navigation.
            String string = jSONObject.containsKey("url") ? jSONObject.getString("url") : null;
            if (TextUtils.isEmpty(string)) {
                sendFail(jSCallback, "入参url为空");
                return;
            }
            String str = null;
            // Only an object-valued "query" is forwarded, as JSON text. With
            // {"url":"p","query":{"id":1}} the text is {"id":1}, while a string or number query is
            // dropped and null goes on.
            if (jSONObject.containsKey("query") && (jSONObject.get("query") instanceof JSONObject)) {
                str = ((JSONObject) jSONObject.get("query")).toJSONString();
            }
            // The JS reply waits for AppletNavigator to call this NavigationCallback, so the
            // caller hears nothing until the redirect succeeds or fails.
            AppletNavigator.redirectPage(getAppletActivity(), getAppletInfo(), string, str, getRootPath(), AppletManager.getInstance(), new AppletNavigator.NavigationCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.applet.support.AppletNavigator.NavigationCallback
                public void onSuccess() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e59142b987b8af00a8ca6c1a7104b49c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e59142b987b8af00a8ca6c1a7104b49c", new Class[0], Void.TYPE);
                    } else {
                        AppletNavigationModule.this.sendSuccess(jSCallback);
                    }
                }

                @Override // com.sankuai.merchant.applet.support.AppletNavigator.NavigationCallback
                public void onFail(String message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "b56312270331e1bf99186cf8e1adc66d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "b56312270331e1bf99186cf8e1adc66d", new Class[]{String.class}, Void.TYPE);
                    } else {
                        // The failure message comes straight from AppletNavigator and is passed on
                        // unchanged.
                        AppletNavigationModule.this.sendFail(jSCallback, message);
                    }
                }
            });
        }
    }

    /**
     * Replies only when the context is missing. Otherwise handleBack on the activity performs the
     * back, and this method sends no success reply itself.
     */
    @JSMethod(uiThread = true)
    public void back(JSONObject jSONObject, JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "b01cd415b318cd449fe352086136d2f6", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "b01cd415b318cd449fe352086136d2f6", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            ((AppletBaseActivity) getAppletActivity()).handleBack();
        }
    }

    /**
     * Opens the page at "url" with an optional query and two behaviour flags, answering when
     * AppletNavigator reports the result.
     */
    @JSMethod(uiThread = true)
    public void navigateTo(JSONObject jSONObject, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "1cac90216f37122efb07ade0f1dec587", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "1cac90216f37122efb07ade0f1dec587", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "入参为空");
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            // Has the same url rule as redirectTo: a missing key or empty string fails before the
            // flags are read.
            String string = jSONObject.containsKey("url") ? jSONObject.getString("url") : null;
            if (TextUtils.isEmpty(string)) {
                sendFail(jSCallback, "入参url为空");
                return;
            }
            // Both flags default to false when absent. {"url":"p","useOpened":true} reaches
            // openPage with useOpened true and clearCurrent false, and the flags are passed in
            // that order.
            boolean clearCurrent = jSONObject.containsKey("clearCurrent") ? jSONObject.getBoolean("clearCurrent").booleanValue() : false;
            boolean useOpened = jSONObject.containsKey("useOpened") ? jSONObject.getBoolean("useOpened").booleanValue() : false;
            String str = null;
            // As in redirectTo, only an object-valued "query" is forwarded as JSON text; any other
            // type becomes null.
            if (jSONObject.containsKey("query") && (jSONObject.get("query") instanceof JSONObject)) {
                str = ((JSONObject) jSONObject.get("query")).toJSONString();
            }
            // Passes the activity, applet info, url, query text, both flags, root path and manager
            // singleton. The reply is deferred to the NavigationCallback that follows.
            AppletNavigator.openPage(getAppletActivity(), getAppletInfo(), string, str, useOpened, clearCurrent, getRootPath(), AppletManager.getInstance(), new AppletNavigator.NavigationCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.applet.support.AppletNavigator.NavigationCallback
                public void onSuccess() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c287f2b32703072d60f3fedbc534bc85", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c287f2b32703072d60f3fedbc534bc85", new Class[0], Void.TYPE);
                    } else {
                        AppletNavigationModule.this.sendSuccess(jSCallback);
                    }
                }

                @Override // com.sankuai.merchant.applet.support.AppletNavigator.NavigationCallback
                public void onFail(String message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "da7664889daf6ae23add939b524d7e17", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "da7664889daf6ae23add939b524d7e17", new Class[]{String.class}, Void.TYPE);
                    } else {
                        // Relays AppletNavigator's failure text unchanged, so the JS side sees the
                        // navigator's own reason, not one of this module's fixed messages.
                        AppletNavigationModule.this.sendFail(jSCallback, message);
                    }
                }
            });
        }
    }
}
