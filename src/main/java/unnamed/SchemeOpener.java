/*
 * Forwards bridge actions to the given JsBridge2 and keeps the current host in a static field.
 * dispatchAction fills that field lazily and reads it to rewrite urls. Every action except
 * "openScheme" passes through unchanged.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeOpener {
    public static String currentHost;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9019434494742592116L);
    }

    /**
     * Dispatches a bridge action. For "openScheme" the url is first rewritten through the
     * "hostMapping"/"openPage" config for the current host; the host is fetched once via
     * "getAppInfo" when it is not known yet.
     */
    public static void dispatchAction(final Activity activity,
                                      final JsBridge2 bridge,
                                      final RecceInstanceManager instanceManager,
                                      final String action,
                                      String data,
                                      final String index,
                                      final JsCallback3 jsCallback,
                                      final boolean isFinish) {
        Object[] args = {activity, bridge, instanceManager, action, data, index, jsCallback,
                new Byte(isFinish ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SchemeOpener.changeQuickRedirect;
        // When a redirect is registered for this method id, the redirected call stands in for the
        // whole body.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14005827)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14005827);
            return;
        }
        if ("openScheme".equals(action)) {
            try {
                // Data that is not valid JSON throws JSONException before anything is dispatched,
                // so the action is dropped with only a stack trace.
                final JSONObject obj = new JSONObject(data);
                final String url = obj.optString("url");
                if (currentHost == null) {
                    // A fresh bridge fetches the app info. The original action is dispatched only
                    // from onSuccess, and onFail dispatches nothing.
                    new JsBridge2(activity).dispatch(instanceManager, "getAppInfo", "{}", "", new JsCallback3() {
                        @Override
                        public void onSuccess(String data) {
                            String info = data;
                            try {
                                JSONObject appInfo = new JSONObject(info);
                                setCurrentHost(Uri.parse(appInfo.getString("scheme")).getQuery());
                                String returl = (String) ConfigManager5.getInstance().getAppConfig()
                                        .lookup("hostMapping", "openPage", url, getCurrentHost());
                                if (!TextUtils.isEmpty(returl)) {
                                    obj.put("url", returl);
                                }
                                bridge.dispatch(instanceManager, action, obj.toString(), index, jsCallback, isFinish);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                bridge.dispatch(instanceManager, action, obj.toString(), index, jsCallback, isFinish);
                            }
                        }

                        @Override
                        public void onFail(String info) {

                        }
                    }, false);
                } else {
                    // Same rewrite as the callback path, done inline once the host is known. An
                    // empty lookup result keeps the caller's url.
                    String returl = (String) ConfigManager5.getInstance().getAppConfig()
                            .lookup("hostMapping", "openPage", url, getCurrentHost());
                    if (!TextUtils.isEmpty(returl)) {
                        obj.put("url", returl);
                    }
                    bridge.dispatch(instanceManager, action, obj.toString(), index, jsCallback, isFinish);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            bridge.dispatch(instanceManager, action, data, index, jsCallback, isFinish);
        }
    }

    public static String getCurrentHost() {
        return currentHost;
    }

    /**
     * Returns the stored host so callers can chain. A null host makes the next openScheme fetch it
     * again.
     */
    public static String setCurrentHost(String host) {
        currentHost = host;
        return host;
    }
}
