package com.sankuai.merchant.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.doraemon.sdk.container.bean.MCBundleInfo;
import com.meituan.doraemon.sdk.container.mrn.MCCommonFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.DialectModel;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.util.DialectUtils;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.xm.im.OperationUICallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.GoTopManager;
import unnamed.GsonProvider;
import unnamed.HomepageApiHolder;
import unnamed.ImUnreadBadge;
import unnamed.LocalBroadcastHelper;
import unnamed.LogUtils;
import unnamed.PoiDataRefresher;
import unnamed.PoiStorage;
import unnamed.SharedPrefsProvider;
import unnamed.StartupTimer;
import unnamed.TodoCountManager;
import unnamed.TodoOrderPanel;
import unnamed.ValueUtils;
import unnamed.VoicePushHelper;
import unnamed.VoicePushManager;
import unnamed.BadgeUtils;
import unnamed.DialectManager;
import unnamed.VoiceRemindUtils;

/**
 * Implements GoTopListener so GoTopManager can ask isGoTopEnable and call goTop; needGotop is the
 * state shared between the page's go-top events and those calls.
 */
public class TabHomeFragment extends MCCommonFragment
        implements GoTopManager.GoTopListener {
    /**
     * NATIVE-prefixed actions name events this fragment sends, though the methods pass the same
     * strings as literals; the three MC-prefixed actions are the ones mcReceiver is registered
     * for.
     */
    public static final String ACTION_NATIVE_SHOW_GUIDE = "home_native_action_show_guide";
    public static final String ACTION_NATIVE_UNREAD_MSG = "home_native_action_unread_msg";
    public static final String ACTION_MC_TODO_COUNT = "home_mc_get_todo_count";
    public static final String ACTION_MC_GOTOP = "home_mc_action_gotop";
    public static final String ACTION_MC_DID_MOUNT = "home_mc_component_did_mount";
    public static final String ACTION_NATIVE_GO_POSITION = "home_native_action_go_position";
    public static final String ACTION_NATIVE_SET_TODO_COUNT = "home_native_set_todo_count";
    public static final String ACTION_NATIVE_GOTOP = "home_native_action_gotop";
    /**
     * Read by every PatchProxy guard below: when isSupport reports a redirect, the arguments go to
     * accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String miniappid = "merchant-home";
    /**
     * Set from the page's gotop event, cleared once goTop sends its event, and reported to
     * GoTopManager through isGoTopEnable.
     */
    public boolean needGotop;
    /**
     * Pending segment index as text; empty means nothing pending, and setSegmentToMc consumes and
     * clears it when the page reports mount.
     */
    public String mSegment;
    public BroadcastReceiver mcReceiver;
    /**
     * Stays null unless the attaching context implements StateListener, so every use checks it
     * first.
     */
    public GoTopManager.StateListener goTopListener;
    public BroadcastReceiver changePoiReceiver;
    /**
     * Created in onCreateView and released in onDestroy; its callback pushes unread counts to the
     * page.
     */
    public ImUnreadBadge homeSalesManHelper;
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it stays null if
     * there is no activity or its fragment manager is destroyed.
     */
    public PlatformViewModel viewModel;

    public TabHomeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5168424)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5168424);
            return;
        }
        this.needGotop = false;
        this.mSegment = "";
        // Built in the constructor so it already exists when onCreate registers it.
        this.changePoiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PoiList.CityPoiList.Poi poi;
                // The action is checked again even though the filter only admits this action.
                if (intent != null && !TextUtils.isEmpty(intent.getAction())

                        && "com.meituan.imerchantbiz.mc.homepoi.change.notification".equals(intent.getAction())) {
                    String poiJson = intent.getStringExtra("data");
                    if (!TextUtils.isEmpty(poiJson)) {
                        LogUtils.verboseFormat("com.meituan.imerchantbiz.mc.homepoi.change.notification receive data is %s", poiJson);

                        try {
                            poi = GsonProvider.getGson().fromJson(poiJson, PoiList.CityPoiList.Poi.class);
                            // A POI needs a non-empty id and name; a payload missing either is
                            // ignored without logging.
                            if (poi != null && !ValueUtils.isEmptyValue(poi.getPoiIdStr()) && !TextUtils.isEmpty(poi.getPoiName())) {
                                // Both the in-memory current POI and its saved copy are updated
                                // before the dependent refreshes run.
                                PoiStorage.getInstance().setCurrentPoi(poi);

                                PoiStorage.getInstance().saveCurrentPoi(poi);

                                onPoiChangeSuccess();
                                DialectUtils.downloadTemplateDaily(true);
                            }
                        } catch (Exception ex) {
                            LogUtils.debugWithFormat("%s receive data handle error\n%s", new Object[]{"com.meituan.imerchantbiz.mc.homepoi.change.notification", LogUtils.stackTraceToString(ex)});
                        }
                    }
                }

            }
        };

    }

    static {
        com.meituan.android.paladin.a.c(-3963739676141293544L);
    }

    /**
     * Success callback of requestEnableState; static, so it touches only preferences and
     * VoiceRemindUtils. "newVoice" goes to the default preferences and "isVoice" turns voice
     * reminders on or off.
     */
    private static void onVoiceSwitchLoaded(HashMap map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, 10647507)) {
            PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect, 10647507);
        } else {
            Boolean isVoice = (Boolean) map.get("isVoice");
            Boolean newVoice = (Boolean) map.get("newVoice");
            SharedPrefsProvider.getDefaultPrefsEditor().putBoolean("voice_helper_enbale", newVoice).apply();
            VoiceRemindUtils.setVoiceRemindEnabled(isVoice);
        }
    }

    /**
     * Fetches the dialect list; on success the list is handed to refreshVoice.
     */
    private void loadVoiceUpdateStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5356647)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5356647);
            return;
        }
        (new MerchantRequest<List<DialectModel>>(this))
                .setCall(HomepageApiHolder.getService().getDialectList())
                .setSuccessListener(((dialectList) -> refreshVoice(dialectList))).execute();
    }

    /**
     * Bundle info uses biz "mc", component "home" and entry "merchant-home" (the same text as
     * miniappid), with no extra params. The delegate sees the config bundle before it becomes the
     * fragment's arguments.
     */
    public static TabHomeFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1064806)) {
            return (TabHomeFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1064806);
        } else {
            MCBundleInfo bundle = (new com.meituan.doraemon.sdk.container.bean.MCBundleInfo.Builder())
                    .setBiz("mc").setComponent("home").setEntry("merchant-home").build();
            TabHomeFragment fragment = new TabHomeFragment();
            Bundle bundle1 = buildConfigBundle(bundle, null, null);
            fragment.getMCPluginDelegate().onNewFragment(bundle1);
            fragment.setArguments(bundle1);
            return fragment;
        }
    }

    /**
     * Runs after a POI switch; the badge refresh uses viewModel, which is still null if
     * onCreateView has not run yet.
     */
    private void onPoiChangeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10149076)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10149076);
        } else {
            VoicePushManager.getInstance().start();
            TodoOrderPanel.getInstance().reloadOrders();
            PoiDataRefresher.getInstance().refresh(this.getContext());
            BadgeUtils.refreshBadge(this.viewModel);
        }
    }

    /**
     * Reads the saved dialect id with -9999 as the default, so splash is true only when no id was
     * saved. Each non-null entry builds dialectDir + id + separator + version; for id 5, version 2
     * that is dialectDir + "5/2" on Unix.
     */
    private void refreshVoice(List<DialectModel> dialectModelList) {
        if (PatchProxy.isSupport(new Object[]{dialectModelList}, this, changeQuickRedirect, 12644211)) {
            PatchProxy.accessDispatch(new Object[]{dialectModelList}, this, changeQuickRedirect, 12644211);
        } else {
            int defaultDialectId = SharedPrefsProvider.getMerchantPrefs().getInt("current_using_dialect_id", -9999);
            boolean splash = defaultDialectId == -9999;

            for (DialectModel dialectModel : dialectModelList) {
                if (dialectModel == null) {
                    continue;
                }

                int id = dialectModel.getId();
                String path;
                // Id 888 is downloaded whenever its versioned file is absent, unless the loop has
                // already stopped at the saved id.
                if (id == 888) {
                    path = String.format("%s%d%s%d", DialectManager.dialectDir, id, File.separator, dialectModel.getVersion());
                    LogUtils.writeLoganTagged("aaa", "Home 版本文件path: " + path);
                    if (!(new File(path)).exists()) {
                        DialectUtils.downloadDialect(this.getContext(), dialectModel, splash);
                    }
                }

                // When the saved dialect's file is missing, the dialect id is reset to -9999. The
                // break stops the scan here, so any later entries, including a later 888, are not
                // checked. If the saved id is 888, both branches run for that entry.
                if (id == defaultDialectId) {
                    path = String.format("%s%d%s%d", DialectManager.dialectDir, id, File.separator, dialectModel.getVersion());
                    LogUtils.writeLoganTagged("aaa", "Home 版本文件path: " + path);
                    if (!(new File(path)).exists()) {
                        DialectManager.getInstance().setUseDialect(true);
                        DialectManager.setDialectId(-9999);
                    }
                    break;
                }
            }
        }
    }

    private void setTodoCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5498697)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5498697);
        } else {
            try {
                int todoCount = TodoCountManager.getInstance().getTodoCount();
                JSONObject body = new JSONObject();
                body.put("todoCount", todoCount);
                VoicePushHelper.sendBroadcast("home_native_set_todo_count", body.toString());
            } catch (Exception e) {
                LogUtils.debug("handle setTodoCount failed");
            }

        }
    }

    /**
     * Sends {"gotop":true}; needGotop is cleared only after sendMCEvent returns, so a
     * JSONException leaves it set.
     */
    @Override
    public void goTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4043165)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4043165);
        } else {
            try {
                JSONObject body = new JSONObject();
                body.put("gotop", true);
                this.sendMCEvent("home_native_action_gotop", body);
                this.needGotop = false;
            } catch (JSONException e) {
                LogUtils.debug("handle go top failed");
            }

        }
    }

    @Override
    public void onAttach(Context activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 5692829)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 5692829);
        } else {
            super.onAttach(activity);
            // Only a context that implements StateListener is kept; otherwise go-top changes are
            // not forwarded.
            if (activity instanceof GoTopManager.StateListener) {
                this.goTopListener = (GoTopManager.StateListener) activity;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6921503)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6921503);
        } else {
            super.onCreate(savedInstanceState);
            // The POI receiver lives from onCreate to onDestroy, across view re-creation.
            LocalBroadcastHelper.getInstance(this.getActivity()).registerReceiver(this.changePoiReceiver, new IntentFilter("com.meituan.imerchantbiz.mc.homepoi.change.notification"));
            // Both requests start on every onCreate, before any view exists.
            this.loadVoiceUpdateStatus();
            this.requestEnableState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9086607)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9086607);
        } else {
            // A new receiver is created for each view; onDestroyView unregisters it.
            this.mcReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();

                    if (isVisible()) {
                        String sourceString = intent.getStringExtra("source");
                        String bodyText = intent.getStringExtra("data");

                        try {
                            JSONObject body;
                            boolean needDoTop;
                            // Gotop needs non-empty data and the source "doraemon$publish". A body
                            // of {"gotop":true} sets needGotop and notifies the listener; a
                            // missing key counts as false.
                            if (ACTION_MC_GOTOP.equals(action) && !TextUtils.isEmpty(bodyText) && "doraemon$publish".equals(sourceString)) {
                                body = new JSONObject(bodyText);
                                needDoTop = body.optBoolean("gotop", false);
                                needGotop = needDoTop;
                                if (goTopListener != null) {
                                    goTopListener.onChanged(needDoTop);
                                }
                            } else if (ACTION_MC_DID_MOUNT.equals(action)) {
                                // Once the page has mounted it can act on a pending segment, so
                                // the segment is sent here.
                                setSegmentToMc();
                                StartupTimer.getInstance().reportRenderPercent(context);
                            }
                        } catch (Exception e) {
                            LogUtils.debug("mc event handle error ,event:" + action);
                        }
                    }

                    if (TabHomeFragment.ACTION_MC_TODO_COUNT.equals(action)) {
                        setTodoCount();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(ACTION_MC_GOTOP);
            intentFilter.addAction(ACTION_MC_DID_MOUNT);
            intentFilter.addAction(ACTION_MC_TODO_COUNT);
            LocalBroadcastHelper.getInstance(this.getActivity()).registerReceiver(this.mcReceiver, intentFilter);
            // Paired with removeListener in onDestroyView.
            GoTopManager.getInstance().addListener(this);

            // Skipped while the activity's fragment manager is destroyed, leaving viewModel
            // unchanged.
            if (null != this.getActivity() && !this.getActivity().getSupportFragmentManager().isDestroyed()) {
                this.viewModel = ViewModelProviders.of(this.getActivity()).get(PlatformViewModel.class);
            }

            // Each unread count arrives on the UI thread and is forwarded as {"data": n}.
            this.homeSalesManHelper = new ImUnreadBadge(new OperationUICallback<Integer>() {
                @Override
                public void onResultOnUIThread(Integer integer) {
                    try {
                        JSONObject body = new JSONObject();
                        body.put("data", integer);
                        TabHomeFragment.this.sendMCEvent("home_native_action_unread_msg", body);
                    } catch (JSONException e) {
                        LogUtils.debug("cmd order handle error");
                    }
                }
            });
            // The returned view is the one built by the MC container; the setup above only adds
            // receivers and helpers.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14578756)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14578756);
        } else {
            super.onDestroy();
            // Unregisters the receiver added in onCreate; release runs only if onCreateView ever
            // created the helper.
            LocalBroadcastHelper.getInstance(this.getActivity()).unregisterReceiver(this.changePoiReceiver);
            if (this.homeSalesManHelper != null) {
                this.homeSalesManHelper.release();
            }

        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13957395)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13957395);
        } else {
            // Unregistered before super.onDestroyView, matching the registration in onCreateView.
            LocalBroadcastHelper.getInstance(this.getActivity()).unregisterReceiver(this.mcReceiver);
            GoTopManager.getInstance().removeListener(this);
            super.onDestroyView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15054591)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15054591);
        } else {
            super.onHiddenChanged(hidden);
            // On becoming visible, the unread count is refreshed, and the new value reaches the
            // page through the ImUnreadBadge callback.
            if (!hidden) {
                if (this.homeSalesManHelper != null) {
                    this.homeSalesManHelper.refreshUnreadCount();
                }

            }
        }
    }

    @Override
    public boolean isGoTopEnable() {
        return this.needGotop;
    }

    /**
     * Sends the pending segment once and then clears it, so a second mount does not scroll again.
     */
    public void setSegmentToMc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1825563)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1825563);
        } else {
            if (!this.mSegment.isEmpty()) {
                this.scrollToTargetSegment(this.mSegment);
                this.mSegment = "";
            }

        }
    }

    public void requestEnableState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7494732)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7494732);
        } else {
            PoiList.CityPoiList.Poi savedPoi = PoiStorage.getInstance().getSavedPoi();
            // Falls back to 0 when there is no saved POI.
            long poiIdStr = 0L;
            if (savedPoi != null) {
                poiIdStr = ValueUtils.parseLongOrZero(savedPoi.getPoiIdStr());
            }

            (new MerchantRequest<HashMap>(this))
                    .setCall(HomepageApiHolder.getService().getVoiceSwitchEnable(poiIdStr, AppEnvironment.getAppSignature()))
                    .setSuccessListener((data) -> onVoiceSwitchLoaded(data)).execute();
        }
    }

    /**
     * A segment that does not parse as an int is dropped silently; "2" is sent as {"data":2}.
     */
    public void scrollToTargetSegment(String segment) {
        if (PatchProxy.isSupport(new Object[]{segment}, this, changeQuickRedirect, 14357882)) {
            PatchProxy.accessDispatch(new Object[]{segment}, this, changeQuickRedirect, 14357882);
        } else {
            int seg_index;
            try {
                seg_index = Integer.parseInt(segment);
            } catch (Exception e) {
                return;
            }

            try {
                JSONObject body = new JSONObject();
                body.put("data", seg_index);
                this.sendMCEvent("home_native_action_go_position", body);
            } catch (JSONException e) {
                LogUtils.debug("handle go position failed");
            }

        }
    }

    public void sendMCEvent(String event, JSONObject body) {
        if (PatchProxy.isSupport(new Object[]{event, body}, this, changeQuickRedirect, 1943277)) {
            PatchProxy.accessDispatch(new Object[]{event, body}, this, changeQuickRedirect, 1943277);
        } else if (body != null && this.getActivity() != null) {
            Intent intent = new Intent(event);
            // Limits the intent to this app's package; the body travels as a string extra under
            // "data".
            intent.setPackage(this.getActivity().getPackageName());
            intent.putExtra("data", body.toString());
            LocalBroadcastHelper.getInstance(this.getActivity()).sendBroadcast(intent);
        }

    }

    public void showGuide(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 13017415)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 13017415);
        } else {
            // Acts only on links with tabIndex=main and isBeginner=1; any other link is ignored.
            if (uri != null && TextUtils.equals("main", uri.getQueryParameter("tabIndex"))) {
                if (!TextUtils.equals("1", uri.getQueryParameter("isBeginner"))) {
                    return;
                }

                try {
                    JSONObject body = new JSONObject();
                    // Query parameters that are absent give null, and JSONObject.put with a null
                    // value stores nothing, so those keys are missing from the body.
                    body.put("transitionName", uri.getQueryParameter("transitionName"));
                    body.put("typeId", uri.getQueryParameter("typeId"));
                    body.put("taskId", uri.getQueryParameter("taskId"));
                    body.put("jumpUrl", uri.getQueryParameter("jumpUrl"));
                    this.sendMCEvent("home_native_action_show_guide", body);
                } catch (JSONException e) {
                    LogUtils.debug("handle go top failed");
                }
            }

        }
    }
}
