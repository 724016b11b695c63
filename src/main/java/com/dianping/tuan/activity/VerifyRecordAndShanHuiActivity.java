/*
 * Hosts a tabbed pager of verification records, and manages a refund entry in the title bar.
 * onSetContentView finds the views, reads the HasHui preference and the "flag" parameter, and
 * hands the edper to a VerifiedTabPresenter. onTabsLoaded, the VerifiedTabView callback, fixes the
 * tab list and builds one fragment per tab from its url. Every tab change, including the first
 * shown tab through a posted runnable, goes through onTabSelected. The "团购" tab shows the refund
 * entry and sends a red-dot request, and the reply sets the entry's title, link and dot.
 * onTabsLoaded and onTabSelected use views assigned in onSetContentView.
 */
package com.dianping.tuan.activity;

import android.content.Intent;
import com.dianping.tuan.activity.VerifyRecordAndShanHuiActivity.TabPagerAdapter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.PicassoFragment;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.web.ui.NovaTitansFragment;
import com.dianping.base.widget.BadgeView;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.VerifiedTabDo;
import com.dianping.tuan.fragment.CouponVerifiedRecordFragment;
import com.dianping.tuan.widget.CustomScrollViewPager;
import com.dianping.tuan.widget.VerifyRecordTabPageIndicator;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.CacheableResource;
import unnamed.LogWriter2;
import unnamed.MsgResponse;
import unnamed.SharedPrefsUtil2;
import unnamed.TabFragmentPagerAdapter;
import unnamed.VerifiedTabPresenter;
import unnamed.VerifiedTabView;

public class VerifyRecordAndShanHuiActivity extends MerchantActivity implements VerifiedTabView {

    /**
     * One fragment per tab, in tab order. The adapter reads it by position, so its size must match
     * tabs.length.
     */
    public ArrayList<Fragment> fragments;

    public CustomScrollViewPager viewPager;
    public VerifyRecordTabPageIndicator tabIndicator;
    public TabPagerAdapter tabAdapter;
    /**
     * Declared as LogWriter2 but holds the VerifiedTabPresenter built in onSetContentView.
     */
    public LogWriter2 shanHuiPresenter;
    /**
     * Used only when no tabs are loaded, to decide whether the default list gets a second tab.
     */
    public boolean hasHui = false;    // 标识是否有闪惠的变量

    /**
     * Assigned only in onTabsLoaded. It must be set before the adapter is attached, because
     * getCount reads its length.
     */
    public VerifiedTabDo[] tabs;
    public String shopId = "";  //  门店Id
    /**
     * The red-dot request in flight. It is matched by identity in the callbacks and then cleared.
     */
    public CacheableResource redDotRequest;
    /**
     * The link the refund entry opens. It starts as a default built from shopId and is replaced by
     * a url from the server.
     */
    public String refundUrl;
    public BadgeView refundRedDot;
    public TextView titleText;


    class TabPagerAdapter extends TabFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return VerifyRecordAndShanHuiActivity.this.fragments != null ? VerifyRecordAndShanHuiActivity.this.fragments.get(position) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range position gives an empty title. Valid titles are upper-cased for the
            // indicator.
            if (position < 0 || tabs == null || position >= tabs.length)
                return "";
            return tabs[position % tabs.length].title.toUpperCase();
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }

    private void addTabFragments(VerifiedTabDo[] tabs) {
        if (fragments == null)
            return;

        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = null;
            if (this.tabs[i].url != null && (this.tabs[i].url.startsWith("http") || this.tabs[i].url.startsWith("dpmer://web"))) {
                fragment = Fragment.instantiate(this, NovaTitansFragment.class.getName());
                String url = this.tabs[i].url;
                if (this.tabs[i].url.startsWith("dpmer://web")) {
                    url = Uri.parse(url).getQueryParameter("url");
                }
                Bundle args = new Bundle();
                // The fragment hides its own title bar and keeps the activity's title bar.
                args.putBoolean("showTitleBar", false);
                args.putBoolean("showActivityTitleBar", true);
                args.putString("url", url);
                fragment.setArguments(args);
            } else if (this.tabs[i].url != null && this.tabs[i].url.startsWith("dpmer://mtapicasso")) {
                fragment = Fragment.instantiate(this, PicassoFragment.class.getName());
                Bundle args = new Bundle();
                args.putBoolean("showTitleBar", false);
                args.putBoolean("showActivityTitleBar", true);
                args.putString("notitlebar", "1");
                args.putString("url", Uri.parse(this.tabs[i].url).getQueryParameter("url"));
                fragment.setArguments(args);
            } else {
                fragment = new CouponVerifiedRecordFragment();
            }

            fragments.add(fragment);
        }
    }

    /**
     * Replaces every right-side title bar item with the inflated refund view. The view is tagged
     * "refund_entry" so setRefundEntryVisible can find it again. The dot starts hidden, and
     * titleText and refundRedDot are filled later by onRequestFinish.
     */
    private void addRefundEntry() {
        getTitleBar().removeAllRightViewItem();
        View rightView = LayoutInflater.from(this).inflate(R.layout.coupon_title_bar, null);
        refundRedDot = (BadgeView) rightView.findViewById(R.id.coupon_refund_red_dot);
        titleText = (TextView) rightView.findViewById(R.id.coupon_title_tv);
        refundRedDot.hide();
        getTitleBar().addRightViewItem(rightView, "refund_entry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refundUrl is read at click time, so the latest link from the red-dot reply is
                // used.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(refundUrl)));
            }
        });
    }

    /**
     * The entry is created only when it must be shown. Hiding it before it exists does nothing.
     */
    private void setRefundEntryVisible(boolean visible) {
        View refundItem = getTitleBar().findRightViewItemByTag("refund_entry");
        if (refundItem != null) {
            refundItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            addRefundEntry();
        }
    }



    @Override
    public void onTabsLoaded(VerifiedTabDo[] tabs) {
        // With null or empty tabs, the defaults are a url-less "团购" tab, which gives a coupon
        // fragment, plus a "闪惠" web tab when hasHui is set. The flag is matched only against
        // loaded tabs.
        if (tabs == null || tabs.length <= 0) {
            VerifiedTabDo tabOne = new VerifiedTabDo();
            tabOne.title = "团购";
            if (hasHui) {
                VerifiedTabDo tabTwo = new VerifiedTabDo();
                tabTwo.title = "闪惠";
                tabTwo.url = "https://e.dianping.com/mmopay/dpAdmin/apporderquerylatest?dateType=0";
                this.tabs = new VerifiedTabDo[]{tabOne, tabTwo};
            } else {
                this.tabs = new VerifiedTabDo[]{tabOne};
            }
        } else {
            this.tabs = tabs;
            for (int i = 0; i < tabs.length; i++) {
                VerifiedTabDo tabDo = tabs[i];
                // If several titles equal flag, the last matching index wins.
                if (tabDo != null && tabDo.title.equals(flag)) {
                    selectedTabIndex = i;
                }
            }
        }

        // fragments are filled before the adapter is attached, because getItem reads them.
        addTabFragments(this.tabs);
        viewPager.setAdapter(tabAdapter);
        tabIndicator.setViewPager(viewPager);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        tabIndicator.setOnPageChangeListener(listener);
        // Swiping between pages is turned off, so pages change only through the indicator.
        viewPager.setScrollable(false);
        // The flag's tab is selected only if it is in range. If nothing matched, the index stays
        // -1.
        if (selectedTabIndex != -1 && this.tabs.length > selectedTabIndex) {
            tabIndicator.setCurrentItem(selectedTabIndex);
        }
        // The indicator is shown only when there are two or more tabs.
        if (this.tabs.length > 1) {
            tabIndicator.setVisibility(View.VISIBLE);
        }
        viewPager.setVisibility(View.VISIBLE);
        // Posted so it runs after the pager and indicator are attached. It applies the
        // title-bar state of the currently shown tab.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                onTabSelected(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * 根据有无红点请求接口获取标题和链接
     */
    public void requestRefundRedDot(String shopids) {
        // An empty shopids sends nothing. Otherwise shopId is updated, and the request skips the
        // cache so the dot follows the server each time.
        if (!TextUtils.isEmpty(shopids)) {
            shopId = shopids;
            redDotRequest = mapiGet(this, "https://e.dianping.com/tuanRefund/refundmerchantreddotgn.bin?edper=" + accountService().getEdper() + "&shopids=" + shopids, CacheType.DISABLED);
            // 发起请求获取标题和红点显示
            mapiService().exec(redDotRequest, this);
        }
    }

    /**
     * The index of the tab whose title equals flag, or -1 if none matched.
     */
    public int selectedTabIndex = -1;
    public String flag = "";
    public String consumeListWebUrl = "https://e.dianping.com/mopay/dpAdmin/getConsumeList?bizType=10";
    public String consumeListScheme = "dpmer://consumelist";
    /**
     * The target the info view opens on click. It switches between the consume list scheme and the
     * web list on each tab change.
     */
    public String infoUrl = consumeListScheme;
    public View infoView;

    /**
     * The tab title decides what happens. "团购" points the info view at the scheme, shows the
     * refund entry and refreshes the dot. "闪惠" points the info view at the web list and hides the
     * entry. Any other title hides both. For example, with tabs [团购, 闪惠], position 1 sets infoUrl
     * to consumeListWebUrl.
     */
    public void onTabSelected(int index) {
        if ("团购".equals(tabs[index].title)) {
            infoUrl = consumeListScheme;
            infoView.setVisibility(View.VISIBLE);
            // 设置团购标签红点可见and获取团购标签标题
            setRefundEntryVisible(true);
            refreshRefundRedDot();
        } else if ("闪惠".equals(tabs[index].title)) {
            infoUrl = consumeListWebUrl;
            infoView.setVisibility(View.VISIBLE);
            setRefundEntryVisible(false);
        } else {
            infoView.setVisibility(View.GONE);
            // 隐藏退单入口
            setRefundEntryVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new ArrayList<Fragment>();
        // 设置退单的跳转地址
        if (!TextUtils.isEmpty(shopConfig().j())) {
            shopId = shopConfig().j();
            CouponVerifiedRecordFragment.shop_id = shopConfig().j();
            CouponVerifiedRecordFragment.shop_name = shopConfig().g();
        } else if (TextUtils.isEmpty(shopConfig().j())) {
            shopId = shopConfig().i() + "";
            CouponVerifiedRecordFragment.shop_id = shopConfig().i() + "";
            CouponVerifiedRecordFragment.shop_name = shopConfig().g();
        } else {
            CouponVerifiedRecordFragment.shop_id = "";
            CouponVerifiedRecordFragment.shop_name = "";
        }
        // The default refund link, with shopId appended. The same string is rebuilt when a red-dot
        // reply is unsuccessful or fails.
        refundUrl = "dpmer://web?url=https%3A%2F%2Fh5.dianping.com%2Fapp%2Fcs-fe-clienthub%2Frefund.html%23%2F%3FshopId%3D" + shopId;
    }

    @Override
    public void onSetContentView() {
        setContentView(R.layout.activity_verify_record);
        // 1.初始化团购标题闪惠标题所需的控件
        viewPager = (CustomScrollViewPager) findViewById(R.id.pager);
        tabIndicator = (VerifyRecordTabPageIndicator) findViewById(R.id.indicator);
        // 2.适配器设置
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        //3.根据有无“HasHui”加载团购和闪惠
        hasHui = SharedPrefsUtil2.getBoolean2(this, "HasHui", false);

        //初始化whole info
        infoView = findViewById(R.id.info_text);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(infoUrl));
                startActivity(intent);
            }
        });
        shanHuiPresenter = new VerifiedTabPresenter(this);
        // The presenter receives the account's edper, and onTabsLoaded is the callback that builds
        // the tabs.
        shanHuiPresenter.write(accountService().getEdper());

        if (getIntent() != null) {
            flag = getStringParam("flag");
        }
    }

    // 根据门店Id刷新退单入口的标题和红点
    private void refreshRefundRedDot() {
        // Passes the static shop_id from onCreate. requestRefundRedDot then copies it into shopId.
        requestRefundRedDot(CouponVerifiedRecordFragment.shop_id);
    }


    /**
     * 同时更新有无门店红点
     */
    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (request == redDotRequest) {
            redDotRequest = null;
            DPObject result = (DPObject) response.result();
            // A reply with success and a data object keeps the entry only if both title and url
            // are non-empty, and sets the dot from showRedDot. Otherwise the entry is hidden.
            // Without success or data, only refundUrl falls back to the default, and the entry and
            // dot stay as they were.
            if (result.s("success") && result.z("data") != null) {
                DPObject data = result.z("data");
                String title = data.B("title");
                String url = data.B("url");
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    refundUrl = url;
                    titleText.setText(title);
                    if (data.s("showRedDot")) {
                        refundRedDot.setVisibility(View.VISIBLE);
                    } else {
                        refundRedDot.hide();
                    }
                    setRefundEntryVisible(true);
                } else {
                    setRefundEntryVisible(false);
                }
            } else {
                // data为空时使用默认的退单跳转地址
                refundUrl = "dpmer://web?url=https%3A%2F%2Fh5.dianping.com%2Fapp%2Fcs-fe-clienthub%2Frefund.html%23%2F%3FshopId%3D" + shopId;
            }
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
        // A failed request resets the link to the default and hides the dot. The entry's
        // visibility does not change.
        if (request == redDotRequest) {
            redDotRequest = null;
            refundUrl = "dpmer://web?url=https%3A%2F%2Fh5.dianping.com%2Fapp%2Fcs-fe-clienthub%2Frefund.html%23%2F%3FshopId%3D" + shopId;
            refundRedDot.hide();
        }
    }
}
