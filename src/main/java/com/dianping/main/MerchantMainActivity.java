/*
 * Hosts the merchant app's bottom-tab home screen. It builds a tab provider, syncs the
 * single-sign-on token, connects instant messaging, and routes deep-link URIs to tabs. It also
 * reports tab exposure and click statistics, and fetches a tab float layer and an AI advice popup
 * config. initMainTab runs before super.onCreate, so mainTab exists before the base class runs;
 * getTabFragmentPages dereferences it without a null check. onNewIntent repeats the intent
 * handling for later launches. Each network request is kept in a field and matched by identity in
 * the shared callbacks, which clear the field when the request ends.
 */
package com.dianping.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dianping.accountservice.AccountService;
import com.dianping.ai.AIDigitalEmployeeAdviceFloatView;
import com.dianping.app.AppServices;
import com.dianping.base.app.NovaActivity;
import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantTabActivity;
import com.dianping.base.entity.FragmentPage;
import com.dianping.base.entity.TabAdapter;
import com.dianping.base.widget.AIDigitalEmployeeTabItemView;
import com.dianping.base.widget.TitleBar;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.communication.ui.BellChatActivity;
import com.dianping.communication.ui.BellUserChatListActivity;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.gc.push.GlobalIMAlertPermissionActivity;
import com.dianping.managesuggestion.fragment.ManageSuggestionFragment;
import com.dianping.model.AIAdviceFloatViewConfig;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.metrics.Metrics;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.ui.IMKit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AIAdvicePopupApi;
import unnamed.AccountManager2;
import unnamed.AccountNavigator2;
import unnamed.ActivityTracker4;
import unnamed.AppExitHelper;
import unnamed.BroadcastUtils;
import unnamed.BusinessLogger;
import unnamed.CacheableResource;
import unnamed.ClickBinder;
import com.dianping.communication.utils.FragmentLifecycleListener;
import unnamed.HomeTabProvider;
import unnamed.HornConfigUtil;
import unnamed.MainTabFragment;
import unnamed.MsgResponse;
import unnamed.GlobalShopInfoHandler;
import unnamed.SingletonProvider;
import unnamed.TabPageManager;
import unnamed.ToastUtils3;
import unnamed.UpdateHelper;
import unnamed.UrlBuilder;
import unnamed.WebViewHolder2;

public class MerchantMainActivity extends MerchantTabActivity implements ClickBinder {

    /**
     * Time of the last back press that showed the exit toast. A second press less than 2000 ms
     * later exits the app.
     */
    public long lastBackPressTime;
    /**
     * Becomes true once selectDefaultTab has selected tab 0. After that, handleDeepLink also
     * switches the visible tab, not only currentIndex.
     */
    public boolean tabSelected;
    /**
     * True until the window first gains focus, so the metrics calls in onWindowFocusChanged run
     * once per activity instance.
     */
    public boolean firstFocus;
    /**
     * Created once by initMainTab and never replaced. It supplies the pages, the per-page titles
     * in its extras, the page key for preloading, and the page show/start/stop/hide callbacks.
     */
    public TabPageManager mainTab;
    /**
     * The float-layer request in flight. While it is non-null, requestTabFloatLayer sends nothing.
     * It is cleared on failure or on a DPObject result.
     */
    public CacheableResource tabFloatLayerRequest;
    /**
     * Read from the "requestTabResult" extra on the first initMainTab call, defaulting to true.
     * When false, moving the app to the background finishes this activity.
     */
    public boolean requestTabResult;
    /**
     * When true, HomeTabProvider is used even if cached bottom tabs exist.
     */
    public boolean grayNewVersion;

    public short defaultTabIndex;

    public String defaultTabId = "GC_IM";
    private static final String DPMER_SCHEME = "dpmer";
    private static final String APP_UPGRADE_ACTION = "com.dianping.merchant.action.RedAlerts";
    public AIDigitalEmployeeAdviceFloatView adviceFloatView;
    /**
     * Shop id used by the last advice fetch. It starts empty, so the first non-empty shop id
     * triggers a fetch. Later calls with the same shop id do nothing.
     */
    public String lastAdviceKey = "";

    public short pendingTabIndex = -1;

    /**
     * The record-login request in flight. It is compared by identity in onRequestFinish and
     * onRequestFailed and cleared by both.
     */
    public CacheableResource recordLoginRequest;


    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Registered in onCreate for four actions. The connectivity-change action also arrives here
     * but matches none of the branches below.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.dianping.dppos.main.MAIN_REFRESH".equals(action)) {
                // Broadcasts to the home modules and then refreshes the tab provider.
                refreshHomeData();
            } else if ("com.dianping.merchant.ACCOUNT_STATUS_CHANGE".equals(action)) {
                AppServices.instance().accountStatus().refresh();
            } else if ("com.dianping.merchant.action.RedAlerts".equals(action)) {
                // Redraws the tab items so their red-dot state is reread.
                tabAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Registered on the Application, so it reports the whole app moving between background and
     * foreground, not only this activity.
     */
    public ActivitySwitchCallbacks switchCallbacks = new ActivitySwitchCallbacks() {
        @Override
        public void onBackground() {
            boolean isDefaultTabs = TabPageManager.isDefaultTabs(getApplicationContext());
            BusinessLogger.logBusiness("MerchantMainActivity##，onBackground, isDefaultTab: " + isDefaultTabs
                    + ", mRequestTabResult: " + requestTabResult);
            // The activity stays alive in the background only when the tabs are not the default
            // set and the tab request result was true.
            if (isDefaultTabs || !requestTabResult) {
                finish();
            }
        }

        @Override
        public void onForeground() {
            if (getMainTab(MerchantMainActivity.this) != null) {
                // Restarts the tab provider's page when the app returns to the foreground.
                getMainTab(MerchantMainActivity.this).onPageStart();
            }
        }
    };

    @Override
    public boolean needLoadTab() {
        return false;
    }

    /**
     * Static accessors that expose fields to code holding an activity reference, including the
     * anonymous callbacks in this class.
     */
    public static TabPageManager getMainTab(MerchantMainActivity activity) {
        return activity.mainTab;
    }

    public static AIDigitalEmployeeAdviceFloatView adviceFloatViewOf(MerchantMainActivity activity) {
        return activity.adviceFloatView;
    }

    private void connectIM() {
        // Does nothing if AccountManager2 has no instance. Otherwise it passes both user ids to
        // the IM client.
        if (AccountManager2.getInstance() != null) {
            String mtUserId = AccountManager2.getInstance().getMtUserId();
            String pdUserId = AccountManager2.getInstance().getPdUserId();
            IMClient.getInstance().connect(mtUserId, pdUserId);
        }
    }

    private void disconnectIM() {
        // Logs off before disconnecting. Both disconnectIM and onAccountChanged call this pair
        // before a reconnect or logout.
        IMClient.getInstance().logoff();
        IMClient.getInstance().disconnect();
    }

    /**
     * 解析链接，返回对应tab的位置；找不到时返回-1
     *
     * @param host
     * @param path
     * @param uri
     * @return
     */
    private int findTabIndex(String host, String path, Uri uri) {
        // Maps alias hosts onto tab element ids, so "biz" matches the "info" tab and
        // "managesuggestion" matches "businessmanage". For a tab URI, the "itemid" query value
        // replaces the host. For example, a "tab" host with itemid=message returns the index of
        // the page whose elementId equals "message" ignoring case. If itemid is absent, host
        // becomes null and nothing matches.
        if (host.equalsIgnoreCase("biz")) {
            host = "info";
        } else if (host.equalsIgnoreCase("managesuggestion")) {
            host = "businessmanage";
        } else if (isTabUri(host, path)) {
            host = getItemId(uri);
        }

        if (mainTab.getFragmentPages() == null) return -1;
        // Linear scan in page order. The first page with a matching element id wins.
        for (int i = 0; i < mainTab.getFragmentPages().size(); i++) {
            if (mainTab.getFragmentPages().get(i).getTabItem().elementId.equalsIgnoreCase(host)) {
                return i;
            }
        }
        return -1;
    }

    private void selectTabFromIntent(Intent intent) {
        // -1 is the default when the extra is absent. The tab changes only when the index is in
        // range and differs from the current one.
        int targetTabIndex = intent.getIntExtra("currentIndex", -1);
        if (currentIndex != targetTabIndex && targetTabIndex >= 0 && targetTabIndex < getTabSize()) {
            setSelectedTab(targetTabIndex);
        }
    }

    private String getItemId(Uri uri) {
        // Returns null when the URI has no "itemid" parameter. It returns the empty string only
        // for a null URI.
        return uri != null ? uri.getQueryParameter("itemid") : "";
    }

    private void handleDeepLink() {
        // Reads the activity's current intent. onNewIntent calls setIntent first, so this sees the
        // new URI.
        Uri uri = super.getIntent().getData();
        if (uri != null) {
            int pos = -1;
            String host = uri.getHost();
            if (host == null) {
                return;
            }
            if ("logout".equals(host)) {
                // Logout tears down IM, routes to the login screen and closes this activity.
                disconnectIM();
                AccountNavigator2.routeToLogin(this);
                finish();
            }
            // A restarted activity keeps its current tab instead of reapplying the link.
            if (this.isOnRestart()) {
                return;
            }
            String path = uri.getPath();
            int i = findTabIndex(host, path, uri);
            // Only an in-range index is applied. onCreate calls selectDefaultTab before this, so
            // tabSelected is already true and the linked tab replaces tab 0 on screen.
            if (mainTab.getFragmentPages() != null && i >= 0 && i <= mainTab.getFragmentPages().size() - 1) {
                pos = i;
                currentIndex = pos;
                if (tabSelected) {
                    setSelectedTab(pos);
                }
            }

            Fragment fragment = getFragmentAtIndex(i);
            if (fragment instanceof ManageSuggestionFragment) {
                ManageSuggestionFragment f = (ManageSuggestionFragment) getFragmentAtIndex(i);
                // The management-suggestion page also takes an inner tab from the "tapIndex"
                // parameter.
                f.setCurrentTab(getIntParam("tapIndex"));
            }

            // The IM sub-tab opens only for a tab URI with itemid=message and subitemid=im, and
            // only when the matched fragment is a MessageFragment.
            if (isTabUri(host, path) && isImTabUri(uri) && fragment instanceof MessageFragment) {
                MessageFragment f = (MessageFragment) fragment;
                f.showImTab();
            }

        }
    }

    /**
     * 初始化底部tab，有缓存时使用缓存的tab
     *
     * @param intent
     */
    private void initMainTab(Intent intent) {
        // Only the first call builds the provider. Later calls, such as the one from onNewIntent,
        // only log, and their hasMainTabCache value stays false. Cached bottom tabs without the
        // gray flag select MainTabFragment. Either a missing cache or the gray flag selects
        // HomeTabProvider.
        boolean hasMainTabCache = false;
        if (mainTab == null) {
            String pageInfoKey = AppUtil.generatePageInfoKey(this);
            if (intent != null) {
                requestTabResult = intent.getBooleanExtra("requestTabResult", true);
            }
            int tapIndex = getIntParam("tapIndex");
            grayNewVersion = TabPageManager.isGrayNewVersion(getApplicationContext());
            hasMainTabCache = TabPageManager.hasBottomTabs(getApplicationContext());
            if (hasMainTabCache && !grayNewVersion) {
                mainTab = new MainTabFragment(this, getApplicationContext(), accountService(), pageInfoKey, tapIndex);
            } else {
                mainTab = new HomeTabProvider(this, getApplicationContext(), accountService(), pageInfoKey, tapIndex);
            }
        }
        BusinessLogger.logBusiness("initMainTab:: mGrayNewVersion: " + grayNewVersion + ", mRequestTabResult: " + requestTabResult
                + ", hasMainTabCache: " + hasMainTabCache + ", mMainTab: " + mainTab);
    }


    /**
     * The first reportTabClick call after creation only clears this flag, so the first tab change
     * is not reported as a click.
     */
    public boolean skipTabChangeOnce = true;

    @Override
    public void onTabChanged(int index) {
        List<FragmentPage> pages = null;
        try {
            pages = getPages();
            // Both indices are checked because reportTabClick reads the page at currentIndex as
            // the click source.
            if (pages == null
                    || index < 0 || index >= pages.size()
                    || currentIndex < 0 || currentIndex >= pages.size())
                return;
            // The provider's extras map a page class name to a title. A page with an entry shows
            // the title bar without a back button. A page without one hides the bar.
            if (mainTab.getExtras().containsKey(pages.get(index).getClassName())) {
                setTitleBarVisible(true, false);
                getTitleBar().setTitle(
                        mainTab.getExtras().get(pages.get(index).getClassName
                                ()));
            } else {
                setTitleBarVisible(false, false);
            }
            reportTabClick(pages, index);
        } catch (Exception e) {
            // A failure here is printed and ignored, so a tab change never crashes on title or
            // report errors.
            e.printStackTrace();
        }
    }

    /**
     * 点击Tab上报
     *
     * @param pages
     */
    private void reportTabClick(List<FragmentPage> pages, int index) {
        if (pages == null || pages.size() < 1 || tabAdapter == null || tabAdapter.getCount() < 1) {
            return;
        }
        if (skipTabChangeOnce) {
            skipTabChangeOnce = false;
            return;
        }
        try {
            int redType = tabAdapter.getItemView(index).getHotRedType();
            String redContent = tabAdapter.getItemView(index).getHotRedContent();
            // Red-dot text longer than two characters is reported as "99+". For example, "100"
            // becomes "99+", while "12" is sent unchanged.
            if (!TextUtils.isEmpty(redContent) && redContent.length() > 2) {
                redContent = "99+";
            }

            String sourcePageInfo = AppUtil.generatePageInfoKey(this);

            Map<String, Object> params = new HashMap<>();
            params.put("title", pages.get(index).getTabItem().moduleName);
            params.put("source", pages.get(currentIndex).getTabItem().moduleName);
            params.put("reddot_type", redType);
            params.put("reddot_text", redContent);
            // Sends one click event using the clicked page's tap id and cid. The title is the
            // clicked tab and the source is the tab at currentIndex.
            Statistics.getChannel("cbg").writeModelClick(sourcePageInfo, pages.get(index).getTabItem().bidTap, params, pages
                    .get(index).getTabItem().cid);
        } catch (Exception e) {
        }
    }

    /**
     * Tab曝光上报
     *
     * @param pages
     */
    private void reportTabView(List<FragmentPage> pages) {
        FragmentPage page;
        if (pages == null || pages.size() < 1 || tabAdapter == null || tabAdapter.getCount() < 1) {
            return;
        }
        try {
            int redType;
            String redContent;
            String sourcePageInfo = AppUtil.generatePageInfoKey(this);
            // The gray flag is read once and sent as version 1 or 0 with every page's event.
            boolean grayVersion = TabPageManager.isGrayNewVersion(getApplicationContext());
            // One view event per page, using the item view at the same index. Any exception ends
            // the loop silently, and later pages are not reported.
            for (int i = 0; i < pages.size(); i++) {
                page = pages.get(i);
                redType = tabAdapter.getItemView(i).getHotRedType();
                redContent = tabAdapter.getItemView(i).getHotRedContent();
                Map<String, Object> params = new HashMap<>();
                params.put("title", page.getTabItem().moduleName);
                params.put("reddot_type", redType);
                params.put("reddot_text", redContent);
                params.put("version", grayVersion ? 1 : 0);
                Statistics.getChannel("cbg").writeModelView(sourcePageInfo, page.getTabItem().bidView, params, page.getTabItem
                        ().cid);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // initMainTab is a no-op once mainTab exists. setIntent must come before handleDeepLink so
        // the new URI is parsed. The explicit "currentIndex" extra is applied last, so it wins
        // over a deep-link tab.
        initMainTab(intent);
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink();
        selectTabFromIntent(intent);
    }

    @Override
    public void onAccountChanged(AccountService accountService) {
        // Runs only for a non-empty token. It resets the global shop id to "0", refreshes home
        // data and reconnects IM with the new account's ids.
        if (accountService.token().length() != 0) {
            GlobalShopInfoHandler.setShopId(getApplicationContext(), "0");
            refreshHomeData();
            disconnectIM();
            connectIM();
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public ArrayList<FragmentPage> getTabFragmentPages() {
        return mainTab.getPages();
    }

    //判断是否为该Activity
    public static boolean isMainActivity(Context context) {
        if (context != null) {
            // Compares exact class names, so a subclass instance returns false, and so does a null
            // context.
            return MerchantMainActivity.class.getName().equals(context.getClass().getName());
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first one.
        WebViewHolder2.getInstance().init();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public MerchantMainActivity() {
        // Defaults: tabs and the default tab are unselected, the first-focus metrics are pending,
        // and the tab request result is assumed true.
        tabSelected = false;
        firstFocus = true;
        grayNewVersion = false;
        requestTabResult = true;
        defaultTabIndex = 8;
    }

    /**
     * 尚未选中过tab时，选中位置为0的tab
     */
    private void selectDefaultTab() {
        // Runs the selection once. It skips a destroyed activity and then leaves tabSelected
        // false.
        if (!tabSelected) {
            if (isDestroyed()) {
                return;
            }
            setSelectedTab(0);
            tabSelected = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the activity tracker and excludes the three chat and permission screens from it.
        ActivityTracker4.getInstance().init();
        ActivityTracker4.getInstance().setFilteredActivities(new ArrayList<Class<? extends Activity>>() {{
            add(BellChatActivity.class);
            add(BellUserChatListActivity.class);
            add(GlobalIMAlertPermissionActivity.class);
        }});
        // Must run before super.onCreate, which needs mainTab to supply tab pages.
        initMainTab(this.getIntent());
        super.onCreate(savedInstanceState);

        String pdUserId, mtUserId;
        String loginfrom = "";

        // 登录成功后发送事件
        EventBus.getDefault().post("loginSuccess");

        // 获取sso token和当前账号token
        pdUserId = EPassportSdkManager.getToken();
        mtUserId = accountService().getEdper();

        SharedPreferences sp = NovaActivity.preferences(this);
        loginfrom = sp.getString("loginfrom", "");
        BusinessLogger.logBusiness("MerchantMainActivity: onCreate: loginfrom: " + loginfrom);
        // 查看token变化，以及是否是sso登录的用户才进入以下逻辑
        if (!pdUserId.isEmpty() && !pdUserId.equals(mtUserId) && loginfrom.equals("unify")) {

            BusinessLogger.logBusiness("MerchantMainActivity: onCreate: update token");
            accountService().setEdper(pdUserId);
            recordLoginSuccess(pdUserId);
        }

        // Registers the actions handled by refreshReceiver. It is unregistered in onDestroy.
        BroadcastUtils.registerReceiver(this, refreshReceiver, "com.dianping.dppos.main.MAIN_REFRESH",
                "com.dianping.merchant.ACCOUNT_STATUS_CHANGE", "android.net.conn.CONNECTIVITY_CHANGE",
                APP_UPGRADE_ACTION);
        checkLogin();
        connectIM();

        // On a fresh creation where the base class left index 0, the "currentIndex" parameter may
        // choose the starting tab.
        if (currentIndex == 0 && savedInstanceState == null) {
            currentIndex = getIntParam("currentIndex", 0);
        }

        getFragmentContainer().setBackgroundColor(Color.WHITE);

        // 预加载JS Bundle
        MRNManager.preLoadJsBundle(getApplication(), mainTab.getPageKey());
        GAHelper.instance().contextStatisticsEvent(this, "home_load", null, "tap");
        checkOverlayEnabled();
        Intent intent = this.getIntent();
        Intent loginIntent = null;
        if (intent != null) {
            loginIntent = intent.getParcelableExtra("loginIntent");
        }
        // A forwarded login intent is started only for the dpmer scheme and only inside this
        // package. Any other scheme just shows a toast and is logged.
        if (loginIntent != null) {
            String loginIntentStr = loginIntent.toString();
            NovaCodeLog.e(MerchantMainActivity.class, "loginIntent: " + loginIntentStr);
            if (DPMER_SCHEME.equals(loginIntent.getScheme())) {
                loginIntent.setPackage(this.getPackageName());
                this.startActivity(loginIntent);
            } else {
                ToastUtils3.show(this, "");
                String loginUriStr = loginIntent.getDataString();
                NovaCodeLog.a(MerchantMainActivity.class, "loginIntent:Scheme not fount " + loginUriStr);
            }
        }

        // 检查更新
        UpdateHelper.INSTANCE.checkUpdate(false, this);

        // Paired with onPageHide in onDestroy.
        mainTab.onPageShow();

        // Unregistered in onDestroy. Otherwise the Application would keep calling into a destroyed
        // activity.
        getApplication().registerActivityLifecycleCallbacks(switchCallbacks);

        // The order matters: tab 0 is selected first, the deep link may then replace it, and
        // exposure is reported for the final pages.
        selectDefaultTab();

        handleDeepLink();
        reportTabView(mainTab.getFragmentPages());

        // Both updateSelectedTabTitle and the advice callbacks null-check this view.
        adviceFloatView = (AIDigitalEmployeeAdviceFloatView) findViewById(com.sankuai.meituan.merchant.R.id.id_ai_advice_float_view);
        updateSelectedTabTitle();
        loadAdviceFloatConfig();
    }

    private void updateSelectedTabTitle() {
        // Pushes the current tab's module name to the AI tab item and to the float view, mirroring
        // clickItem.
        int currentIndex = getCurrentIndex();
        if (currentIndex >= 0 && currentIndex < tabItemList.size()) {
            String title = tabItemList.get(currentIndex).moduleName;
            AIDigitalEmployeeTabItemView aiTabItemView = tabAdapter.getAITabItemView();
            if (aiTabItemView != null) {
                aiTabItemView.setSelectedTabTitle(title);
            }
            if (adviceFloatView != null) {
                adviceFloatView.setSelectedTabTitle(title);
            }
        }
    }

    public void refreshHomeData() {
        BroadcastUtils.sendBroadcast(this, "com.dianping.dppos.home.all.data", null);
        mainTab.refresh();
    }

    public void loadAdviceFloatConfig() {
        // Fetches only when the feature is enabled, the gray check passes and a shop id exists
        // that differs from the last one. The key is stored before the fetch, so a failure is not
        // retried for the same shop. On failure the float view is hidden.
        if (!SingletonProvider.getInstance().isEnabled()) {
            return;
        }
        if (!com.dianping.utils.AIDigitalEmployeeUtils.isGrayEnabled(this)) {
            return;
        }
        final String shopId = GlobalShopInfoHandler.getShopId(getApplicationContext());
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        if (TextUtils.equals(shopId, lastAdviceKey)) {
            return;
        }
        lastAdviceKey = shopId;
        AIAdvicePopupApi.PopupInfoParams params = AIAdvicePopupApi.PopupInfoParams.forHomePage(shopId);
        AIAdvicePopupApi.fetchPopupInfo(params, new AIAdvicePopupApi.ResultCallback2<AIAdviceFloatViewConfig>() {
            @Override
            public void onSuccess(AIAdviceFloatViewConfig result) {
                // A null config leaves the float view as it was.
                if (result == null) {
                    return;
                }
                if (adviceFloatView != null) {
                    adviceFloatView.bindConfig(result);
                }
            }

            @Override
            public void onFailure() {
                if (adviceFloatView != null) {
                    adviceFloatView.hide();
                }
            }
        });
    }

    /**
     * The Boolean arguments are unboxed. Passing false for the back button clears the left view
     * with -1 and null.
     */
    private void setTitleBarVisible(Boolean titleBarVisible, Boolean backBtnVisible) {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            if (titleBarVisible) {
                titleBar.show();
                if (!backBtnVisible) {
                    titleBar.setLeftView(-1, null);
                }
            } else {
                titleBar.hide();
            }

        }

    }


    @Override
    public boolean needTitleBarShadow() {
        return false;
    }

    @Override
    public void setTitleLeftView(View view, View.OnClickListener onClickListener) {
        // Removing by the "leftView" key first keeps only one custom left view.
        getTitleBar().removeLeftViewItem("leftView");
        getTitleBar().addLeftViewItem(view, "leftView", onClickListener);
    }

    @Override
    public void setTitleRightView(View view, View.OnClickListener onClickListener) {
        // Clears every right item, not only the previous one added here.
        getTitleBar().removeAllRightViewItem();
        getTitleBar().addRightViewItem(view, "rightTitle", onClickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the tab adapter and the update helper.
        tabAdapter.onHostPause();
        UpdateHelper.INSTANCE.onHostPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws tab items on each resume so red dots and superscripts are reread.
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The receiver and the lifecycle callbacks are removed before the provider is hidden and
        // the base class tears down.
        super.unregisterReceiver(refreshReceiver);
        getApplication().unregisterActivityLifecycleCallbacks(switchCallbacks);
        mainTab.onPageHide();
        super.onDestroy();
    }

    @Override
    public boolean isTransTitleBar() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            long curTime = System.currentTimeMillis();
            // The first press, or a press 2000 ms or more after the last toast, only shows the
            // toast and returns without calling super, so the activity stays. Presses at 0 ms and
            // 1500 ms exit the app. Presses at 0 ms and 2500 ms show the toast twice.
            if ((curTime - lastBackPressTime) >= 2000) {
                showShortToast("再按一次退出程序");
                lastBackPressTime = curTime;
                return false;
            }

            // Disconnects IM before exiting unless the remote config forbids the disconnect.
            if (IMKit.getInstance().checkConnected() && !HornConfigUtil.isForbiddenDisconnectDx()) {
                IMKit.getInstance().disconnect();
            }
            AppExitHelper.getInstance().exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        BusinessLogger.logBusiness("onWindowFocusChanged");
        // Every focus gain asks for the float layer. The request field prevents a duplicate while
        // one is in flight.
        if (hasFocus) {
            requestTabFloatLayer();
            if (firstFocus) {
                Metrics.o().E("MerchantMainActivity.onWindowFocusChanged");
                Metrics.o().H();
                firstFocus = false;
            }
        }

    }

    @Override
    public void reClickItem(int index) {
        super.reClickItem(index);
        // Tapping tab 0 again stops the provider's page.
        if (index == 0) {
            mainTab.onPageStop();
        }
    }

    @Override
    public void clickItem(int index) {
        super.clickItem(index);

        // Clicking hides the tab's superscript, reports the tab event to the provider, animates
        // it, and syncs the title shown by the AI views.
        tabItemList.get(index).isShowSuperscript = false;
        mainTab.onTabEvent(tabItemList.get(index).elementId, tabItemList.get(index).moduleName);
        tabAdapter.getItemView(index).clickAnimation();
        String title = tabItemList.get(index).moduleName;
        AIDigitalEmployeeTabItemView aiTabItemView = tabAdapter.getAITabItemView();
        if (aiTabItemView != null) {
            aiTabItemView.setSelectedTabTitle(title);
        }
        if (adviceFloatView != null) {
            adviceFloatView.setSelectedTabTitle(title);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Pins the font scale at 1.0 on every access, so the user's system font size never
        // enlarges this screen. For example, a scale of 1.3 is rewritten to 1.0 before the
        // resources are returned.
        if (res != null && res.getConfiguration() != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration conf = res.getConfiguration();
            conf.fontScale = 1.0f;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change with a non-default font scale is pinned back before the base
        // class handles it.
        if (newConfig != null && newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void newFragmentOnResume(Fragment newFragment) {
        super.newFragmentOnResume(newFragment);
        // Forwards fragment resume and pause to fragments that implement the lifecycle listener.
        if (newFragment instanceof FragmentLifecycleListener) {
            ((FragmentLifecycleListener) newFragment).fragmentResume();
        }
    }

    @Override
    public void oldFragmentOnPause(Fragment oldFragment) {
        super.oldFragmentOnPause(oldFragment);
        if (oldFragment instanceof FragmentLifecycleListener) {
            ((FragmentLifecycleListener) oldFragment).fragmentPause();
        }
    }

    private boolean isImTabUri(Uri uri) {
        // A missing parameter gives null, and equalsIgnoreCase with null is false, so both values
        // must be present.
        String subItemId = uri != null ? uri.getQueryParameter("subitemid") : "";
        if ("message".equalsIgnoreCase(getItemId(uri)) && "im".equalsIgnoreCase(subItemId)) {
            return true;
        }
        return false;
    }

    private boolean isTabUri(String host, String path) {
        // Accepts two forms: a specific merchant host with the "/general/tab" path, or a host of
        // "tab" with any path.
        if (("e.merchant.example".equalsIgnoreCase(host) && "/general/tab".equalsIgnoreCase(path)) ||
                "tab".equalsIgnoreCase(host)) {
            return true;
        }
        return false;
    }

    private void requestTabFloatLayer() {
        if (tabFloatLayerRequest != null) {
            return;
        }
        UrlBuilder urlBuilder = UrlBuilder.create("https://api.merchant.example/");
        urlBuilder.appendPath("merchant/common/indextabfloatlayer.mp");
        // Cache is disabled, so each request hits the server. The result arrives in
        // onRequestFinish or onRequestFailed.
        tabFloatLayerRequest = mapiGet(urlBuilder.build(), this, CacheType.DISABLED);
        mapiService().exec(tabFloatLayerRequest, this);
    }

    private void recordLoginSuccess(String userAuthToken) {
        // Posts the token as the "edper" parameter. Only the request field is touched by the
        // callbacks.
        recordLoginRequest = mapiPost("https://api.merchant.example/mapi/recordloginsuccess.mp", this, "edper", userAuthToken);
        mapiService().exec(recordLoginRequest, this);
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        // Requests are matched by identity to the fields set when they were sent.
        if (request == recordLoginRequest) {
            recordLoginRequest = null;
        } else if (request == tabFloatLayerRequest) {
            tabFloatLayerRequest = null;
        }
    }

    public static TabAdapter tabAdapterOf(MerchantMainActivity activity) {
        return activity.tabAdapter;
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (request == recordLoginRequest) {
            recordLoginRequest = null;
        } else if (request == tabFloatLayerRequest) {
            // Only a DPObject result updates the tab guide layer and clears the field. Any other
            // result leaves the field set, and requestTabFloatLayer then sends nothing more.
            if (response.result() instanceof DPObject) {
                DPObject result = (DPObject) response.result();
                tabAdapter.notifyTabGuideLayerDataChanged(result);
                tabFloatLayerRequest = null;
            }
        }
    }
}
