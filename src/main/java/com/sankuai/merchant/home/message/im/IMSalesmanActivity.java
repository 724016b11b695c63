/*
 * Shows two tabbed fragments in one container: a recent-consultation IM list and a salesman list.
 * It also handles a broadcast that asks to open a single IM chat. onCreate restores or creates the
 * fragments, picks the first tab from the launch Uri's tabIndex query parameter, and watches a
 * view-model count that drives the badge on the first tab. Tab selection flows through switchTab
 * into switchFragment, which shows the chosen fragment, hides the previous one and records it in
 * currentFragment. The broadcast receiver reads currentFragment to pick the poi id for the chat.
 * The receiver is registered in onResume and unregistered in onPause, so chat requests are handled
 * only while the screen is resumed.
 */
package com.sankuai.merchant.home.message.im;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.fragment.TabBusinessManListFragment;
import com.sankuai.merchant.home.message.fragment.TabMessageImFragment;
import com.sankuai.merchant.home.util.DialectUtils;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.home.view.tab.MerchantTabLayout;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import unnamed.ForwardRuleResolver;
import unnamed.GsonProvider;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import unnamed.LogUtils;
import unnamed.MerchantStatistics;
import unnamed.UriRouter;
import android.arch.lifecycle.Observer;
import unnamed.ValueUtils;

/**
 * 商家IM服务咨询界面
 */
public class IMSalesmanActivity extends BaseActivity {
    /**
     * Every method below first asks PatchProxy whether a replacement is registered for this field
     * and method id; if so it dispatches there and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //最近咨询fragment
    public Fragment imMessageFragment;
    //我的业务员fragment
    public Fragment businessManFragment;
    //当前显示的fragment
    public Fragment currentFragment;


    //IM消息服务咨询红点viewmodel
    public PlatformViewModel platformViewModel;

    //首次选中tab时不上报埋点
    public boolean trackEnabled;

    /**
     * Tab index 0 is recent consultation and index 1 is the salesman list, matching the cases in
     * switchTab and the badge set on index 0.
     */
    public MerchantTabLayout tabLayout;

    public ImageButton backButton;

    public ImageView complaintButton;

    //接收h5打开IM会话的广播
    public BroadcastReceiver imChatReceiver;

    static {
        com.meituan.android.paladin.a.c(4985781146687263523L);
    }

    /**
     * Sets trackEnabled to true so the startup tab selection is not reported, and builds the
     * receiver once so the same instance is registered and unregistered on every resume and pause.
     */
    public IMSalesmanActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2979181)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2979181);
            return;
        }
        trackEnabled = true;
        imChatReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The "data" extra is parsed as JSON into EmployeeInfo; a parse exception is only
                // logged and leaves employeeInfo null, which ends handling without opening a chat.
                String data = intent.getStringExtra("data");
                EmployeeInfo employeeInfo = null;
                try {
                    employeeInfo = GsonProvider.getGson().fromJson(data, EmployeeInfo.class);
                } catch (Exception e) {
                    LogUtils.debug("从h5获取会话信息解析失败");
                }
                if (employeeInfo == null) {
                    return; // 没有相关跳转数据，不跳转。
                }
                // The poi id stays -1 if no tab has been shown yet, or if the salesman fragment is
                // not a TabBusinessManListFragment. The recent tab uses the current poi id parsed
                // as a long; the salesman tab uses the poi selected in that list. The comparisons
                // are by reference, which works because switchFragment always receives these same
                // field instances.
                long poiId = -1;
                if (currentFragment == imMessageFragment) {
                    poiId = ValueUtils.parseLongOrZero(DialectUtils.getCurrentPoiId());
                } else if (currentFragment == businessManFragment) {
                    if (businessManFragment instanceof TabBusinessManListFragment) {
                        poiId = ((TabBusinessManListFragment) businessManFragment).getSelectedPoiId();
                    }

                }
                XmSdkManager.getInstance().openSingleChat(IMSalesmanActivity.this, employeeInfo, poiId);
            }
        };
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5447312)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5447312);
        }
        return com.meituan.android.paladin.a.d(R.layout.activity_im_salesman);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8873314)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8873314);
            return;
        }
        super.onCreate(savedInstanceState);
        // The IM SDK is initialised with the application context before the tabs are built.
        XmSdkManager.getInstance().init(getApplicationContext());
        getToolbar().setVisibility(View.GONE);
        tabLayout = (MerchantTabLayout) findViewById(R.id.mt_tab);
        tabLayout.setTabCenterInParent(true);
        // Posted so it runs after the current layout pass; it zeroes only the right padding of the
        // inner scroll view and keeps the other three sides.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                HorizontalScrollView realTabLayout = tabLayout.getRealTabLayout();
                realTabLayout.setPadding(realTabLayout.getPaddingLeft(), realTabLayout.getPaddingTop(), 0, realTabLayout.getPaddingBottom());
            }
        });
        backButton = (ImageButton) findViewById(R.id.ib_back);
        complaintButton = (ImageView) findViewById(R.id.iv_complaint);
        // On recreation the fragment manager has already re-added fragments under the tags
        // "recentConsult" and "salesmanList". Both are hidden here so the tab selection below
        // shows exactly one. A tag that was never added leaves its field null, and the getters
        // create it later. currentFragment starts null on this path, so the first switch hides
        // nothing extra.
        if (savedInstanceState != null) {
            imMessageFragment = getSupportFragmentManager().findFragmentByTag("recentConsult");
            businessManFragment = getSupportFragmentManager().findFragmentByTag("salesmanList");
            FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
            if (imMessageFragment != null) {
                restoreTransaction.hide(imMessageFragment);
            }
            if (businessManFragment != null) {
                restoreTransaction.hide(businessManFragment);
            }
            restoreTransaction.commitAllowingStateLoss();
        } else {
            imMessageFragment = new TabMessageImFragment();
            businessManFragment = getBusinessManFragment();
        }
        // The tab must be selected before observeImRedPoint runs, and the badge is set on tab 0,
        // which initTabs has already added by then.
        backButton.setOnClickListener(this::onBackClicked);
        complaintButton.setOnClickListener(this::openComplaintHistory);
        //解析到底选择哪个tab
        selectTabFromIntent(getIntent());
        //监听IM服务咨询红点数据
        observeImRedPoint();
        DialectUtils.makeStatusBarTransparent(this);
        DialectUtils.setStatusBarColor2(this, R.color.color_F6F6F6);
    }

    /**
     * 默认展现最近咨询，可以通过带参tabIndex=salesmanList的Intent进入指定页面
     */
    private void selectTabFromIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 4776940)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 4776940);
            return;
        }
        // A missing intent or Uri, or any tabIndex other than "salesmanList", leaves tab 0. For
        // example, a Uri with query tabIndex=salesmanList selects index 1, while
        // tabIndex=recentConsult selects 0.
        int tab = 0;
        if (intent != null && intent.getData() != null) {
            String tabIndex = intent.getData().getQueryParameter("tabIndex");
            if (!TextUtils.isEmpty(tabIndex) && "salesmanList".equals(tabIndex)) {
                tab = 1;

            }
        }
        initTabs(tab);
    }

    private void initTabs(int tabToSelect) {
        if (PatchProxy.isSupport(new Object[]{tabToSelect}, this, changeQuickRedirect, 7542098)) {
            PatchProxy.accessDispatch(new Object[]{tabToSelect}, this, changeQuickRedirect, 7542098);
            return;
        }
        // Tabs are added in this order, so indices 0 and 1 match switchTab. A fragment is only
        // shown through this listener, so the listener must be attached before setSelectTab.
        tabLayout.addTab("最近咨询", null);
        tabLayout.addTab("我的业务员", null);
        tabLayout.setOnSelectTabListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // needTrack is the inverse of trackEnabled. The first callback sees true and
                // passes false, so the startup selection is not reported; trackEnabled then stays
                // false, so every later selection is reported.
                switchTab(tabLayout.getSelectIndex(), !trackEnabled);
                trackEnabled = false;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setSelectTab(tabToSelect);
    }

    /**
     * Records a click event, then opens the complaint history page through the webview route,
     * passing the url after ForwardRuleResolver has resolved it.
     */
    private void openComplaintHistory(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 16560123)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 16560123);
            return;
        }
        MerchantStatistics.writeClickTag("b_merchant_6ms2i1f5_mc", "c_merchant_vpl4r271");
        String url = "https://ecom.shop.example/meishi/complaint/history?noquery=1";
        Bundle bundle = new Bundle();
        bundle.putString("url", ForwardRuleResolver.resolveUrl(this, url));
        UriRouter.openUriWithBundle(this, Uri.parse("merchant://e.meituan.com/webview"), bundle);
    }

    /**
     * 切换fragment，加入一个flag做为tab切换需要
     */
    private void switchFragment(@NonNull Fragment fragment, String flag) {
        if (PatchProxy.isSupport(new Object[]{fragment, flag}, this, changeQuickRedirect, 7809824)) {
            PatchProxy.accessDispatch(new Object[]{fragment, flag}, this, changeQuickRedirect, 7809824);
            return;
        }
        // An already added fragment is only shown again. Otherwise it is added to fl_frag under
        // its tag, which is the tag onCreate looks up after recreation.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fl_frag, fragment, flag);
        }
        if (currentFragment != null && currentFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment);
        }

        currentFragment = fragment;
        // commitAllowingStateLoss lets the switch go through even after state has been saved; the
        // restore path in onCreate hides both tagged fragments and selects a tab again.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4352121)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4352121);
            return;
        }
        super.onPause();
        // Pairs with registerImReceiver in onResume, so each pause removes the registration made
        // by the resume before it.
        unregisterReceiver(imChatReceiver);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6453881)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6453881);
            return;
        }
        super.onResume();
        registerImReceiver();
    }

    /**
     * 在界面resume的时候注册接收h5打开IM的消息
     */
    private void registerImReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15332684)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15332684);
            return;
        }
        // On API 33 and above the receiver is registered as not exported. Below that, senders must
        // hold the named permission for their broadcast to be delivered.
        IntentFilter intentFilter = new IntentFilter("MERCHANT_CUSTOM_ACTION_OPEN_IM_CHAT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(imChatReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(imChatReceiver, intentFilter, "com.dianping.dppos.inner.push.permission", null);
        }
    }

    private void observeImRedPoint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2014699)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2014699);
            return;
        }
        // The view model is scoped to this activity, and the observer is tied to its lifecycle, so
        // updates arrive only while the activity is started.
        platformViewModel = ViewModelProviders.of(this).get(PlatformViewModel.class);
        platformViewModel.getImSalesmanRedPoint().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // A null, zero or negative count hides the badge on tab 0. Counts above 99 are
                // capped in the text: 150 shows "99+", and 7 shows "7".
                if (integer != null && integer > 0) {
                    tabLayout.setBadgeVisible(0, true);
                    tabLayout.setTabBubbuleTitle(0, integer > 99 ? "99+" : integer.toString());
                } else {
                    tabLayout.setBadgeVisible(0, false);
                }
            }
        });
    }

    private void switchTab(int index, boolean needTrack) {
        if (PatchProxy.isSupport(new Object[]{index, needTrack ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 6796050)) {
            PatchProxy.accessDispatch(new Object[]{index, needTrack ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 6796050);
            return;
        }
        // These tags must match the findFragmentByTag tags in onCreate. Any index other than 0 or
        // 1 falls back to the recent tab and is never reported.
        switch (index) {
            case 0: {
                switchFragment(getImMessageFragment(), "recentConsult");

                if (needTrack) {
                    //最近咨询tab点击埋点
                    MerchantStatistics.writeClickTag("b_merchant_josxrwy0_mc", "c_merchant_vpl4r271");
                }
            }
            break;
            case 1: {
                switchFragment(getBusinessManFragment(), "salesmanList");
                if (needTrack) {
                    //业务员tab点击埋点
                    MerchantStatistics.writeClickTag("b_merchant_g9lt97yg_mc", "c_merchant_vpl4r271");
                }
            }
            break;
            default:
                switchFragment(getImMessageFragment(), "recentConsult");
                break;
        }
    }

    private Fragment getImMessageFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5041549)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5041549);
        }
        // Creates the fragment lazily when the field is null, for example after a recreation where
        // it was never added, and keeps it in the field so later comparisons by reference hold.
        return imMessageFragment != null ? imMessageFragment : (imMessageFragment = new TabMessageImFragment());
    }

    private Fragment getBusinessManFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11542529)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11542529);
        }
        // Same lazy creation as the recent tab. The receiver's instanceof check relies on this
        // getter producing a TabBusinessManListFragment.
        return businessManFragment != null ? businessManFragment : (businessManFragment = new TabBusinessManListFragment());
    }

    private void onBackClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 11929829)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 11929829);
            return;
        }
        // Back only finishes this activity; the receiver is removed in onPause.
        finish();
    }
}
