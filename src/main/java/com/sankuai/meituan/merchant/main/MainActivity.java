package com.sankuai.meituan.merchant.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.TabMessageFragment;
import com.sankuai.meituan.merchant.TabMineFragment;
import com.sankuai.meituan.merchant.TabWorkbenchFragment;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.data.TabBadgeManager;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.meituan.merchant.mylib.MarkTextView;
import com.sankuai.meituan.merchant.mylib.PushMessageReceiver;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.xmsdk.AMDetailActivity;
import com.sankuai.meituan.merchant.xmsdk.SDKManager;
import com.sankuai.meituan.merchant.xmsdk.XLoginManager;
import com.sankuai.xm.pub.PubChatList;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.action.actionInterface.RightImgClickListener;

import java.util.List;

import unnamed.AmMessageLoader;
import unnamed.LocationHelper;
import unnamed.MsgCountLoader;
import unnamed.PoiCacheHelper;
import unnamed.StatusBarHelper;
import unnamed.UiUtil;
import unnamed.Logger;
import unnamed.UpdateFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String[] fragmentTags = {"tag_01", "tag_02", "tag_03"};
    private String currentTag;
    private Fragment currentFragment;

    private View selectedTabView;
    private View workbenchTab;
    MarkTextView messageTab;
    private MarkTextView mineTab;

    boolean backPressedOnce = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationInfoReporter.startReportAlarm(getApplicationContext());
        setContentView(R.layout.main);
        if (savedInstanceState != null) {
            showFragment(savedInstanceState.getString("fragment_tag"), true);
            initTabs(savedInstanceState.getString("fragment_tag"));
        } else {
            showFragment(fragmentTags[0], false);
            initTabs(fragmentTags[0]);
        }

        UpdateFragment.show(false, this);
        LocationHelper.getDefaultInstance().loadLocation(this);
        startLoaders();

        StatusBarHelper.applyTranslucent(this, getWindow());

        this.handleLaunchIntent(getIntent());

        this.loginChatSdk();
    }

    private void refreshMineMark() {
        if (!isFinishing() && mineTab != null) {
            boolean display = PoiCacheHelper.hasSavedPoi(instance);
            mineTab.setMark(display);
        }

    }

    private void loginChatSdk() {
        if (AppGlobals.prefs.getBoolean("showXM", true) && AppGlobals.prefs.getBoolean("xm_ok", true)) {
            SDKManager.getInstance().login(BizAccStore.getAccount().getId(), BizAccStore.getAccount().getToken());
            TabBadgeManager.getInstance().setAmUnreadCount(0);
        }
    }

    private void initTabs(String selectedTag) {
        workbenchTab = findViewById(R.id.text_tab_workbench);
        workbenchTab.setOnClickListener(this);
        messageTab = (MarkTextView) findViewById(R.id.text_tab_message);
        messageTab.setOnClickListener(this);
        mineTab = (MarkTextView) findViewById(R.id.text_tab_mine);
        mineTab.setOnClickListener(this);

        if (selectedTag == null)
            selectedTag = fragmentTags[0];
        selectedTabView = selectedTag.equals(fragmentTags[0]) ? workbenchTab : (selectedTag.equals(fragmentTags[1]) ? messageTab : mineTab);
        selectedTabView.setSelected(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getAction() != null && intent.getAction().equals(PushMessageReceiver.publicAnnouncementAction)) {
            TabMessageFragment messageFragment = (TabMessageFragment) this.getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            if (messageFragment != null) {
                messageFragment.loadMessages();
            }

        }
        this.handleLaunchIntent(intent);
    }


    /**
     * 处理推送，Tab切换等情况下的跳转
     *
     * @param intent
     */
    private void handleLaunchIntent(Intent intent) {

        if (this.isVerifyLink()) {
            if (!BizAccStore.isLoggedIn()) {
                startNewActivity(new Intent(instance, LoginActivity.class), true);
            } else {
                if (workbenchTab != null) {
                    workbenchTab.performClick();
                }
            }
        } else {
            try {
                if (intent != null && intent.getAction() != null) {
                    if (intent.getAction().equals("from_push")) {
                        UiUtil.commitEditor(mPreferences.edit().putBoolean("from_push", true));//记录打点的信息。
                    }
                    Uri mUri = intent.getData();
                    Bundle bundle = intent.getExtras();

                    if (messageTab != null) {
                        messageTab.performClick();
                    }

                    if (currentFragment instanceof TabMessageFragment) {
                        TabMessageFragment tmFragment = ((TabMessageFragment) currentFragment);
                        tmFragment.skipListenerSetup = true;
                    }

                    if (mUri != null && mUri.toString().contains("amMessage")) {
                        boolean kickedOff = AppGlobals.prefs.getBoolean("xKicked_off", false);
                        boolean showXM = AppGlobals.prefs.getBoolean("showXM", true);
                        boolean xm_ok = AppGlobals.prefs.getBoolean("xm_ok", true);
                        if (!kickedOff && showXM && xm_ok) {
                            long amPubid = bundle.getLong("amPubid");
                            long amUid = bundle.getLong("amUid");

                            int unreadCount = SDKManager.getInstance().getPubUnreadByPeer(amUid);
                            setActionListeners(bundle);
                            SDKManager
                                    .getInstance()
                                    .startChatActivity(this, amPubid,
                                            (short) 1,
                                            (short) 3, amUid,
                                            XLoginManager.getStateText(bundle.getString("amName")), unreadCount);

                            AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_BUBBLE_FORMPUSH);
                        } else {
                            AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AMLST_FROMPUSH);
                        }
                    } else {
                        MerchantURI.startActivity(this, intent.getData(), intent.getExtras());
                        AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_PUSH);
                    }
                }
            } catch (Exception e) {
                //do nothing
            }
        }

    }


    private boolean isVerifyLink() {

        if (this.getIntent() != null) {
            Uri verifyUri = this.getIntent().getData();
            if (verifyUri != null) {
                try {
                    String authority = verifyUri.getAuthority();
                    String path = verifyUri.getEncodedPath();
                    String scheme = verifyUri.getScheme();
                    return "e.merchant.example".equals(authority) && "/verify".equals(path) && ("bizmerchant".equals(scheme) || "dpmt".equals(scheme));
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshMineMark();
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            if (backPressedOnce) {
                if (AppGlobals.prefs.getBoolean("showXM", true)) {
                    // 退出时，客户端主动退出登录
                    SDKManager.getInstance().logoff();
                }
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                UiUtil.showShortToast(this, "再按一次 退出开店宝");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        UiUtil.commitEditor(mPreferences.edit().putBoolean("from_push", false));
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("fragment_tag", currentTag);
    }

    @Override
    public void onClick(View v) {
        if (v != selectedTabView) {
            String tag;
            if (selectedTabView != null) {
                selectedTabView.setSelected(false);
            }
            selectedTabView = v;
            selectedTabView.setSelected(true);
            switch (v.getId()) {
                case R.id.text_tab_workbench:
                    tag = fragmentTags[0];
                    showFragment(tag, false);
                    //统计标记
                    AnalyticsEvent.logEvent(AnalyticsEvent.TAB_HOME);
                    break;
                case R.id.text_tab_message:
                    tag = fragmentTags[1];
                    showFragment(tag, false);
                    //统计标记
                    AnalyticsEvent.logEvent(AnalyticsEvent.TAB_MESSAGE);
                    break;
                case R.id.text_tab_mine:
                    tag = fragmentTags[2];
                    showFragment(tag, false);
                    AnalyticsEvent.logEvent(AnalyticsEvent.TAB_MINE);
                    break;
                default:
                    break;
            }
        }
    }

    public void showFragment(String tag, boolean hideOthers) {
        if (tag == null) {
            tag = fragmentTags[0];
        }
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            if (tag.equals(fragmentTags[0])) {
                fragment = TabWorkbenchFragment.newInstance();
            } else if (tag.equals(fragmentTags[1])) {
                fragment = TabMessageFragment.newInstance();
            } else if (tag.equals(fragmentTags[2])) {
                fragment = TabMineFragment.newInstance();
            }
            ft.add(R.id.main, fragment, tag);
        } else {
            if (fragment.isHidden()) {
                ft.show(fragment);
            }
            if (fragment.isDetached()) {
                ft.attach(fragment);
            }
        }

        if (!hideOthers && currentFragment != null && fragment != currentFragment) {
            ft.hide(currentFragment);
        }
        currentFragment = fragment;
        currentTag = tag;
        if (hideOthers) {
            for (String existedTag : MainActivity.fragmentTags) {
                Fragment existedFragment = fm.findFragmentByTag(existedTag);
                if (existedFragment != null && existedFragment != currentFragment) {
                    ft.hide(existedFragment);
                }
            }
        }
        ft.commit();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    private void startLoaders() {
        startLoader(notifyLoaderCallback);
        boolean showXM = AppGlobals.prefs.getBoolean("showXM", true);
        boolean xm_ok = AppGlobals.prefs.getBoolean("xm_ok", true);
        if (showXM && xm_ok) {
            startLoader(messageLoaderCallback);
        }
    }


    LoaderManager.LoaderCallbacks<ApiResponse<TabNotify>> notifyLoaderCallback = new LoaderManager.LoaderCallbacks<ApiResponse<TabNotify>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<TabNotify>> loader, ApiResponse<TabNotify> data) {
            handleNotifyResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<TabNotify>> onCreateLoader(int id, Bundle args) {
            return new MsgCountLoader(instance, "all");
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<TabNotify>> loader) {
            loader.stopLoading();
        }

        public void handleNotifyResult(Loader<ApiResponse<TabNotify>> loader, ApiResponse<TabNotify> data) {
            if (data.isSuccess()) {
                TabBadgeManager badgeManager = TabBadgeManager.getInstance();
                badgeManager.attachMarkView(messageTab);
                badgeManager.increase(data.getData().getNotice().getNum());
            }
        }

    };


    LoaderManager.LoaderCallbacks<ApiResponse<List<MessageWithAM.AMInfo>>> messageLoaderCallback = new LoaderManager.LoaderCallbacks<ApiResponse<List<MessageWithAM.AMInfo>>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<MessageWithAM.AMInfo>>> loader, ApiResponse<List<MessageWithAM.AMInfo>> data) {
            handleMessageResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<MessageWithAM.AMInfo>>> onCreateLoader(int id, Bundle args) {
            return new AmMessageLoader(instance);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<MessageWithAM.AMInfo>>> loader) {
            loader.stopLoading();
        }

        public void handleMessageResult(Loader<ApiResponse<List<MessageWithAM.AMInfo>>> loader, ApiResponse<List<MessageWithAM.AMInfo>> data) {
            getSupportLoaderManager().destroyLoader(hashCode());
            if (data.isSuccess()) {
                int unread = 0;
                List<PubChatList> pubChatListList = SDKManager.getInstance().getPubChatLists();
                List<MessageWithAM.AMInfo> messageAmInfo = data.getData();
                if (pubChatListList != null && messageAmInfo != null) {
                    for (MessageWithAM.AMInfo amInfo : messageAmInfo) {
                        for (PubChatList chatList : pubChatListList) {
                            if (chatList.peerUid == amInfo.getUid() && chatList.pubUid == amInfo.getPubid()) {
                                unread += chatList.unread;
                            }
                        }
                    }
                    TabBadgeManager.getInstance().setAmUnreadCount(unread);
                }
            }
        }

    };

    private void setActionListeners(final Bundle bundle) {
        ActionManager.getInstance().setRightImgClickListener(new RightImgClickListener() {
            @Override
            public void onClick(Context context, String tag) {
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(context, AMDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                //统计标记
                AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_BUBBLEINFO);

            }
        });
        ActionManager.getInstance().setAvatarClickListener(new AvatarClickListener() {
            @Override
            public void avatarPubKFInfoClick(Context context, long pubUid, long uid, String name) {
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(context, AMDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                //统计标记
                AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_BUBBLEINFO);
            }

            @Override
            public void avatarInfoClick(Context context, long uid, String name) {
            }

            @Override
            public void avatarPubInfoClick(Context context, long pubUid, String name) {
            }

            @Override
            public void avatarGroupInfoClick(Context context, long gid, String name) {
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (getCurrentFragment() != null && getCurrentFragment() instanceof TabWorkbenchFragment && getCurrentFragment().isVisible()) {
            ((TabWorkbenchFragment) getCurrentFragment()).onHostFocusChanged(hasFocus);
        }
    }
}
