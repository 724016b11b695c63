/*
 * Hosts a tabbed record page whose tabs arrive through the VerifiedTabView callback onTabsLoaded.
 * onSetContentView wires the views and hands the account's edper to a VerifiedTabPresenter.
 * onTabsLoaded turns the returned tab array, or a built-in one- or two-tab fallback, into one
 * fragment per tab: a Titans web fragment for web-style URLs, otherwise a native
 * CouponVerifiedRecordFragment. Tab switches go through onTabSelected, which picks the info-bar
 * link by tab title and shows the refund entry only on the 团购 tab. On that tab a cache-disabled
 * MAPI request fetches the refund entry's title, link and red dot, and its callbacks act only when
 * they match pendingRequest.
 */
package com.dianping.tuan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.web.ui.NewNovaTitansFragment;
import com.dianping.base.widget.BadgeView;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.VerifiedTabDo;
import com.dianping.tuan.fragment.CouponVerifiedRecordFragment;
import com.dianping.tuan.widget.CustomScrollViewPager;
import com.dianping.tuan.widget.VerifyRecordTabPageIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

import java.util.ArrayList;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.LogWriter2;
import unnamed.MerchantContainerAdapter;
import unnamed.SharedPrefsUtil2;
import unnamed.TabFragmentPagerAdapter;
import unnamed.VerifiedTabPresenter;
import unnamed.VerifiedTabView;

public class NewVerifyRecordAndShanHuiActivity extends MerchantActivity implements VerifiedTabView, IContainerProvider {
    /**
     * 券验证记录页面顶部页签组件
     */
    public VerifyRecordTabPageIndicator indicator;
    /**
     * 页签配置信息数组
     */
    public VerifiedTabDo[] tabs;
    /**
     * 页签内容页
     */
    public CustomScrollViewPager pager;
    /**
     * 页签内容页Adapter
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * 页签对应的Fragment列表
     */
    public ArrayList<Fragment> fragments;
    /**
     * 是否有闪惠
     */
    public boolean hasHuiTab = false;
    /**
     * Clickable info bar that onTabSelected shows only on the 团购 and 闪惠 tabs; a click opens
     * currentUrl as it stands at click time.
     */
    public View infoView;
    /**
     * "我要退款"红点
     */
    public BadgeView redDot;
    /**
     * "我要退款"标题文本
     */
    public TextView titleView;
    /**
     * "我要退款"链接地址
     */
    public String refundUrl;
    /**
     * Shop id used in the refund link; onCreate fills it from shopConfig, and requestRedDot
     * overwrites it with the id it queries.
     */
    public String shopId = "";
    /**
     * 网络请求"我要退款"红点和标题
     */
    public CacheableResource pendingRequest;
    /**
     * 需要选中的页签下标，-1表示未指定
     */
    public int selectedTabIndex = -1;

    /**
     * 页面参数flag，与页签标题相同时选中该页签
     */
    public String flag = "";

    /**
     * 闪惠页签下信息栏的跳转地址
     */
    public String consumeListUrl = "https://merchant.example/mopay/dpAdmin/getConsumeList?bizType=10";
    /**
     * 团购页签下信息栏的跳转地址
     */
    public String consumeListScheme = "dpmer://consumelist";
    /**
     * 信息栏当前的跳转地址
     */
    public String currentUrl = consumeListScheme;
    /**
     * Holds the VerifiedTabPresenter created in onSetContentView, which is given this activity and
     * the account's edper.
     */
    public LogWriter2 refundHelper;

    /**
     * Appends one fragment per tab, so fragment i lines up with tab i only while fragments starts
     * empty. It loops over tabDos but reads the tabs field, which onTabsLoaded passes as the same
     * array. It returns without work if the list has not yet been created in onCreate.
     */
    private void createTabFragments(VerifiedTabDo[] tabDos) {
        if(fragments == null){
            return;
        }
        for(int i =0; i < tabDos.length; i++) {
            Fragment fragment;
            if(tabs[i].url != null && (tabs[i].url.startsWith("http") || tabs[i].url.startsWith("dpmer://web"))) {
                String url = tabs[i].url;
                // dpmer://web?url=... 取参数中的url加载
                if(tabs[i].url.startsWith("dpmer://web")){
                    url = Uri.parse(url).getQueryParameter("url");
                }

                Bundle args = new Bundle();
                args.putBoolean("showTitleBar", false);
                args.putBoolean("showActivityTitleBar", true);
                args.putString("url", url);
                MerchantContainerAdapter containerAdapter = new MerchantContainerAdapter(this, null, false, true);
                fragment = NewNovaTitansFragment.newInstance(args, containerAdapter);
            } else if(tabs[i].url != null && tabs[i].url.startsWith("dpmer://mtapicasso")){
                // dpmer://mtapicasso?url=... 取参数中的url加载，标题栏交给Activity显示
                String url = Uri.parse(tabs[i].url).getQueryParameter("url");
                Bundle args = new Bundle();
                args.putBoolean("showTitleBar", false);
                args.putBoolean("showActivityTitleBar", true);
                args.putString("notitlebar", "1");
                args.putString("url", url);
                MerchantContainerAdapter containerAdapter = new MerchantContainerAdapter(this, null, false, true);
                fragment = NewNovaTitansFragment.newInstance(args, containerAdapter);
            } else {
                // 其他情况使用native的「验券记录」页面
                fragment = new CouponVerifiedRecordFragment();
            }
            fragments.add(fragment);
        }
    }

    /**
     * 添加"我要退款"标题
     */
    private void addRefundEntry() {
        // Every right-side title bar item is cleared first, so the refund view ends up as the only
        // one there.
        getTitleBar().removeAllRightViewItem();
        View v = LayoutInflater.from(this).inflate(R.layout.coupon_title_bar, null, false);
        redDot = (BadgeView) v.findViewById(R.id.coupon_refund_red_dot);
        titleView = (TextView) v.findViewById(R.id.coupon_title_tv);
        redDot.hide();
        // The click reads refundUrl at click time, so later updates from the red-dot response take
        // effect without rebuilding the view.
        getTitleBar().addRightViewItem(v, "refund_entry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(refundUrl)));
            }
        });
    }

    /**
     * Toggles the existing refund view by its tag. If none exists yet, it is built only when it is
     * to be shown, so hiding never creates it.
     */
    private void setRefundEntryVisible(boolean isVisible) {
        View refundButton = getTitleBar().findRightViewItemByTag("refund_entry");
        if (refundButton != null) {
            refundButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            if(isVisible){
                addRefundEntry();
            }
        }
    }

    @Override
    public void onTabsLoaded(VerifiedTabDo[] tabs) {
        if (tabs != null && tabs.length > 0) {
            this.tabs = tabs;
            // 找到选中的Tab
            for (int i = 0; i < tabs.length; i++) {
                final VerifiedTabDo tab = tabs[i];
                // The loop does not stop at a match, so when several titles equal flag the last
                // one wins. With no match, selectedTabIndex stays -1.
                if(tab != null && tab.title.equals(flag)){
                    this.selectedTabIndex = i;
                }
            }
        } else {
            // 接口未返回页签时，使用默认的团购（及闪惠）页签
            VerifiedTabDo tab1 = new VerifiedTabDo();
            tab1.title = "团购";
            // hasHuiTab comes from the HasHui preference read in onSetContentView, so a second 闪惠
            // tab appears only when that flag was stored as true.
            if(hasHuiTab){
                VerifiedTabDo tab2 = new VerifiedTabDo();
                tab2.title = "闪惠";
                tab2.url = "https://merchant.example/mmopay/dpAdmin/apporderquerylatest?dateType=0";
                this.tabs = new VerifiedTabDo[]{tab1, tab2};
            }else{
                this.tabs = new VerifiedTabDo[]{tab1};
            }
        }
        createTabFragments(this.tabs);
        // 显示页签进行展示
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        };
        indicator.setOnPageChangeListener(listener);
        pager.setScrollable(false);
        // The flag-matched tab is selected only when it lies inside the array. For example, index
        // 2 with two tabs is skipped and the pager stays on its current item.
        if ((selectedTabIndex != -1) && (this.tabs.length > selectedTabIndex)) {
            indicator.setCurrentItem(selectedTabIndex);
        }
        // With a single tab, the indicator keeps whatever visibility the layout gives it.
        if (this.tabs.length > 1) {
            indicator.setVisibility(View.VISIBLE);
        }
        pager.setVisibility(View.VISIBLE);
        // 首次进入，延迟按当前选中的页签刷新视图
        pager.post(new Runnable() {
            @Override
            public void run() {
                onTabSelected(pager.getCurrentItem());
            }
        });
    }

    /**
     * 获取"我要退款"红点
     *
     * @param sid 门店id
     */
    public void requestRedDot(String sid) {
        // An empty id sends nothing and leaves shopId, the red dot and any pending request as they
        // are.
        if (!TextUtils.isEmpty(sid)) {
            shopId = sid;
            String url = "https://merchant.example/tuanRefund/refundmerchantreddotgn.bin?edper=" + accountService().getEdper() + "&shopids=" + sid;
            // The request is kept in pendingRequest so the finish and failure callbacks act only
            // on this latest one. A newer call replaces it, and responses to the older one are
            // then ignored.
            pendingRequest = mapiGet(this, url, CacheType.DISABLED);
            mapiService().exec(pendingRequest, this);
        }
    }

    /**
     * tab点击事件的回调
     * 1. 展示不同的消息提示
     * 2. 控制"我要退款"是否展示
     * 3. 当切换到"团购"的时候会触发"我要退款"的接口访问
     */
    public void onTabSelected(int position) {
        // Tabs are told apart by title, so a server tab titled 团购 or 闪惠 gets the same info bar and
        // refund behavior as the built-in ones.
        if ("团购".equals(tabs[position].title)) {
            currentUrl = consumeListScheme;
            infoView.setVisibility(View.VISIBLE);
            setRefundEntryVisible(true);
            // Each switch to this tab sends a fresh red-dot request for the static shop id set in
            // onCreate.
            refreshRedDot();
        } else if ("闪惠".equals(tabs[position].title)) {
            currentUrl = consumeListUrl;
            infoView.setVisibility(View.VISIBLE);
            setRefundEntryVisible(false);
        } else {
            infoView.setVisibility(View.GONE);
            setRefundEntryVisible(false);
        }
    }


    class TabPagerAdapter extends TabFragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position >= 0 && tabs != null && position < tabs.length) {
                // position is already below tabs.length here, so the modulo leaves it unchanged.
                // Out-of-range positions or a null tabs array return an empty title.
                return tabs[position % tabs.length].title.toUpperCase();
            } else {
                return "";
            }
        }

        @Override
        public int getCount() {
            // Reads tabs without a null check, so the adapter must not be attached to the pager
            // before onTabsLoaded sets tabs.
            return tabs.length;
        }

        @Override
        public Fragment getItem(int i) {
            if (fragments != null) {
                // Index i maps straight to the fragment that createTabFragments built for tab i.
                return fragments.get(i);
            } else {
                return null;
            }
        }

    }

    /**
     * === 生命周期 ===
     */


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that createTabFragments, which returns early on a null list, can fill it
        // when tabs arrive.
        fragments = new ArrayList<>();
        // A non-empty string shop id is preferred; otherwise the numeric id is turned into a
        // string. The id and shop name go into static fields of CouponVerifiedRecordFragment,
        // which refreshRedDot later reads.
        if (!TextUtils.isEmpty(shopConfig().getShopIdString())) {
            CouponVerifiedRecordFragment.shop_id = this.shopId = shopConfig().getShopIdString();
            CouponVerifiedRecordFragment.shop_name = shopConfig().getShopName();
        } else if (TextUtils.isEmpty(shopConfig().getShopIdString())) {
            CouponVerifiedRecordFragment.shop_id = this.shopId = shopConfig().getShopId() + "";
            CouponVerifiedRecordFragment.shop_name = shopConfig().getShopName();
        } else {
            CouponVerifiedRecordFragment.shop_id = "";
            CouponVerifiedRecordFragment.shop_name = "";
        }
        // Default refund link built with the chosen shop id. A valid red-dot response may replace
        // it, and a failed or unsuccessful response restores this form.
        refundUrl = "dpmer://web?url=https%3A%2F%2Fh5.merchant.example%2Fapp%2Fcs-fe-clienthub%2Frefund.html%23%2F%3FshopId%3D" + this.shopId;

    }

    @Override
    public void onSetContentView() {
        setContentView(R.layout.activity_verify_record);
        pager = (CustomScrollViewPager) findViewById(R.id.pager);
        indicator = (VerifyRecordTabPageIndicator) findViewById(R.id.indicator);
        pagerAdapter = new NewVerifyRecordAndShanHuiActivity.TabPagerAdapter(this.getSupportFragmentManager());
        //是否有闪惠
        hasHuiTab = SharedPrefsUtil2.getBoolean2(this, "HasHui", false);

        infoView = findViewById(R.id.info_text);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentUrl is the consume-list scheme or the web URL set by the last
                // onTabSelected call.
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                startActivity(it);
            }
        });

        refundHelper = new VerifiedTabPresenter(this);
        refundHelper.write(accountService().getEdper());
        if (getIntent() != null) {
            // flag is compared with tab titles in onTabsLoaded to choose the first selected tab;
            // without an intent it stays the empty string.
            flag = getStringParam("flag");
        }
    }

    /**
     * 请求失败
     *
     * @param apiRequest
     * @param apiResponse
     */
    @Override
    public void onRequestFailed(CacheableResource apiRequest, MsgResponse apiResponse) {
        // Only the pending red-dot request is handled. On failure the refund link falls back to
        // the default for shopId and the red dot is hidden, while the entry's visibility is left
        // unchanged.
        if (apiRequest == pendingRequest) {
            pendingRequest = null;
            refundUrl = "dpmer://web?url=https%3A%2F%2Fh5.merchant.example%2Fapp%2Fcs-fe-clienthub%2Frefund.html%23%2F%3FshopId%3D" + this.shopId;
            redDot.hide();
        }
    }

    @Override
    public void onRequestFinish(CacheableResource apiRequest, MsgResponse apiResponse) {
        if (apiRequest == pendingRequest) {
            pendingRequest = null;
            // The result is read as a DPObject with a boolean success and an object data that
            // carries title, url and showRedDot.
            DPObject dpResponse = (DPObject) apiResponse.result();
            // 请求成功
            if (dpResponse.getBoolean("success") && dpResponse.getObject("data") != null) {
                DPObject data = dpResponse.getObject("data");
                String title = data.getString("title");
                String url = data.getString("url");
                // Both title and url must be non-empty. Otherwise the refund entry is hidden and
                // refundUrl keeps its previous value.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    refundUrl = url;
                    titleView.setText(title);
                    if (data.getBoolean("showRedDot")) {
                        // 展示红点
                        redDot.setVisibility(View.VISIBLE);
                    } else {
                        // 隐藏红点
                        redDot.hide();
                    }
                    setRefundEntryVisible(true);
                } else {
                    setRefundEntryVisible(false);
                }
            } else {
                // An unsuccessful response or missing data only resets refundUrl; the entry's
                // title, red dot and visibility stay as they were.
                refundUrl = "dpmer://web?url=https%3A%2F%2Fh5.merchant.example%2Fapp%2Fcs-fe-clienthub%2Frefund.html%23%2F%3FshopId%3D" + this.shopId;
            }
        }
    }

    private void refreshRedDot() {
        // Uses the static shop id set in onCreate, which requestRedDot then copies into shopId
        // when it is non-empty.
        requestRedDot(CouponVerifiedRecordFragment.shop_id);
    }

    @NonNull
    @Override
    public IContainerAdapter getIContainerAdapter() {
        // Builds a new MerchantContainerAdapter on every call, with boolean arguments that differ
        // from the ones given to the tab web fragments.
        return new MerchantContainerAdapter(this, null, true, true);
    }
}
