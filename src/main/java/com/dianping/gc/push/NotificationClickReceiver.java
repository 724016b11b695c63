/*
 * Handles a notification tap as a short-lived activity. It forwards the raw message, reports that
 * the message was opened, may log a click event, then launches the wrapped target intent and
 * finishes without showing a screen. onCreate reads the rawMsg, realIntent and jsonMsg extras. The
 * JSON feeds the open report and the click event. realIntent is launched only if isSafeToStart
 * finds that the activity it resolves to is signed like this app. The three fields set in the
 * constructor name the stored shop id that the click event reads.
 */
package com.dianping.gc.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.dianping.networklog.Logan;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.PushMessageHandler;

//主要用于外推中处理推送消息的点击统计等
public class NotificationClickReceiver extends Activity {
    /**
     * Checked at the top of each method; when a redirect is registered it takes over the call and
     * the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String shopInfoPrefName;
    public String shopIdKey;
    /**
     * Poi id written into the click event when no shop id has been stored.
     */
    public String defaultPoiId;

    static {
        com.meituan.android.paladin.a.c(2592959239567677226L);
    }

    public NotificationClickReceiver() {
        ChangeQuickRedirect changeQuickRedirect = NotificationClickReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15421802)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15421802);
            return;
        }
        shopInfoPrefName = "shop_info";
        shopIdKey = "dp_shop_id";
        defaultPoiId = "0";
    }

    /**
     * Returns true only when the intent resolves to an activity and the app owning it has
     * signatures matching this app's, compared by uid; an unresolved intent gives false. Example:
     * a target in this same app shares its uid and matches, while one in an app signed with
     * another key does not.
     */
    private static boolean isSafeToStart(Context context, Intent intent) {
        ChangeQuickRedirect changeQuickRedirect = NotificationClickReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, 9472795)) {
            return (Boolean) PatchProxy
                    .accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, 9472795);
        }
        final PackageManager pm = context.getPackageManager();
        // Resolves the intent as passed in, before onCreate sets its package.
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        if (ri != null) {
            final int targetAppUid = ri.activityInfo.applicationInfo.uid;
            final int thisAppUid = context.getApplicationInfo().uid;
            return pm.checkSignatures(thisAppUid, targetAppUid) == PackageManager.SIGNATURE_MATCH;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = NotificationClickReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2948367)) {
            PatchProxy
                    .accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2948367);
            return;
        }
        // The outer catch takes any Throwable, so once past the redirect check, super.onCreate and
        // finish below still run on a malformed intent.
        try {
            Intent intent = getIntent();
            // Any other action skips straight to finish and launches nothing.
            if ("com.dianping.push.CLICK_NOTIFICATION".equals(intent.getAction())) {
                String rawMsg = intent.getStringExtra("rawMsg");
                // Runs before realIntent is checked, so it is called even for taps that have no
                // target.
                AppConfig.onNotificationClick(getApplicationContext(), rawMsg);
                Intent realIntent = intent.getParcelableExtra("realIntent");
                if (realIntent != null) {
                    String stringJson = intent.getStringExtra("jsonMsg");
                    // Failures while parsing or reporting are caught here, so they never stop
                    // realIntent from being launched below; a missing jsonMsg also lands in this
                    // catch.
                    try {
                        JSONObject jsonObject = new JSONObject(stringJson);
                        JSONObject extra = jsonObject.optJSONObject("extra");
                        // Stays empty when extra is absent; optString also gives an empty string
                        // when batchId is missing.
                        String batchId = "";
                        if (extra != null) {
                            batchId = extra.optString("batchId");
                        }
                        PushHelper.reportMessageOpened(jsonObject.optString("pushmsgid"), batchId);
                        // The extra click event is written only when the app key is general; other
                        // app keys get only the open report.
                        if ("general".equals(AppShellGlobal.getAppKey())) {
                            Map<String, Object> finalAdditionInfos = new HashMap<>();
                            String pageInfoKey = AppUtil.generatePageInfoKey(this);
                            // Reads the stored shop id from the shop_info store, falling back to
                            // "0".
                            String poiId = CIPStorageCenter
                                    .instance(this, shopInfoPrefName, 1)
                                    .getString(shopIdKey, defaultPoiId);
                            finalAdditionInfos.put("account_id", PushMessageHandler.getInstance().getCurrentHost().getAccountId());
                            finalAdditionInfos.put("poi_id", poiId);
                            String templateId = "";
                            String recordId = "";
                            if (extra != null) {
                                templateId = extra.optString("templateId", "");
                                recordId = extra.optString("recordId", "");
                            }
                            // templateId and recordId are empty strings when extra or either key
                            // is absent.
                            finalAdditionInfos.put("message_push_id", templateId);
                            finalAdditionInfos.put("push_unique_id", recordId);
                            Statistics.getChannel("cbg")
                                    .writeModelClick(pageInfoKey, "b_cbg_04f6es5q_mc", finalAdditionInfos,
                                            "c_8x7udnff");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isSafeToStart(this, realIntent)) {
                        try {
                            // Pins the launch to this app's package and adds fromPushMsg=true to
                            // the intent.
                            realIntent.setPackage(getPackageName());
                            realIntent.putExtra("fromPushMsg", true);
                            startActivity(realIntent);
                        } catch (Throwable ex) {
                            // A failed launch is only logged, and the activity still finishes.
                            Logan.w("NotificationClickReceiver, safeIntent start fail: " + ex.getMessage(), 3);
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            Logan.w("NotificationClickReceiver, fail: " + ex.getMessage(), 3);
        }
        // super.onCreate is called after the work and finish follows at once, so this activity
        // never shows a screen.
        super.onCreate(savedInstanceState);
        finish();
    }
}
