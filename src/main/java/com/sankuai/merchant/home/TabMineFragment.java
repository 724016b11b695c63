/*
 * Builds the mine tab: it inflates a layout, wires its rows to one click handler, and fills parts
 * of it from two requests started once the view exists. The settled-status result toggles the
 * qualification row; the menu-item result reveals optional ad and appeal rows and stores their
 * links for later clicks. onClick routes each row by view id, and several actions send logged-out
 * users to login first. onResume, onHiddenChanged and onStop share startTime to report page views
 * and stay durations. Each declared method first offers the call to PatchProxy and runs its own
 * body only when that is not supported.
 */
package com.sankuai.merchant.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyzeHelper;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.NetworkUtils;
import com.sankuai.merchant.coremodule.ui.widget.MTSettingView;
import com.sankuai.merchant.coremodule.ui.widget.MineAccountView;
import com.sankuai.merchant.enviroment.Environment;
import com.sankuai.merchant.enviroment.router.RouterIntent;
import com.sankuai.merchant.enviroment.service.EnvService;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.data.BizSettledStatus;
import com.sankuai.merchant.home.data.MenuItemData;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;
import com.sankuai.merchant.platform.base.upgrade.UpdateChecker;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

/**
 * 首页我的tab
 */
public class TabMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed to PatchProxy by every method together with that method's own number; this class
     * never assigns it, so any redirect depends on code outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private MineAccountView accountView;
    private MTSettingView qualificationView;
    private RelativeLayout adsView;
    private ImageView adsIcon;
    private TextView adsTitle;
    private RelativeLayout appealView;
    private ImageView appealIcon;
    private TextView appealTitle;

    /**
     * Page key derived from this fragment instance when the field is initialised; every Statistics
     * call passes it, so page views, module views, clicks and disappear events are grouped under
     * one key per instance.
     */
    private String analyticsTag = AppUtil.generatePageInfoKey(TabMineFragment.this);
    /**
     * Filled only by bindMenuItems; each stays null until the menu request succeeds with the
     * matching row, and the click handlers then open nothing.
     */
    private String adsLink, appealLink;
    /**
     * Wall-clock millis when the tab last became visible, set in onResume or
     * onHiddenChanged(false); onStop and onHiddenChanged(true) subtract it to get the stay
     * duration.
     */
    private long startTime;
    /**
     * Set true once the ad row is shown and never cleared, so each later return to visibility
     * reports the ad module view again.
     */
    private boolean adsExposed;

    public static TabMineFragment newInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 9421, new Class[0], TabMineFragment.class)) {
            return (TabMineFragment) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 9421, new Class[0], TabMineFragment.class);
        }
        // The argument Bundle is empty, and nothing in this class reads arguments back.
        TabMineFragment fragment = new TabMineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9422, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9422, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9423, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9423, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Passing false inflates without attaching to the container, leaving the fragment
        // framework to add the returned view.
        return inflater.inflate(R.layout.home_main_tab_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9424, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9424, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            // Views must be looked up before the two requests start, because their callbacks write
            // to qualificationView, adsView and appealView.
            super.onViewCreated(view, savedInstanceState);
            //初始化视图
            initViews(view);

            //获取认证信息
            loadSettledStatus();

            // Runs independently of the status request; the two may finish in either order since
            // each touches different rows.
            loadMenuItems();
        }
    }

    private void loadMenuItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9425, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9425, new Class[0], Void.TYPE);
        } else {
            // Only success is handled, so a failed menu load leaves the ad and appeal rows in
            // whatever state the layout gives them.
            new NetRequest.RequestBuilder<>(TabMineFragment.this)
                    .request(HomeApi.get().getMenuItemList())
                    .onSuccess(data -> onMenuItemsLoaded(data))
                    .start();
        }
    }

    private void onMenuItemsLoaded(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 9451, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 9451, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Casts the untyped success payload; a payload of another type would throw
        // ClassCastException here.
        bindMenuItems((MenuItemData) data);
    }

    private void bindMenuItems(MenuItemData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 9426, new Class[]{MenuItemData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 9426, new Class[]{MenuItemData.class}, Void.TYPE);
            return;
        }
        // A null payload leaves both optional rows untouched.
        if (data == null)
            return;
        // Each row appears only when its item is present and the matching legality flag is true;
        // nothing in this class ever hides either row again.
        if (data.getAdManage() != null && data.isLegalAds()) {
            adsView.setVisibility(View.VISIBLE);
            adsExposed = true;
            // Reports the ad module view at once on first display; onResume and onHiddenChanged
            // repeat it while adsExposed stays true.
            Statistics.getChannel("merchant").reportModuleView(analyticsTag, "b_o5n772t3", null, "c_c0f1v73e");
            MenuItemData.MenuItem temp = data.getAdManage();
            // A non-empty icon string is loaded as the image source with the default mipmap also
            // supplied; an empty or null one loads the default mipmap as the source itself.
            if (!TextUtils.isEmpty(temp.getIcon())) {
                Picasso.a(getContext()).a(temp.getIcon()).a(R.mipmap.home_mine_item_default_icon).a().e().a(adsIcon);
            } else {
                Picasso.a(getContext()).a(R.mipmap.home_mine_item_default_icon).a().e().a(adsIcon);
            }
            adsTitle.setText(temp.getTitle());
            // Stored for onAdsClick, which treats an empty value as nothing to open.
            adsLink = temp.getLink();
        }

        // Same rules as the ad row, but the appeal row sets no exposure flag and reports no module
        // view.
        if (data.getReportIllegal() != null && data.isLegalReport()) {
            appealView.setVisibility(View.VISIBLE);
            MenuItemData.MenuItem temp = data.getReportIllegal();
            if (!TextUtils.isEmpty(temp.getIcon())) {
                Picasso.a(getContext()).a(temp.getIcon()).a(R.mipmap.home_mine_item_default_icon).a().e().a(appealIcon);
            } else {
                Picasso.a(getContext()).a(R.mipmap.home_mine_item_default_icon).a().e().a(appealIcon);
            }
            appealTitle.setText(temp.getTitle());
            appealLink = temp.getLink();
        }
    }

    /**
     * 加载入驻认证状态
     */
    private void loadSettledStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9427, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9427, new Class[0], Void.TYPE);
        } else {
            // Unlike loadMenuItems, failures are routed too, so the qualification row can be
            // hidden on error.
            new NetRequest.RequestBuilder<>(TabMineFragment.this)
                    .request(HomeApi.get().getSettledStatusInfo())
                    .onSuccess(data -> onSettledStatusLoaded(data))
                    .onError(error -> onSettledStatusError(error))
                    .start();
        }
    }

    private void onSettledStatusLoaded(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 9450, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 9450, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Same unchecked cast as onMenuItemsLoaded.
        showQualification((BizSettledStatus) data);
    }

    private void onSettledStatusError(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 9449, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 9449, new Class[]{ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        handleSettledError(error);
    }

    /**
     * 显示入驻认证入口
     */
    private void showQualification(BizSettledStatus response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 9428, new Class[]{BizSettledStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 9428, new Class[]{BizSettledStatus.class}, Void.TYPE);
        } else {
            // Any successful status response shows the entry.
            qualificationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取入驻状态失败 隐藏入口
     */
    private void handleSettledError(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 9429, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 9429, new Class[]{ApiResponse.Error.class}, Void.TYPE);
        } else {
            // A null error or one without a message leaves the row as the layout or an earlier
            // success left it; only an error carrying text hides it.
            if (error == null || TextUtils.isEmpty(error.getMessage()))
                return;

            qualificationView.setVisibility(View.GONE);
        }
    }

    private boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 9430, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 9430, new Class[0], Boolean.TYPE);
        }
        EnvService service = Environment.getService();
        // A missing environment service counts as logged out, so callers send the user to login.
        return service != null && service.isLogin();
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9431, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9431, new Class[0], Void.TYPE);
        } else {
            // Only a visible tab starts a visit here; when the fragment is hidden,
            // onHiddenChanged(false) does the same work once the tab is shown.
            if (!isHidden()) {
                if (adsExposed) {
                    Statistics.getChannel("merchant").reportModuleView(analyticsTag, "b_o5n772t3", null, "c_c0f1v73e");
                }
                // Start of the visit whose length onStop or onHiddenChanged(true) later reports.
                startTime = System.currentTimeMillis();
                Statistics.getChannel("merchant").reportPageView(analyticsTag, "c_c0f1v73e", null);
            }
            super.onResume();
            // The account label is refreshed on every resume, so a login or logout made elsewhere
            // shows up on return; the activity check skips this when detached, since getString
            // needs an attached context.
            if (getActivity() != null) {
                final String infoTag;
                if (isLoggedIn()) {
                    String type = "";
                    String name = "";
                    EnvService envService = Environment.getService();
                    if (envService != null) {
                        Bundle bundle = envService.getExtras();
                        if (bundle != null) {
                            // Missing extras fall back to empty strings, so a logged-in user
                            // without extras sees " : "; with type "owner" and name "x" the label
                            // becomes "owner : x".
                            type = bundle.getString("type", "");
                            name = bundle.getString("name", "");
                        }
                    }
                    infoTag = type + " : " + name;
                } else {
                    // Logged-out users see the tip string instead of account details.
                    infoTag = getString(R.string.home_mine_account_tips);
                }
                accountView.setAccount(infoTag);
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9432, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9432, new Class[0], Void.TYPE);
        } else {
            super.onStart();
            // 页面可见时上报；切换tab时在onHiddenChanged中上报
            if (!hidden) {
                // onResume does not call trackPage, so this call and the one in onHiddenChanged
                // are the only page trackers.
                AnalyzeHelper.trackPage("merchant", "mytab", null);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9433, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9433, new Class[]{boolean.class}, Void.TYPE);
        } else {
            super.onHiddenChanged(hidden);
            // Showing the tab repeats onResume's visible-path work and also tracks the page,
            // because a tab switch arrives here rather than through onStart.
            if (!hidden) {
                if (adsExposed) {
                    Statistics.getChannel("merchant").reportModuleView(analyticsTag, "b_o5n772t3", null, "c_c0f1v73e");
                }
                startTime = System.currentTimeMillis();
                Statistics.getChannel("merchant").reportPageView(analyticsTag, "c_c0f1v73e", null);
                AnalyzeHelper.trackPage("merchant", "mytab", null);
            } else {
                // For example, startTime 10000 and a current time of 25000 give a duration of
                // 15000 ms in the disappear event.
                long duration = System.currentTimeMillis() - startTime;
                HashMap<String, Object> val = new HashMap<>();
                val.put("duration", duration);
                Statistics.getChannel("merchant").reportPageDisappear(analyticsTag, "c_c0f1v73e", val);
            }
        }
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9434, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9434, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Apart from account, qualification, ads and appeal, the rows are kept only as locals to
        // attach the listener.
        accountView = (MineAccountView) view.findViewById(R.id.layout_account);
        MTSettingView shopManageSetingView = (MTSettingView) view.findViewById(R.id.shop_manage);
        MTSettingView shareApp = (MTSettingView) view.findViewById(R.id.shareapp);
        MTSettingView callBd = (MTSettingView) view.findViewById(R.id.contactbd);
        MTSettingView serviceCenter = (MTSettingView) view.findViewById(R.id.servicecenter);
        MTSettingView setting = (MTSettingView) view.findViewById(R.id.setting);
        MTSettingView update = (MTSettingView) view.findViewById(R.id.update);
        MTSettingView about = ((MTSettingView) view.findViewById(R.id.about));
        qualificationView = (MTSettingView) view.findViewById(R.id.qualification);
        MTSettingView cooperation = (MTSettingView) view.findViewById(R.id.cooperate);
        adsView = (RelativeLayout) view.findViewById(R.id.ads_view);
        // The ad and appeal rows contain children with the same ids, so each lookup is scoped to
        // its row; searching from the root view would return the first match for both.
        adsIcon = adsView.findViewById(R.id.home_mine_icon);
        adsTitle = adsView.findViewById(R.id.home_mine_title);
        appealView = (RelativeLayout) view.findViewById(R.id.appeal_view);
        appealIcon = appealView.findViewById(R.id.home_mine_icon);
        appealTitle = appealView.findViewById(R.id.home_mine_title);
        // This fragment is the single listener for all rows, so onClick needs a branch for each id
        // wired here.
        shopManageSetingView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        callBd.setOnClickListener(this);
        serviceCenter.setOnClickListener(this);
        setting.setOnClickListener(this);
        shareApp.setOnClickListener(this);
        update.setOnClickListener(this);
        about.setOnClickListener(this);
        qualificationView.setOnClickListener(this);
        cooperation.setOnClickListener(this);
        adsView.setOnClickListener(this);
        appealView.setOnClickListener(this);
    }

    private void openCooperation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9435, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9435, new Class[0], Void.TYPE);
        } else {
            // Cooperation, shop management, contact, settings and account each check login first
            // and open the login screen instead when it fails.
            if (!isLoggedIn()) {
                IntentHelper.startLogin(getActivity());
            } else {
                IntentHelper.openUri(getActivity(), Uri.parse("https://deal.vendor.example/m/cooperation/contractlist"));
            }
        }
    }

    private void openShopManage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9436, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9436, new Class[0], Void.TYPE);
        } else {
            if (!isLoggedIn()) {
                IntentHelper.startLogin(getActivity());
            } else {
                // The continue parameter holds a percent-encoded URL whose own target is encoded a
                // second time, so each layer must keep its encoding level when edited.
                IntentHelper.openUri(getActivity(), Uri.parse("https://passport.vendor.example/account/loginbytoken?tokensource=ecomapp&service=shop&continue=https%3A%2F%2Fshop.vendor.example%2Fshop%2Fapp%2Fshop%2Fsettoken%3Ftarget%3Dhttps%253A%252F%252Fshop.vendor.example%252Fshop%252Fapp%252Fshop%252FshopAllInfo"));
            }
        }
    }

    public void shareApp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9437, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9437, new Class[0], Void.TYPE);
        } else {
            // No login check; the share action is tracked after the share screen is started.
            IntentHelper.startShareApp(getActivity());
            AnalyzeHelper.track("my_share", "my_share", null, "my_share", null);
        }
    }

    public void contactBd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9438, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9438, new Class[0], Void.TYPE);
        } else {
            if (!isLoggedIn()) {
                IntentHelper.startLogin(getActivity());
            } else {
                // Logged-out users never reach this screen; they are sent to login instead.
                IntentHelper.startContactBd(getActivity());
            }
        }
    }

    public void openAbout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9439, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9439, new Class[0], Void.TYPE);
        } else {
            IntentHelper.startAbout(getActivity());
        }
    }

    public void openSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9440, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9440, new Class[0], Void.TYPE);
        } else {
            if (!isLoggedIn()) {
                IntentHelper.startLogin(getActivity());
            } else {
                // Tracking runs only on the logged-in path.
                IntentHelper.startSetting(getActivity());
                AnalyzeHelper.track("my_setting", "my_setting", null, "my_setting", null);
            }
        }
    }

    public void openAccount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9441, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9441, new Class[0], Void.TYPE);
        } else {
            // Logged-out users go to login, and the my_account event fires only on the logged-in
            // path.
            if (!isLoggedIn()) {
                IntentHelper.startLogin(getActivity());
            } else {
                new RouterIntent.RouterBuilder().withContext(
                        getContext()
                ).withHost(
                        "merchant-user"
                ).withType(
                        "activity"
                ).withUrl(
                        "merchant://e.vendor.example/account"
                );
                AnalyzeHelper.track("my_account", "my_account", null, "my_account", null);
            }
        }
    }

    public void updateApp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9442, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9442, new Class[0], Void.TYPE);
        } else {
            // The tap is tracked whatever the update check finds.
            UpdateChecker.check(true, getActivity());
            AnalyzeHelper.track("my_update", "my_update", null, "my_update", null);
        }
    }

    public void openServiceCenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9443, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9443, new Class[0], Void.TYPE);
        } else {
            // The help-centre address comes from a string resource, unlike the hard-coded
            // cooperation and shop links.
            IntentHelper.openUri(getActivity(), Uri.parse(getString(R.string.biz_cs_center_url)));
            AnalyzeHelper.track("my_help", "my_help", null, "my_help", null);
        }
    }

    private void openQualification() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9444, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9444, new Class[0], Void.TYPE);
        } else {
            // Opened for a result with request code 110 and without a login check.
            IntentHelper.openUriForResult(getActivity(), Uri.parse("merchant://e.vendor.example/settled/qualification"), 110);
        }
    }

    private void onAdsClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9445, new Class[0], Void.TYPE);
        } else {
            // The click is reported before the link check, so taps count even when no link was
            // loaded.
            Statistics.getChannel("merchant").reportModuleClick(analyticsTag, "b_ymcvs2up", null, "c_c0f1v73e");
            if (!TextUtils.isEmpty(adsLink)) {
                IntentHelper.openUri(getActivity(), Uri.parse(adsLink));
            }
        }
    }

    private void onAppealClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9446, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9446, new Class[0], Void.TYPE);
        } else {
            // Same order as onAdsClick, reporting under its own module id.
            Statistics.getChannel("merchant").reportModuleClick(analyticsTag, "b_hcom7ynk", null, "c_c0f1v73e");
            if (!TextUtils.isEmpty(appealLink)) {
                IntentHelper.openUri(getActivity(), Uri.parse(appealLink));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9447, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9447, new Class[]{View.class}, Void.TYPE);
        } else {
            // Ids not listed here fall through and do nothing.
            if (v.getId() == R.id.shareapp) {
                shareApp();
            } else if (v.getId() == R.id.contactbd) {
                contactBd();
            } else if (v.getId() == R.id.servicecenter) {
                openServiceCenter();
            } else if (v.getId() == R.id.about) {
                openAbout();
            } else if (v.getId() == R.id.setting) {
                openSetting();
            } else if (v.getId() == R.id.layout_account) {
                openAccount();
            } else if (v.getId() == R.id.update) {
                updateApp();
            } else if (v.getId() == R.id.cooperate) {
                openCooperation();
            } else if (v.getId() == R.id.shop_manage) {
                openShopManage();
            } else if (v.getId() == R.id.qualification) {
                // Only the qualification branch tracks in onClick; the other handlers track inside
                // themselves or not at all.
                AnalyzeHelper.track(null, "my_tab", null, "click_license", null);
                openQualification();
            } else if (v.getId() == R.id.ads_view) {
                onAdsClick();
            } else if (v.getId() == R.id.appeal_view) {
                onAppealClick();
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9448, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9448, new Class[0], Void.TYPE);
        } else {
            // Mirrors onResume: a visible tab closes its visit with a duration event, sent before
            // super.onStop runs.
            if (!isHidden()) {
                long duration = System.currentTimeMillis() - startTime;
                HashMap<String, Object> val = new HashMap<>();
                val.put("duration", duration);
                Statistics.getChannel("merchant").reportPageDisappear(analyticsTag, "c_c0f1v73e", val);
            }
            super.onStop();
        }
    }
}
