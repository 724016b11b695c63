package com.sankuai.merchant.food.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.WorkbenchFragment;
import com.sankuai.merchant.food.analyze.AnalyticsSetup;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.network.loader.ShowXmLoader;
import com.sankuai.merchant.food.network.loader.TabNotifyLoader;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.StatusBarUtil;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.MarkTextView;
import com.sankuai.merchant.platform.base.component.upgrade.UpgradeChecker;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.message.MessageFragment;
import com.sankuai.merchant.platform.base.message.UnreadCounter;
import com.sankuai.merchant.platform.base.message.xmsdk.AMDetailActivity;
import com.sankuai.merchant.platform.base.message.xmsdk.MessageUtils;
import com.sankuai.merchant.platform.base.message.xmsdk.XMsgManager;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.AmInfoLoader;
import com.sankuai.merchant.platform.base.net.model.MessageWithAM;
import com.sankuai.merchant.platform.base.setting.SettingFragment;
import com.sankuai.xm.pub.PubChatList;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.action.actionInterface.RightImgClickListener;

import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String[] TAB_TAGS = new String[]{"tag_01", "tag_02", "tag_03"};
    private View workbenchTab;
    private MarkTextView messageTab;
    private MarkTextView mineTab;
    private View selectedTab;
    private String currentTag;
    private Fragment currentFragment;
    private boolean tabClickedByPush;
    private boolean exitPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.main);
        if (savedInstanceState != null) {
            switchFragment(savedInstanceState.getString("fragment_tag"), true);
            initTabs(savedInstanceState.getString("fragment_tag"));
        } else {
            switchFragment("tag_01", false);
            initTabs("tag_01");
        }
        LocationInfoReporter.startReportAlarm(getApplicationContext());
        UpgradeChecker.check(false, this);
        StatusBarUtil.setupStatusBar(this, getWindow());
        handleIntent(getIntent());
        startXmSetup();
        AnalyticsSetup.init(this);
    }


    private void updateMineTabMark() {
        if (!isFinishing() && mineTab != null) {
            boolean isfirstInLoan = mPreferences.getBoolean("FirstInLoan", true);
            mineTab.setMark(isfirstInLoan);
        }
    }

    /*************************************IM相关**********************************************/
    private void startXmSetup() {
        if (mPreferences.getBoolean("showXM", true)) {
            if (mPreferences.getBoolean("xm_ok", true)) {
                XMsgManager.getInstance().login(userCenter.getUserId(), userCenter.getToken());
                UnreadCounter.getInstance().setUnreadCount(0);
            }
        }
        startLoader(xmSwitchCallback);
    }

    private void initTabs(String tag) {
        workbenchTab = findViewById(ResIds.IdRes.text_tab_workbench);
        workbenchTab.setOnClickListener(this);
        messageTab = (MarkTextView) findViewById(ResIds.IdRes.text_tab_message);
        messageTab.setOnClickListener(this);
        mineTab = (MarkTextView) findViewById(ResIds.IdRes.text_tab_mine);
        mineTab.setOnClickListener(this);
        if (tag == null) {
            tag = "tag_01";
        }
        selectedTab = tag.equals("tag_01") ? workbenchTab :
                tag.equals("tag_02") ? messageTab : mineTab;
        selectedTab.setSelected(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!userCenter.isLogin()) {
            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : Intent.FLAG_ACTIVITY_NEW_TASK;
            IntentRouter.launchLogin(instance, flag);
            finish();
        }
        if (isVerifyIntent()) {
            if (workbenchTab != null) {
                workbenchTab.performClick();
                tabClickedByPush = true;
            }
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.sankuai.merchant.FROM_PUSH")) {
            editor.putBoolean("from_push", true);
            editor.apply();
            if (messageTab != null) {
                messageTab.performClick();
                tabClickedByPush = true;
            }
            if (currentFragment instanceof MessageFragment) {
                ((MessageFragment) currentFragment).fromPush = true;
            }
            Bundle bundle = null;
            String pushKey = null;
            try {
                bundle = intent.getExtras();
                pushKey = bundle.getString("push_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bundle != null && !TextUtils.isEmpty(pushKey) && "amMessage".equals(pushKey)) {
                boolean xmKick = mPreferences.getBoolean("xKicked_off", false);
                boolean showXM = mPreferences.getBoolean("showXM", true);
                boolean xmsdkInit = mPreferences.getBoolean("xm_ok", true);
                if (!xmKick && showXM && xmsdkInit) {
                    long pubUid = bundle.getLong("amPubid");
                    long uId = bundle.getLong("amUid");
                    int unReadCount = XMsgManager.getInstance().getUnreadCount(uId);
                    setAmClickListeners(bundle);
                    XMsgManager.getInstance().startChatActivity(this, pubUid, (short) 1, (short) 4, uId, MessageUtils.formatName(bundle.getString("amName")), unReadCount);
                    AnalyticsTracker.track(AnalyticsTracker.NEWS_AM_BUBBLE_FORMPUSH);
                } else {
                    AnalyticsTracker.track(AnalyticsTracker.NEWS_AMLST_FROMPUSH);
                }
            } else {
                handlePushUrl(intent, bundle);
                AnalyticsTracker.track(AnalyticsTracker.NEWS_PUSH);
                trackPushClick(bundle);
            }
        }
    }

    private void handlePushUrl(Intent intent, Bundle bundle) {
        if (bundle != null) {
            String nativeUrl = bundle.getString("nativeUrl", "");
            String jumpUrl = bundle.getString("jumpurl", "");
            boolean openNative = IntentRouter.route(this, Uri.parse(nativeUrl), intent.getExtras());
            if (!openNative) {
                IntentRouter.route(this, Uri.parse(jumpUrl), intent.getExtras());
            }
        }
    }

    private void trackPushClick(Bundle bundle) {
        if (bundle != null && bundle.getBoolean("from_push", false)) {
            String pushIdStr = bundle.getString("pushid");
            if (!TextUtils.isEmpty(pushIdStr)) {
                AnalyticsTracker.track(AnalyticsTracker.PUSH_CHECK, "push_id_click", pushIdStr);
                Map<String, Object> valMap = new android.support.v4.util.ArrayMap<String, Object>();
                valMap.put("pushID", pushIdStr);
                AnalyticsTracker2.track(null, "pushclick", valMap, "clickPush", null);
            } else {
                AnalyticsTracker.track(AnalyticsTracker.PUSH_CHECK, "no_push_id_click", "none");
                Map<String, Object> valMap = new android.support.v4.util.ArrayMap<String, Object>();
                valMap.put("pushID", "none");
                AnalyticsTracker2.track(null, "pushclick", valMap, "clickPush", null);
            }
        }
    }


    private boolean isVerifyIntent() {
        boolean result = false;
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                result = "/verify".equals(uri.getEncodedPath()) && IntentRouter.isVerifyPath(uri);
            }
        }
        return result;
    }

    /*************************************Resume相关***************************************/
    @Override
    protected void onResume() {
        super.onResume();
        updateMineTabMark();
        UnreadCounter.getInstance().register(messageTab);
        Fragment tab = getSupportFragmentManager().findFragmentByTag("tag_02");
        if (tab == null) {
            loadTabData();
        }
    }


    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            if (exitPending) {
                if (mPreferences.getBoolean("showXM", true)) {
                    XMsgManager.getInstance().release();
                }
                super.onBackPressed();
            } else {
                exitPending = true;
                KeyboardUtils.showToast(this, "再按一次 退出开店宝");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        editor.putBoolean("from_push", false);
        editor.apply();
        super.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_tag", currentTag);
    }

    @Override
    public void onClick(View v) {
        if (v == selectedTab) {
            tabClickedByPush = false;
            return;
        }
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = v;
        selectedTab.setSelected(true);
        if (v.getId() == ResIds.IdRes.text_tab_workbench) {
            switchFragment("tag_01", false);
            AnalyticsTracker.track(AnalyticsTracker.TAB_HOME);
        } else if (v.getId() == ResIds.IdRes.text_tab_message) {
            switchFragment("tag_02", false);
            if (tabClickedByPush) {
                AnalyticsTracker.track(AnalyticsTracker.TAB_MESSAGE);
                AnalyticsTracker2.track(null, "homepage", null, "clickmessagetab", null);
            }
        } else if (v.getId() == ResIds.IdRes.text_tab_mine) {
            switchFragment("tag_03", false);
            AnalyticsTracker.track(AnalyticsTracker.TAB_MINE);
        }
        tabClickedByPush = false;
    }

    public void switchFragment(String tag, boolean restore) {
        if (tag == null) {
            tag = "tag_01";
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment targetFragment = fm.findFragmentByTag(tag);
        if (targetFragment == null) {
            switch (tag) {
                case "tag_01":
                    targetFragment = WorkbenchFragment.newInstance();
                    break;
                case "tag_02":
                    targetFragment = MessageFragment.newInstance();
                    break;
                case "tag_03":
                    targetFragment = SettingFragment.newInstance();
                    break;
                default:
                    targetFragment = WorkbenchFragment.newInstance();
                    break;
            }
            transaction.a(ResIds.IdRes.main, targetFragment, tag);
        } else {
            if (targetFragment.isHidden()) {
                transaction.c(targetFragment);
            }
            if (targetFragment.isDetached()) {
                transaction.e(targetFragment);
            }
        }
        if (!restore && currentFragment != null && targetFragment != currentFragment) {
            transaction.b(currentFragment);
        }
        currentFragment = targetFragment;
        currentTag = tag;
        // after a restore, every other tab fragment the manager still holds is hidden
        if (restore) {
            for (String TAB_TAG : TAB_TAGS) {
                Fragment fragment = fm.findFragmentByTag(TAB_TAG);
                if (fragment != null && fragment != currentFragment) {
                    transaction.b(fragment);
                }
            }
        }
        transaction.b();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /*************************************Loader***************************************/

    LoaderManager.LoaderCallbacks<ApiResponse<TabNotify>> tabNotifyCallback = new LoaderManager.LoaderCallbacks<ApiResponse<TabNotify>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<TabNotify>> loader, ApiResponse<TabNotify> data) {
            handleTabNotify(loader, data);
        }

        @Override
        public Loader<ApiResponse<TabNotify>> onCreateLoader(int id, Bundle args) {
            return new TabNotifyLoader(instance, "all");
        }

        public void handleTabNotify(Loader<ApiResponse<TabNotify>> loader, ApiResponse<TabNotify> data) {
            getSupportLoaderManager().destroyLoader(this.hashCode());
            if (data.isSuccess() && data.getData().getNotice() != null) {
                UnreadCounter.getInstance().increase(data.getData().getNotice().getNum());
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<TabNotify>> loader) {
            loader.stopLoading();
        }
    };


    LoaderManager.LoaderCallbacks<ApiResponse<List<MessageWithAM.AMInfo>>> amLoaderCallback = new LoaderManager.LoaderCallbacks<ApiResponse<List<MessageWithAM.AMInfo>>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<List<MessageWithAM.AMInfo>>> loader, ApiResponse<List<MessageWithAM.AMInfo>> data) {
            handleAmInfo(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<MessageWithAM.AMInfo>>> onCreateLoader(int id, Bundle args) {
            return new AmInfoLoader(instance);
        }

        public void handleAmInfo(Loader<ApiResponse<List<MessageWithAM.AMInfo>>> loader, ApiResponse<List<MessageWithAM.AMInfo>> data) {
            getSupportLoaderManager().destroyLoader(this.hashCode());
            if (data.isSuccess()) {
                int unreadCount = 0;
                List<PubChatList> sessionList = XMsgManager.getInstance().getPubChatLists();
                List<MessageWithAM.AMInfo> ams = data.getData();
                if (sessionList != null && ams != null) {
                    for (MessageWithAM.AMInfo am : ams) {
                        for (PubChatList session : sessionList) {
                            if (session.peerUid == am.getUid() && session.pubUid == am.getPubid()) {
                                unreadCount += session.unread;
                            }
                        }
                    }
                    UnreadCounter.getInstance().setUnreadCount(unreadCount);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<MessageWithAM.AMInfo>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * 获取开关
     */
    LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>> xmSwitchCallback = new LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> data) {
            handleXmSwitch(loader, data);
        }

        @Override
        public Loader<ApiResponse<JsonObject>> onCreateLoader(int id, Bundle args) {
            return new ShowXmLoader(instance);
        }

        public void handleXmSwitch(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> data) {
            getSupportLoaderManager().destroyLoader(this.hashCode());
            if (data.isSuccess()) {
                JsonElement element = data.getData().c("showXm");
                boolean xmShow = element != null && element.m();
                editor.putBoolean("showXM", xmShow);
                editor.apply();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<JsonObject>> loader) {
            loader.stopLoading();
        }
    };

    private void loadTabData() {
        startLoader(tabNotifyCallback);
        if (mPreferences.getBoolean("showXM", true)) {
            if (mPreferences.getBoolean("xm_ok", true)) {
                startLoader(amLoaderCallback);
            }
        }
    }

    private void setAmClickListeners(final Bundle extras) {
        ActionManager.getInstance().setRightImgClickListener(new RightImgClickListener() {
            @Override
            public void onClick(Context context, String s) {
                if (context != null) {
                    Intent intent = new Intent(context, AMDetailActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                    AnalyticsTracker.track(AnalyticsTracker.NEWS_AM_BUBBLEINFO);
                }
            }
        });
        ActionManager.getInstance().setAvatarClickListener(new AvatarClickListener() {

            @Override
            public void avatarPubInfoClick(Context context, long l, String s) {

            }

            @Override
            public void avatarInfoClick(Context context, long l, String s) {

            }

            @Override
            public void avatarGroupInfoClick(Context context, long l, String s) {

            }

            @Override
            public void avatarPubKFInfoClick(Context context, long l, long l1, String s) {
                if (context != null) {
                    Intent intent = new Intent(context, AMDetailActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                    AnalyticsTracker.track(AnalyticsTracker.NEWS_AM_BUBBLEINFO);
                }
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.getCurrentFragment() != null) {
            if (this.getCurrentFragment() instanceof WorkbenchFragment) {
                if (getCurrentFragment().isVisible()) {
                    ((WorkbenchFragment) getCurrentFragment()).onWindowFocus(hasFocus);
                }
            }
        }
    }
}
