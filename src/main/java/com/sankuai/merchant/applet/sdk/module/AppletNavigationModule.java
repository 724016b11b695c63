/*
 * Exposes page navigation to the Weex JavaScript bridge for applet pages: closing or quitting
 * pages, setting the title, the overflow menu items and the bar color, navigating or redirecting
 * to another page, reading or clearing the page query, and intercepting the back action. Most
 * methods share one shape: a PatchProxy check that may hand the whole call off, then guards for
 * null parameters and a null context that reply with a failure message, then a call into
 * AppletTopbarHelper or a cast to AppletRenderActivity, and finally a success or failure reply on
 * the JS callback. Results that arrive later, from navigate, redirect, menu clicks and back
 * interception, come through anonymous listeners that forward to the same callback. The menu-click
 * and back listeners pass true as the third argument to sendSuccess, while getPageQuery passes
 * false.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.activity.AppletRenderActivity;
import com.sankuai.merchant.applet.sdk.core.AppletConfig;
import com.sankuai.merchant.applet.sdk.model.AppletTopbarItem;
import com.sankuai.merchant.applet.sdk.support.AppletTopbarHelper;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state of its own. The context, activity, applet key, applet info and root path
 * used below all come from inherited accessors.
 */
public class AppletNavigationModule extends AppletBaseModule {
    /**
     * Passed to every PatchProxy check in the outer methods. Each anonymous listener below
     * declares its own field with this name, which shadows this one inside that listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @JSMethod(a = true)
    public void close(JSCallback callback) {
        // When isSupport reports a replacement for this call, accessDispatch runs it and the whole
        // body below is skipped, including any reply on the callback. The same pattern opens each
        // method and listener here.
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "9aa0b9552db7bfe660cec103b1aede78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "9aa0b9552db7bfe660cec103b1aede78");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            // Success is sent as soon as finishActivity returns, without waiting for the page to
            // actually close.
            AppletTopbarHelper.finishActivity(getAppletActivity());
            sendSuccess(callback);
        }
    }

    @JSMethod(a = true)
    public void quit(JSONObject params, JSCallback callback) {
        // Defaults to true, so a null params object or a missing key closes only the current page.
        boolean isCurrent = true;
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "c5d59b80bfeb2b8c5b8d0ea944079f23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "c5d59b80bfeb2b8c5b8d0ea944079f23");
        } else {
            if (params != null && params.containsKey("isCurrent")) {
                isCurrent = params.getBoolean("isCurrent").booleanValue();
            }
            // Unlike the other methods, the parameters are read before the context check, but
            // nothing is acted on until the context is known to be present.
            if (isNullContext()) {
                sendFail(callback, "context为空");
                return;
            }
            // Either close only the current page or every page of this applet
            if (isCurrent) {
                AppletTopbarHelper.finishActivity(getAppletActivity());
            } else {
                AppletTopbarHelper.finishAppletPages(getAppletKey());
            }
            sendSuccess(callback);
        }
    }

    @JSMethod(a = true)
    public void setNavigationRButton(JSONObject params, JSCallback callback) {
    }

    @JSMethod(a = true)
    public void setNavigationMoreItem(JSONObject params, final JSCallback callback) {
        // Stays null when "items" is absent or is not an array. The check below treats that the
        // same as an empty list.
        List<String> list = null;
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "4b2ae097affa2854d3c7ea533b8847c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "4b2ae097affa2854d3c7ea533b8847c6");
        } else if (params == null) {
            sendFail(callback, "入参为空");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            if (params.containsKey("items")) {
                JSONArray itemsArray = params.getJSONArray("items");
                if (itemsArray != null) {
                    // Re-serializes the array and parses it back as a typed List<String>, so every
                    // element reaches the loop as a String.
                    list = JSONObject.parseArray(itemsArray.toJSONString(), String.class);
                }
            }
            if (list == null || list.isEmpty()) {
                sendFail(callback, "入参items为空");
            } else if (list.size() > 3) {
                sendFail(callback, "入参items数量不能超过3个");
            } else {
                List<AppletTopbarItem> items = new ArrayList<>();
                for (String text : list) {
                    // Every item gets the same id, 0, so a click can be told apart only by the
                    // index that onItemClick receives.
                    items.add(new AppletTopbarItem(0, text));
                }
                ((AppletRenderActivity) getAppletActivity()).setNavigationItem(items, new AppletTopbarHelper.MoreItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(int i) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c094b3181efa96d34cdf542861f2ad31", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c094b3181efa96d34cdf542861f2ad31");
                            return;
                        }
                        // The reply is a map holding just that index; for example, a click
                        // reported as 2 sends {"index": 2}. It is sent on each click, so one
                        // registration can answer many times.
                        HashMap hashMap = new HashMap();
                        hashMap.put("index", Integer.valueOf(i));
                        AppletNavigationModule.this.sendSuccess(callback, hashMap, true);
                    }
                });
            }
        }
    }

    @JSMethod(a = true)
    public void setNavigationTitle(JSONObject params, JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "2d332753c12ad5f9c9cb8043568d0a82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "2d332753c12ad5f9c9cb8043568d0a82");
        } else if (params != null) {
            // A missing "title" key sets an empty title rather than failing. The null check on
            // params has already run, but the context is only checked after the title is read.
            String title = "";
            if (params.containsKey("title")) {
                title = params.getString("title");
            }
            if (isNullContext()) {
                sendFail(callback, "context为空");
            } else {
                ((AppletRenderActivity) getAppletActivity()).setTitleText(title);
                sendSuccess(callback);
            }
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(a = true)
    public void navigateTo(JSONObject params, final JSCallback callback) {
        // Defaults to false and is overwritten only when the "useOpened" key is present.
        boolean useOpened = false;
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "4d64d12c09fe437d68e1375886b003cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "4d64d12c09fe437d68e1375886b003cc");
        } else if (params == null) {
            sendFail(callback, "入参为空");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            String url = null;
            if (params.containsKey("url")) {
                url = params.getString("url");
            }
            // TextUtils.isEmpty covers an absent key, a null value and an empty string alike, so
            // each of these fails before any navigation starts.
            if (TextUtils.isEmpty(url)) {
                sendFail(callback, "入参url为空");
                return;
            }
            // Defaults to false when the key is absent, so the current page stays on the stack
            // unless the caller asks otherwise.
            boolean clearCurrent = params.containsKey("clearCurrent") ? params.getBoolean("clearCurrent").booleanValue() : false;
            if (params.containsKey("useOpened")) {
                useOpened = params.getBoolean("useOpened").booleanValue();
            }
            String query = null;
            if (params.containsKey("query")) {
                // Only a JSON object is forwarded. For example, {"query": {"id": 1}} becomes the
                // string {"id":1}, while a string or array under "query" is dropped and query
                // stays null.
                Object obj = params.get("query");
                if (obj instanceof JSONObject) {
                    query = ((JSONObject) obj).toJSONString();
                }
            }
            // After this call the method sends nothing itself. The only reply comes from the
            // ResultCallback below, which maps the helper's success or failure onto the JS
            // callback.
            AppletTopbarHelper.navigate(getAppletActivity(), getAppletInfo(), url, query, useOpened, clearCurrent, getRootPath(), AppletConfig.getConfig(), new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "9741c3a396c9b8cc8c4e72a5f3a3a142", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "9741c3a396c9b8cc8c4e72a5f3a3a142");
                    } else {
                        AppletNavigationModule.this.sendSuccess(callback);
                    }
                }

                @Override
                public void onFail(String message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "15676af26a6adee77a238ba6c95ae911", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "15676af26a6adee77a238ba6c95ae911");
                    } else {
                        // The helper's failure message is passed through unchanged to the caller.
                        AppletNavigationModule.this.sendFail(callback, message);
                    }
                }
            });
        }
    }

    @JSMethod
    public void getPageQuery(JSONObject params, JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "ad79e8d595c47555698d6c17b237d408", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "ad79e8d595c47555698d6c17b237d408");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            // The "key" is optional. Without it, null goes to getQuery, and whatever getQuery
            // returns is sent as the success payload with false as the third argument.
            sendSuccess(callback, AppletTopbarHelper.getQuery(getAppletActivity(), params != null && params.containsKey("key") ? params.getString("key") : null), false);
        }
    }

    /**
     * Uses the same validation as navigateTo: params, context, a non-empty url and an object-only
     * query. It takes no useOpened or clearCurrent flags.
     */
    @JSMethod(a = true)
    public void redirectTo(JSONObject params, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "7ac33c92d0db203723561f1d378d3c04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "7ac33c92d0db203723561f1d378d3c04");
        } else if (params == null) {
            sendFail(callback, "入参为空");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            String url = null;
            if (params.containsKey("url")) {
                url = params.getString("url");
            }
            if (TextUtils.isEmpty(url)) {
                sendFail(callback, "入参url为空");
                return;
            }
            String query = null;
            if (params.containsKey("query")) {
                Object obj = params.get("query");
                if (obj instanceof JSONObject) {
                    query = ((JSONObject) obj).toJSONString();
                }
            }
            // As with navigateTo, the reply to JS comes only through this ResultCallback, not from
            // redirectTo itself.
            AppletTopbarHelper.redirect(getAppletActivity(), getAppletInfo(), url, query, getRootPath(), AppletConfig.getConfig(), new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "380c75788d8c0f317c27d1587dde2d0a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "380c75788d8c0f317c27d1587dde2d0a");
                    } else {
                        AppletNavigationModule.this.sendSuccess(callback);
                    }
                }

                @Override
                public void onFail(String message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "33c2ea84633a4152c94032f88a4eea5f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "33c2ea84633a4152c94032f88a4eea5f");
                    } else {
                        AppletNavigationModule.this.sendFail(callback, message);
                    }
                }
            });
        }
    }

    @JSMethod(a = true)
    public void interceptPageAction(JSONObject params, final JSCallback callback) {
        // Stays null when the key is absent, which the emptiness check below reports as a missing
        // actionName.
        String actionName = null;
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "7dc4539938723482469c7a1a47d1ce6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "7dc4539938723482469c7a1a47d1ce6d");
        } else if (params == null) {
            sendFail(callback, "入参为空");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            if (params.containsKey("actionName")) {
                actionName = params.getString("actionName");
            }
            if (TextUtils.isEmpty(actionName)) {
                sendFail(callback, "入参actionName为空");
            } else if (!actionName.equals("back")) {
                sendFail(callback, "目前只支持back拦截");
            } else {
                ((AppletRenderActivity) getAppletActivity()).setBackCallback(new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Registering the interceptor sends no reply by itself. The caller first hears
                    // back when the activity reports a back event through this listener.
                    @Override
                    public void onSuccess(Object obj) {
                        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "08bb9dedaa2a22bf567969b7352c2f49", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "08bb9dedaa2a22bf567969b7352c2f49");
                        } else {
                            // No payload is sent, and true is the third argument, matching the
                            // menu-click listener that can answer more than once.
                            AppletNavigationModule.this.sendSuccess(callback, null, true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "bf7939765e1106b6acb818cf53cf4d9c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "bf7939765e1106b6acb818cf53cf4d9c");
                        } else {
                            AppletNavigationModule.this.sendFail(callback, message);
                        }
                    }
                });
            }
        }
    }

    /**
     * When the context exists, nothing is sent on the callback here. Only the null-context path
     * replies, and the back handling is left entirely to handleBack.
     */
    @JSMethod(a = true)
    public void back(JSONObject params, JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "feae3586e50fbd74b43bd27b108ef445", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "feae3586e50fbd74b43bd27b108ef445");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            ((AppletRenderActivity) getAppletActivity()).handleBack();
        }
    }

    @JSMethod(a = true)
    public void clearPageQuery(JSONObject params, JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "a62ea6f0f363ac43aa658a3f83d6e7a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "a62ea6f0f363ac43aa658a3f83d6e7a2");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            // Success is reported right after clearQuery returns. The params argument is never
            // read.
            AppletTopbarHelper.clearQuery(getAppletActivity());
            sendSuccess(callback);
        }
    }

    @JSMethod
    public void changeNavigationBarColor(JSONObject params, JSCallback callback) {
        // A null params object is allowed here: barColor stays null and the call fails with the
        // invalid-color message.
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "c0079ac18fa55211b61a7706bc016b6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "c0079ac18fa55211b61a7706bc016b6e");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            String barColor = null;
            if (params != null && params.containsKey("barColor")) {
                barColor = params.getString("barColor");
            }
            // Requiring a leading '#' rules out named colors such as "red", which Color.parseColor
            // would otherwise accept.
            if (TextUtils.isEmpty(barColor) || !barColor.startsWith("#")) {
                sendFail(callback, "色值不合法，如#000000/#00000000");
            } else if (barColor.length() != 7 && barColor.length() != 9) {
                sendFail(callback, "色值长度不合法，如#000000/#00000000");
            } else {
                int parseColor;
                try {
                    // This still throws IllegalArgumentException on non-hex digits of a valid
                    // length, such as "#GG0000", so the error is caught and reported as an invalid
                    // color.
                    parseColor = Color.parseColor(barColor);
                } catch (IllegalArgumentException e) {
                    sendFail(callback, "色值不合法，如#000000/#00000000");
                    return;
                }
                // Dark content on light bars, light content on dark bars
                int contentColor = ColorUtils.calculateLuminance(parseColor) >= 0.5 ? R.color.color_000000 : R.color.applet_color_ffffff;
                ((AppletRenderActivity) getAppletActivity()).changeNavigationBar(parseColor, contentColor);
                // The content color passed along is a resource id, not a color int. For example,
                // #FFFFFF has luminance 1.0, which is at least 0.5, so it gets color_000000, while
                // #000000 has 0.0 and gets applet_color_ffffff.
                sendSuccess(callback);
            }
        }
    }
}
