/*
 * Hosts the data center screen, where four bottom tabs each switch one fragment in a single
 * container, and the last tab's label, icon and target come from a server setting. On create, the
 * setting held by DataCenterHelper configures that tab and the business fragment is shown at once.
 * A network request then fetches a fresh setting, saves it and may relabel the tab. Tab clicks go
 * through onClick, which reports analytics, moves the selection and calls showFragment, which
 * creates fragments by tag when first needed and hides the previous one. The shared flag
 * isShowGuide and mSettingUrl decide what the setting tab's fragment is when it is first built.
 */
package com.sankuai.merchant.business.datacenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.data.DataCenterSetting;
import com.sankuai.merchant.business.datacenter.fragment.BusinessAnalyseFragment;
import com.sankuai.merchant.business.datacenter.fragment.BusinessFragment;
import com.sankuai.merchant.business.datacenter.fragment.BusinessGuideFragment;
import com.sankuai.merchant.business.datacenter.fragment.PoiAnalyseFragment;
import com.sankuai.merchant.business.finance.FinanceFragmentFactory;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.ui.widget.FoodMarkTextView;
import com.sankuai.merchant.coremodule.ui.widget.MarkTextView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DataCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The TAB_ constants serve both as fragment-manager tags and as values of mCurrentTag, so
     * showFragment reuses a fragment found by its tag instead of adding another.
     */
    public static final String TAB_BUSINESS = "business";
    public static final String TAB_POI_ANALYSIS = "poi_analysis";
    public static final String TAB_WORK_ANALYSIS = "work_analysis";
    public static final String TAB_SETTING = "tab_setting";
    /**
     * Request code passed to NetRequest.request for the setting fetch.
     */
    private static final int DATA_SETTING_REQUEST_CODE = 1;
    /**
     * Static join point for onClick, built once in initJoinPoints and combined with each click's
     * arguments in onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    private MarkTextView mTabPoiAnalysis;
    private MarkTextView mTabOperate;
    private MarkTextView mTabWorkAnalysis;
    private FoodMarkTextView mTabSetting;
    /**
     * Tab view currently selected, compared by identity in onClick and getVal; it is null until
     * showDefaultFragment sets it to the business tab.
     */
    private View mCurrentTab;
    private LinearLayout mLayoutBottomMenu;
    /**
     * Fragment last shown by showFragment; it is the one refreshed where supported and hidden when
     * another tab is shown.
     */
    private Fragment mCurrentFragment;
    /**
     * Set to TAB_BUSINESS in onCreate before any fragment or request; the setting callback and
     * onWindowFocusChanged both call methods on it, so it must not be null when they run.
     */
    public String mCurrentTag;
    public DataCenterHelper mDataCenterHelper;
    /**
     * Target URL of the server-configured tab, used only when its fragment is built without the
     * guide.
     */
    private String mSettingUrl;
    //获取当前activity是否处于前台
    private boolean isFocus;

    /**
     * True while the setting tab should open the guide fragment; starts true and is cleared by
     * setDataToTabSetting only when an icon is available.
     */
    private boolean isShowGuide;

    /**
     * Created in the constructor but sent from onCreate; its callback uses mDataCenterHelper,
     * which exists only after onCreate has run.
     */
    private NetRequest<DataCenterSetting> mSettingRequest;

    static {
        // As in every method here, when PatchProxy reports support through changeQuickRedirect the
        // call is handed to PatchProxy.accessDispatch and the local body is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "90472d467f6fdfed3b77ab094aab87de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "90472d467f6fdfed3b77ab094aab87de", new Class[0], Void.TYPE);
        } else {
            initJoinPoints();
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DataCenterActivity.java", DataCenterActivity.class);
        // Describes the public onClick(View v) method of this class so that AspectHandler receives
        // a join point carrying its signature.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.DataCenterActivity", "android.view.View", "v", "", "void"), 161);
    }

    public DataCenterActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b201854bcffd0ab3dc8db0210244e9e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b201854bcffd0ab3dc8db0210244e9e3", new Class[0], Void.TYPE);
            return;
        }
        isFocus = false;
        isShowGuide = true;
        mSettingRequest = new NetRequest<>(new ResponseCallback<DataCenterSetting>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(DataCenterSetting setting) {
                if (PatchProxy.isSupport(new Object[]{setting}, this, changeQuickRedirect, false, "be62ae6be0213b43e430facb554a0bf5", 4611686018427387904L, new Class[]{DataCenterSetting.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{setting}, this, changeQuickRedirect, false, "be62ae6be0213b43e430facb554a0bf5", new Class[]{DataCenterSetting.class}, Void.TYPE);
                    return;
                }
                // Stored through the helper before any check, so the setting is saved even when
                // the tab is not updated below.
                mDataCenterHelper.saveSetting(setting);
                //如果默认展示了设置页面，则不需要展示Tab
                if (!mCurrentTag.equalsIgnoreCase(TAB_SETTING) && null != setting && null != setting.getMenu() && setting.isShow()) {
                    setDataToTabSetting(setting);
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f5c2bb82ccc8eb189f0cc3ccb13cd8ca", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f5c2bb82ccc8eb189f0cc3ccb13cd8ca", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacenter);
        // Order matters: the helper must exist before showLastSettingTabs reads the stored
        // setting, and mCurrentTag must be set before the request's callback compares it.
        mDataCenterHelper = new DataCenterHelper(this);
        mCurrentTag = TAB_BUSINESS;
        initView();
        showLastSettingTabs();
        // Sent after the stored tabs are shown, so the screen is usable before the response
        // arrives and the response can only relabel the setting tab.
        initTabSettingRequest();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c17f0b922eab24c52c8c4b87ed6570d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c17f0b922eab24c52c8c4b87ed6570d9", new Class[0], Void.TYPE);
            return;
        }
        mLayoutBottomMenu = (LinearLayout) findViewById(R.id.layout_bottom);
        mTabPoiAnalysis = (MarkTextView) findViewById(R.id.tab_poi_analysis);
        mTabOperate = (MarkTextView) findViewById(R.id.tab_operate);
        mTabWorkAnalysis = (MarkTextView) findViewById(R.id.tab_work_analysis);
        mTabSetting = (FoodMarkTextView) findViewById(R.id.tab_setting);

        // Each of the four tab views routes to onClick, which tells them apart by view id.
        mTabPoiAnalysis.setOnClickListener(this);
        mTabSetting.setOnClickListener(this);
        mTabOperate.setOnClickListener(this);
        mTabWorkAnalysis.setOnClickListener(this);
    }

    private void showLastSettingTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "828a4759e7b6445c96dc18cba47ac881", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "828a4759e7b6445c96dc18cba47ac881", new Class[0], Void.TYPE);
            return;
        }
        // Both branches of handleSettingData end by showing the business fragment, so a fragment
        // is on screen even with no stored setting.
        handleSettingData(mDataCenterHelper.getLastSetting());
        mLayoutBottomMenu.setVisibility(View.VISIBLE);
    }

    private void initTabSettingRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72ddca3d37dafc071786c7aa17bfb1c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72ddca3d37dafc071786c7aa17bfb1c9", new Class[0], Void.TYPE);
            return;
        }
        mSettingRequest.request(this, DATA_SETTING_REQUEST_CODE, MerchantApiProvider.getInstance().getDataCenterSetting());
    }

    private void showDefaultFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a73933d61d73855ff04b4735b3d2538", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a73933d61d73855ff04b4735b3d2538", new Class[0], Void.TYPE);
            return;
        }
        // init is true, so showFragment neither refreshes nor hides an earlier fragment, and the
        // business tab is marked selected to match.
        showFragment(TAB_BUSINESS, true);
        mCurrentTab = mTabOperate;
        mCurrentTab.setSelected(true);
    }

    private void showGuideTab() {
        // Only sets the flag; the setting tab's label and icon are left as they are, and the guide
        // is chosen the next time that tab's fragment is built.
        isShowGuide = true;
    }

    private void handleSettingData(DataCenterSetting setting) {
        if (PatchProxy.isSupport(new Object[]{setting}, this, changeQuickRedirect, false, "531ba9bac02adb3665c843cc7d48da61", 4611686018427387904L, new Class[]{DataCenterSetting.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{setting}, this, changeQuickRedirect, false, "531ba9bac02adb3665c843cc7d48da61", new Class[]{DataCenterSetting.class}, Void.TYPE);
            return;
        }
        // A null setting, a null menu or a setting not marked to show falls back to the guide;
        // otherwise the setting tab is configured first.
        if (null == setting || null == setting.getMenu() || !setting.isShow()) {
            showGuideTab();
            showDefaultFragment();
        } else {
            setTabFromSettingData(setting);
        }
    }

    private void setTabFromSettingData(DataCenterSetting setting) {
        if (PatchProxy.isSupport(new Object[]{setting}, this, changeQuickRedirect, false, "3ee8bf7fb493dbefe49677e643fa818e", 4611686018427387904L, new Class[]{DataCenterSetting.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{setting}, this, changeQuickRedirect, false, "3ee8bf7fb493dbefe49677e643fa818e", new Class[]{DataCenterSetting.class}, Void.TYPE);
            return;
        }
        setDataToTabSetting(setting);
        showDefaultFragment();
    }

    public void setDataToTabSetting(DataCenterSetting setting) {
        if (PatchProxy.isSupport(new Object[]{setting}, this, changeQuickRedirect, false, "442830565b9ffb2353e5a6b9ab65111b", 4611686018427387904L, new Class[]{DataCenterSetting.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{setting}, this, changeQuickRedirect, false, "442830565b9ffb2353e5a6b9ab65111b", new Class[]{DataCenterSetting.class}, Void.TYPE);
            return;
        }
        // Cleared first and set back by showGuideTab when the helper has no icon; for example a
        // setting with a menu but no icon keeps the guide and leaves the tab text and URL
        // unchanged.
        isShowGuide = false;
        Drawable drawable = mDataCenterHelper.getSettingIcon();
        if (drawable == null) {
            showGuideTab();
        } else {
            mTabSetting.setDrawable(drawable);
            // getMenu() is used without a check here; both callers in this class test it for null
            // before calling.
            mTabSetting.setText(setting.getMenu().getName());
            mSettingUrl = setting.getMenu().getUrl();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "045ad4c5fd41bb10ae67eaacc39ac31b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "045ad4c5fd41bb10ae67eaacc39ac31b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The aspect handler sees every click, including one on the tab already selected.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        AspectHandler.getInstance().handle(joinPoint, v);
        // Re-tapping the selected tab stops here: no report and no fragment change.
        if (mCurrentTab == v) return;
        // Reported before mCurrentTab moves, so the page value names the tab being left; for
        // example going from business to the POI tab sends page mainpage with the POI tab's name.
        mgeTabSelect(v);

        if (mCurrentTab != null) {
            mCurrentTab.setSelected(false);
        }
        mCurrentTab = v;
        mCurrentTab.setSelected(true);

        // Each of the four ids maps to its tab constant; init is false, so the outgoing fragment
        // is refreshed where supported and hidden.
        switch (v.getId()) {
            case R.id.tab_operate:
                showFragment(TAB_BUSINESS, false);
                break;
            case R.id.tab_poi_analysis:
                showFragment(TAB_POI_ANALYSIS, false);
                break;
            case R.id.tab_work_analysis:
                showFragment(TAB_WORK_ANALYSIS, false);
                break;
            case R.id.tab_setting:
                showFragment(TAB_SETTING, false);
                break;
        }
    }

    private void mgeTabSelect(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bf3dac43b2aaf679127e68afbf58740c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bf3dac43b2aaf679127e68afbf58740c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Label comes from the helper's tabNames table, keyed by the clicked view's id.
        String str = DataCenterHelper.tabNames.get(v.getId());
        AnalyticsReporter.report(null, "datacenterpage", getVal(), str, null);
    }

    private HashMap<String, Object> getVal() {
        HashMap<String, Object> values;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b8e29b6534b23e9178f75e1ca5affee", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b8e29b6534b23e9178f75e1ca5affee", new Class[0], HashMap.class);
        }
        values = new HashMap<>();
        // Stays empty when no tab is selected yet or mCurrentTab matches none of the four views.
        String pageName = "";
        if (mCurrentTab == mTabOperate) {
            pageName = "mainpage";
        } else if (mCurrentTab == mTabPoiAnalysis) {
            pageName = "poipage";
        } else if (mCurrentTab == mTabWorkAnalysis) {
            pageName = "dealpage";
        } else if (mCurrentTab == mTabSetting) {
            pageName = "suggestpage";
        }
        values.put("page", pageName);
        return values;
    }

    private void showFragment(String tag, boolean init) {
        if (PatchProxy.isSupport(new Object[]{tag, new Byte(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51f7454bbe139b3a00c3ee53313a5d76", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Byte(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51f7454bbe139b3a00c3ee53313a5d76", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null or empty tag falls back to the business tab.
        if (TextUtils.isEmpty(tag)) {
            tag = TAB_BUSINESS;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        // A fragment is created only the first time its tag is shown; later calls show the
        // existing one if it is hidden.
        if (fragment == null) {
            fragment = addFragmentToContainer(ft, tag);
        } else {
            if (fragment.isHidden()) {
                ft.show(fragment);
            }
        }
        //非初始化时才刷新
        if (!init && null != mCurrentFragment && (fragment != mCurrentFragment)) {
            // Only a POI or business analysis fragment gets a refresh call on its way out; other
            // fragments are just hidden.
            if (mCurrentFragment instanceof PoiAnalyseFragment) {
                ((PoiAnalyseFragment) mCurrentFragment).refreshStoreFragment();
            } else if (mCurrentFragment instanceof BusinessAnalyseFragment) {
                ((BusinessAnalyseFragment) mCurrentFragment).refreshCurrentBiz();
            }
            ft.hide(mCurrentFragment);
        }

        mCurrentFragment = fragment;
        mCurrentTag = tag;

        // commitAllowingStateLoss lets the switch go through even after the activity's state is
        // saved, at the cost of the change being lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    private Fragment addFragmentToContainer(FragmentTransaction ft, String tag) {
        Fragment fragment = null;
        if (PatchProxy.isSupport(new Object[]{ft, tag}, this, changeQuickRedirect, false, "2116160ba42f09889bc219fe4a455056", 4611686018427387904L, new Class[]{FragmentTransaction.class, String.class}, Fragment.class)) {
            fragment = (Fragment) PatchProxy.accessDispatch(new Object[]{ft, tag}, this, changeQuickRedirect, false, "2116160ba42f09889bc219fe4a455056", new Class[]{FragmentTransaction.class, String.class}, Fragment.class);
        } else {
            // The tag is first mapped to a number 0 to 3; any other tag leaves -1, which matches
            // no case below and leaves fragment null.
            int type = -1;
            switch (tag) {
                case TAB_BUSINESS:
                    type = 0;
                    break;
                case TAB_POI_ANALYSIS:
                    type = 1;
                    break;
                case TAB_WORK_ANALYSIS:
                    type = 2;
                    break;
                case TAB_SETTING:
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    fragment = new BusinessFragment();
                    break;
                case 1:
                    fragment = new PoiAnalyseFragment();
                    break;
                case 2:
                    fragment = new BusinessAnalyseFragment();
                    break;
                case 3:
                    // The choice is fixed when the setting fragment is first created; later
                    // changes to isShowGuide do not replace a fragment that showFragment already
                    // finds by tag.
                    if (isShowGuide) {
                        fragment = new BusinessGuideFragment();
                    } else {
                        fragment = FinanceFragmentFactory.create(this, mSettingUrl, "", true);
                    }
                    break;
            }
            // Added with its tag so the next showFragment call finds it instead of creating
            // another.
            ft.add(R.id.data_center_container, fragment, tag);
        }
        return fragment;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "766321d9aaf71aaec0524e066e3878eb", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "766321d9aaf71aaec0524e066e3878eb", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // isFocus is set when focus is gained; losing focus does not reset it here, so after the
        // first gain getFocus returns true.
        if (hasFocus) {
            isFocus = true;
            Fragment fragment = null;
            // Only the setting tab while isShowGuide is true looks up a fragment; any other case
            // leaves fragment null and the instanceof check below fails.
            switch (mCurrentTag) {
                case TAB_SETTING:
                    if (isShowGuide) {
                        fragment = getSupportFragmentManager().findFragmentByTag(TAB_SETTING);
                    }
                    break;
            }
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    }

    /**
     * Implemented by a fragment that should reload when the window regains focus while the setting
     * tab shows the guide.
     */
    public interface Refreshable {
        public void refresh();
    }

    public boolean getFocus() {
        return isFocus;
    }
}
