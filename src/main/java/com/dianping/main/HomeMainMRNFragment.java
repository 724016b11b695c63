/*
 * Hosts the React Native home page and bridges native events to it: broadcast receivers built in
 * the constructor and registered in onActivityCreated and onResume turn system, push and in-app
 * broadcasts into JSON actions published through JsHandlerFactory. onCreateView shows a pending
 * open-screen ad, asks for the unread message count and fires a business request whose result is
 * saved to shared preferences. onStop records whether the activity left on top has a class name
 * starting with com.dianping, and the close-system-dialogs broadcast uses that flag to mark the
 * app as backgrounded, so the next onResume shows the ad again. Shop changes sent by the page are
 * stored in GlobalShopInfoHandler and confirmed back when the id differs.
 */
package com.dianping.main;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.parrot.kit.mvp.MessageStatusPresenter;
import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import unnamed.BroadcastUtils;
import unnamed.CacheableResource;
import unnamed.DPObjectUtils;
import unnamed.BusinessLogger;
import unnamed.DataRequest;
import unnamed.LocalBroadcastHelper;
import unnamed.MApiService2;
import unnamed.MsgResponse;
import unnamed.NetworkUtils;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import unnamed.OpenScreenAdManager;
import unnamed.RedDotManager2;
import unnamed.RequestCallback3;
import unnamed.GlobalShopInfoHandler;
import unnamed.SharedPrefsUtil2;
import unnamed.UrlBuilder;

public class HomeMainMRNFragment extends MRNBaseFragment {
    public static final String HOME_PAGE_MODULE_MSG_KEY = "homePageConsultImBarModuleDidMount";
    public static final String KNB_ACTION_KDB_DZ_REFRESHED_HOME_PAGE = "KDBDZRefreshedHomePage";
    public static final String KNB_ACTION_KDB_DZ_APP_HOME_SHOP_CHANGED_FROM_MRN = "KDBDZAppHomeShopChangedFromMRN";
    public static final String KNB_ACTION_KDB_DZ_APP_HOME_SHOP_CONFIRMED_FROM_NATIVE = "KDBDZAppHomeShopConfirmedFromNative";
    /**
     * Checked by PatchProxy.isSupport at the top of most methods here; when a redirect applies,
     * the call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Names of page modules reported as mounted; sendUnReadMsgCount publishes only once the IM bar
     * key is in here, and nothing ever removes it.
     */
    public Set<String> homePageModuleDidMountSet;
    /**
     * Last count taken from the unread broadcast, 0 when the extra is missing; kept so it can be
     * re-sent when the IM bar mounts later.
     */
    public int unReadMsgCount;
    /**
     * Created in onActivityCreated, so it is null before then; onDestroy unregisters it.
     */
    public MRNModuleUpdateSharkReceiver mHomeModuleUpdateBySharkHelper;
    public BroadcastReceiver mainHomeReceiver;
    public BroadcastReceiver mImportantMsgSharkReceiver;
    public BroadcastReceiver mAppHomePageReceiver;
    public BroadcastReceiver mReClickHomeReceiver;
    public BroadcastReceiver mAppGeneralPushReceiver;
    /**
     * Set in onStop when the top activity's class name starts with com.dianping and cleared in
     * onResume; while true, a close-system-dialogs broadcast does not count as going to
     * background.
     */
    public boolean switchToOtherDpmer;
    /**
     * Set by the close-system-dialogs broadcast; onResume shows the open-screen ad again and
     * clears it.
     */
    public boolean switchToBackground;
    /**
     * Holds the business request while it is in flight; both callbacks reset it to null.
     */
    public CacheableResource getbusinessRequest;

    /**
     * 连接状态,连接成功为true
     */
    public boolean mIsConnected;
    /**
     * 连接类型
     */
    public int mConnectivity;

    static {
        com.meituan.android.paladin.a.c(7731166217784961500L);
    }

    public HomeMainMRNFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7493038)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7493038);
            return;
        }
        this.homePageModuleDidMountSet = new HashSet();
        this.unReadMsgCount = 0;
        this.mIsConnected = false;
        this.mConnectivity = 0;
        this.mainHomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The system action is ignored while switchToOtherDpmer is set, so it only counts
                // as going to background when the last stop did not leave a com.dianping activity
                // on top.
                if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action) && !HomeMainMRNFragment.this.switchToOtherDpmer) {
                    HomeMainMRNFragment.this.switchToBackground = true;
                } else if ("com.dianping.dppos.home_unread_mg_count".equals(action)) {
                    // Stored before sending so a later mount event can re-publish it; example: a
                    // count of 5 arriving before the IM bar mounts is held, then sent when the
                    // mount broadcast comes.
                    HomeMainMRNFragment.this.unReadMsgCount = intent.getIntExtra("unread_msg_count", 0);
                    HomeMainMRNFragment.this.sendUnReadMsgCount();
                } else if ("homePageConsultImBarModuleDidMount".equals(action)) {
                    // Marks the IM bar as mounted and flushes whatever count was received earlier.
                    HomeMainMRNFragment.this.homePageModuleDidMountSet.add("homePageConsultImBarModuleDidMount");
                    HomeMainMRNFragment.this.sendUnReadMsgCount();
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    // Publishes only when the connected flag or the mapped network type differs
                    // from the stored one.
                    HomeMainMRNFragment.this.publishKNBNetworkAction(context);
                } else if ("KDBDZRefreshedHomePage".equals(action)) {
                    // Refreshes the red-dot counts after the page reports it has refreshed.
                    RedDotManager2.getInstance(HomeMainMRNFragment.this.getContext()).requestNum();
                } else if ("KDBDZAppHomeShopChangedFromMRN".equals(action)) {
                    HomeMainMRNFragment.this.updateShopInfo(context, intent);
                }
            }
        };
        /**
         * 接收重要消息推送
         */
        this.mImportantMsgSharkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("action", "homePageImportantMsgNotification");
                    JsHandlerFactory.publish(jSONObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.mAppHomePageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.dianping.dppos.app_homepage".equals(intent.getAction())) {
                    try {
                        // The payload bytes are decoded with the platform default charset and must
                        // form a JSON object; a missing extra publishes nothing and malformed JSON
                        // is silently dropped.
                        byte[] byteArrayExtra = intent.getByteArrayExtra("appHomePage");
                        if (byteArrayExtra != null) {
                            String str = new String(byteArrayExtra);
                            JSONObject jSONObject = new JSONObject();
                            JSONObject jSONObject2 = new JSONObject(str);
                            jSONObject.put("action", "DZHomePageRefreshNotification");
                            jSONObject.put("data", jSONObject2);
                            jSONObject.put("level", 0);
                            JsHandlerFactory.publish(jSONObject);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        };
        // Turns the reclick broadcast into a KDBDZNeedRefreshHomePage action with no payload.
        this.mReClickHomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.dianping.dppos.app_homepage.reclick.home".equals(intent.getAction())) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("action", "KDBDZNeedRefreshHomePage");
                        JsHandlerFactory.publish(jSONObject);
                    } catch (Exception unused) {
                    }
                }
            }
        };
        this.mAppGeneralPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.dianping.dppos.app_homepage.pike.app.general.push".equals(intent.getAction())) {
                    String stringExtra = intent.getStringExtra("data");
                    // An absent or empty data extra is dropped before any JSON is built; text that
                    // is not a JSON object fails the parse and is swallowed.
                    if (TextUtils.isEmpty(stringExtra)) {
                        return;
                    }
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("action", "KDBDZAppPushReceived");
                        jSONObject.put("data", new JSONObject(stringExtra));
                        JsHandlerFactory.publish(jSONObject);
                    } catch (Exception unused) {
                    }
                }
            }
        };
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, 8002018)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, 8002018);
        }
        // The ad check, unread-count request and business request all start before the container
        // builds its view.
        showAdvertisement();
        MessageStatusPresenter.getInstance().getUnReadMessageNum();
        requireBusiness();
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    private void requireBusiness() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3418017)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3418017);
            return;
        }
        // A POST with caching disabled, so each view creation goes to the network.
        UrlBuilder create = UrlBuilder.create("https://api.merchant.example/");
        create.appendPath("merchant/index/business.mp");
        this.getbusinessRequest = new DataRequest<>(create.build(), "POST", null, CacheType.DISABLED, false, null);
        mapiService().exec(this.getbusinessRequest, new RequestCallback3<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestFinish(CacheableResource n, MsgResponse r) {
                // Cleared first in both callbacks so the field never keeps a finished request.
                HomeMainMRNFragment.this.getbusinessRequest = null;
                // A detached fragment has no activity to write preferences through, so the result
                // is discarded.
                if (HomeMainMRNFragment.this.getActivity() == null) {
                    return;
                }
                DPObject result2 = (DPObject) r.result();
                // Preferences are written only while attached and when the response carries a
                // "Business" field.
                if (DPObjectUtils.hasField(result2, "Business")) {
                    SharedPrefsUtil2.putBoolean(HomeMainMRNFragment.this.getActivity(), "HasHui", result2.getBoolean("HasHui"));
                    // HasMerchant is overwritten only while HasMerchant_done is unset or false;
                    // after that the stored value is kept, whereas HasHui is refreshed on every
                    // qualifying response.
                    if (!SharedPrefsUtil2.getBoolean2(HomeMainMRNFragment.this.getActivity(), "HasMerchant_done", false)) {
                        SharedPrefsUtil2.putBoolean(HomeMainMRNFragment.this.getActivity(), "HasMerchant", result2.getBoolean("HasMerchant"));
                    }
                }
            }

            @Override
            public void onRequestFailed(CacheableResource n, MsgResponse r) {
                HomeMainMRNFragment.this.getbusinessRequest = null;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 8480962)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 8480962);
            return;
        }
        super.onActivityCreated(bundle);
        // One receiver on the activity handles all six actions by branching on the action string;
        // onDestroy unregisters it from the activity directly.
        BroadcastUtils.registerReceiver(getActivity(), this.mainHomeReceiver, "android.intent.action.CLOSE_SYSTEM_DIALOGS", "com.dianping.dppos.home_unread_mg_count", "homePageConsultImBarModuleDidMount", "android.net.conn.CONNECTIVITY_CHANGE", KNB_ACTION_KDB_DZ_REFRESHED_HOME_PAGE, KNB_ACTION_KDB_DZ_APP_HOME_SHOP_CHANGED_FROM_MRN);
        this.mHomeModuleUpdateBySharkHelper = new MRNModuleUpdateSharkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dianping.dppos.home_page_module_update");
        // The four receivers registered from here on stay registered for the fragment's life and
        // are unregistered together in onDestroy.
        LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(this.mHomeModuleUpdateBySharkHelper, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.dianping.dppos.app_homepage");
        LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(this.mAppHomePageReceiver, intentFilter2);
        IntentFilter intentFilter3 = new IntentFilter("com.dianping.dppos.app_homepage.reclick.home");
        LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(this.mReClickHomeReceiver, intentFilter3);
        IntentFilter intentFilter4 = new IntentFilter("com.dianping.dppos.app_homepage.pike.app.general.push");
        LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(this.mAppGeneralPushReceiver, intentFilter4);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3277910)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3277910);
            return;
        }
        super.onPause();
        // Paired with the registration in onResume so the important-message receiver is active
        // only between resume and pause.
        LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(this.mImportantMsgSharkReceiver);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16129480)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16129480);
            return;
        }
        super.onResume();
        // Shows the ad again only if the app was marked as backgrounded since the last resume;
        // clearing the flag stops a plain resume from repeating it.
        if (this.switchToBackground) {
            showAdvertisement();
            this.switchToBackground = false;
        }
        // Reset so the next close-system-dialogs broadcast counts again until onStop recomputes
        // it.
        this.switchToOtherDpmer = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dianping.dppos.home_page_important_msg");
        LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(this.mImportantMsgSharkReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14245404)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14245404);
            return;
        }
        super.onDestroy();
        // Any exception, for example from a null activity, is caught, and the unregister calls
        // after the failing one in this block are skipped.
        try {
            getActivity().unregisterReceiver(this.mainHomeReceiver);
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(this.mHomeModuleUpdateBySharkHelper);
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(this.mAppHomePageReceiver);
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(this.mReClickHomeReceiver);
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(this.mAppGeneralPushReceiver);
        } catch (Exception e) {
            new StringBuilder("unregisterReceiver failed,").append(e.getMessage());
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11065101)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11065101);
            return;
        }
        super.onStop();
        // Sampled on every stop: true when the activity left on top has a class name starting with
        // com.dianping.
        this.switchToOtherDpmer = switchToOtherDpmer();
    }

    private boolean switchToOtherDpmer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11708909)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11708909)).booleanValue();
        }
        String str = null;
        // A failing lookup leaves str null, which counts as not switching.
        try {
            str = getTopActivityName(getActivity());
        } catch (Exception unused) {
        }
        return str != null && str.startsWith("com.dianping");
    }

    public String getTopActivityName(Context context) {
        String str = null;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12089282)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12089282);
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager != null) {
            // Asks for a single task and takes its top activity's class name; the result stays
            // null when there is no ActivityManager or no task is returned.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() > 0) {
                str = runningTasks.get(0).topActivity.getClassName();
            }
        }
        return str;
    }

    private void showAdvertisement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3634524)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3634524);
            return;
        }
        // The ad activity is started only when an ad is ready and the fragment is attached;
        // refreshAds runs either way.
        if (OpenScreenAdManager.getInstance().hasAdToShow() && getActivity() != null) {
            startActivity(new Intent(getActivity(), HomeAdActivity.class));
            getActivity().overridePendingTransition(R.anim.fade_light_in, R.anim.fade_light_out);
        }
        OpenScreenAdManager.getInstance().refreshAds();
    }

    private void sendUnReadMsgCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1290138)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1290138);
            return;
        }
        try {
            // Publishes nothing until the IM bar mount broadcast has been seen; any JSON or
            // publish exception is swallowed.
            if (this.homePageModuleDidMountSet.contains("homePageConsultImBarModuleDidMount")) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("action", "homePageModuleRefreshMsgCount");
                jSONObject.put("data", this.unReadMsgCount);
                jSONObject.put("level", 0);
                JsHandlerFactory.publish(jSONObject);
            }
        } catch (Exception unused) {
        }
    }

    private MApiService2 mapiService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13817072)) {
            return (MApiService2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13817072);
        }
        return AppShellGlobal.getApiService();
    }

    /**
     * Forwards module update pushes to the page: the sharkPushMsg bytes are passed on as a plain
     * string, not parsed, under homePageModuleRefreshNotification; a missing extra sends nothing.
     */
    private static class MRNModuleUpdateSharkReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MRNModuleUpdateSharkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 3051701)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 3051701);
            } else if ("com.dianping.dppos.home_page_module_update".equals(intent.getAction())) {
                byte[] byteArrayExtra = intent.getByteArrayExtra("sharkPushMsg");
                if (byteArrayExtra != null) {
                    try {
                        String str = new String(byteArrayExtra);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("action", "homePageModuleRefreshNotification");
                        jSONObject.put("data", str);
                        jSONObject.put("level", 0);
                        JsHandlerFactory.publish(jSONObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private int convertNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11338387)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11338387)).intValue();
        }
        // Maps the utility's type code to the value sent to the page: -1 gives 0, 0 gives 1, 2
        // gives 3, 3 gives 4, 4 gives 5, 5 gives 6, and 1 or any other code gives 0.
        int b = NetworkUtils.getNetworkType(context);
        if (b == -1) {
            return 0;
        }
        if (b != 0) {
            return b != 2 ? b != 3 ? b != 4 ? b != 5 ? 0 : 6 : 5 : 4 : 3;
        }
        return 1;
    }

    private void publishKNBNetworkAction(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1669773)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1669773);
            return;
        }
        int convertNetworkType = convertNetworkType(context);
        boolean c = NetworkUtils.isConnected(context);
        // i is 1 only when the connected flag changed, and changed ends up 1 if either the flag or
        // the mapped type changed; example: stored false and 0, now connected with code 2 (mapped
        // 3) updates both fields and publishes 3, while a repeat of the same state publishes
        // nothing.
        int i = 1;
        if (this.mIsConnected != c) {
            this.mIsConnected = c;
        } else {
            i = 0;
        }
        int changed = 1;
        if (convertNetworkType != this.mConnectivity) {
            this.mConnectivity = convertNetworkType;
        } else {
            changed = i;
        }
        if (changed != 0) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("action", "KDBNetworkReachabilityChanged");
                // Only the mapped type is sent, so a change of the connected flag alone re-sends
                // the unchanged type.
                jSONObject.put("data", this.mConnectivity);
                JsHandlerFactory.publish(jSONObject);
            } catch (Exception unused) {
            }
        }
    }

    private void updateShopInfo(Context context, Intent intent) {
        if (!PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 6909795)) {
            // Needs a non-empty data extra holding a JSON object with a non-empty dpShopId;
            // otherwise nothing is stored.
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("data"))) {
                try {
                    JSONObject jSONObject = new JSONObject(intent.getStringExtra("data"));
                    String string = jSONObject.getString("dpShopId");
                    if (!TextUtils.isEmpty(string)) {
                        // Compared before setShopId overwrites the stored id, so the confirm goes
                        // out only for a new id; resending the same dpShopId updates the other
                        // fields without confirming.
                        boolean shopChanged = !string.equals(GlobalShopInfoHandler.getShopId(context));
                        GlobalShopInfoHandler.setShopId(context, string);
                        // getString throws when a key is missing; the exception is swallowed and
                        // the setters that already ran keep their values.
                        String string2 = jSONObject.getString("mtShopId");
                        GlobalShopInfoHandler.setMtShopId(context, string2);
                        String string3 = jSONObject.getString("shopName");
                        GlobalShopInfoHandler.setShopName(context, string3);
                        String string4 = jSONObject.getString("branchName");
                        GlobalShopInfoHandler.setShopBranchName(context, string4);
                        BusinessLogger.logBusiness("HomeMainMRNFragment:: dpShopId: " + string + ", mtShopId: " + string2 + ", shopName: " + string3 + ", branchName: " + string4);
                        if (shopChanged) {
                            publishKNBShopConfirm();
                        }
                        // Only a MerchantMainActivity host reloads its advice float config,
                        // whether or not the shop changed.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MerchantMainActivity) {
                            ((MerchantMainActivity) activity).loadAdviceFloatConfig();
                        }
                    }
                } catch (Exception unused) {
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 6909795);
        }
    }

    private void publishKNBShopConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5593598)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5593598);
            return;
        }
        try {
            Context context = getContext();
            // Nothing is published while the fragment is detached. The shop id sent is the one
            // read back from GlobalShopInfoHandler.
            if (context != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("action", KNB_ACTION_KDB_DZ_APP_HOME_SHOP_CONFIRMED_FROM_NATIVE);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("shopId", GlobalShopInfoHandler.getShopId(context));
                jSONObject.put("data", jSONObject2);
                JsHandlerFactory.publish(jSONObject);
            }
        } catch (Exception unused) {
        }
    }
}
