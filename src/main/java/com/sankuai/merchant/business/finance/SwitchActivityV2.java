/*
 * Shows the child pages of one menu entry and switches among them with a row of tabs. onCreate
 * binds the tab row, LoadView and title, then handleIntent requests the sub-menus for the intent's
 * id. On success, createFragment builds one fragment and one tab per usable menu, adds all
 * fragments hidden and shows the first. A tab click finds the matching menu by name, calls
 * changeFragment with the tab's index in the row, moves the selected state and records an
 * analytics click. Each method first lets PatchProxy take over the call if a patch is registered.
 */
package com.sankuai.merchant.business.finance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.finance.data.MenuV2;
import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwitchActivityV2 extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment currently shown; changeFragment hides it before showing the target.
     */
    private Fragment mCurrentFragment;
    /**
     * Kept parallel to the children of mNavTab: index i of this list belongs to child i of the tab
     * row.
     */
    private List<Fragment> fragments;
    private LoadView mLoad;
    private LinearLayout mNavTab;
    /**
     * Replaced by the server list on success; the tab click listener searches it by name.
     */
    private List<MenuV2> menus;
    /**
     * Title prefix from the intent's name extra; when it is empty, updateTitle uses the tab name
     * alone.
     */
    private String switchTitle;
    private int menuId;
    private TextView mTitle;

    /**
     * With a prefix of A and a tab named B, this gives "A | B".
     */
    private static final String TITLE_FORMAT = "%s | %s";
    private List<TextView> tabs;
    /**
     * The tab currently drawn as selected, so the next click can clear it.
     */
    private View lastSelected;
    /**
     * Maps menu names to analytics ids used on tab clicks; a name not in the map yields a null id.
     */
    private static HashMap<String, String> nameCids = new HashMap<>();

    static {
        nameCids.put("mbills_combo", "pay_togroupbuy");
        nameCids.put("mbills_maiton_combo", "pay_tophonebuy");
        nameCids.put("mdorderlist_combo", "order_togroupbuy");
        nameCids.put("mktv_orderlist_combo", "order_toktv");
        nameCids.put("payment", "news_finance");
        nameCids.put("dealstatus", "news_project");
        nameCids.put("badfeedback", "news_feedback");
        nameCids.put("notice", "news_notice");
        nameCids.put("payment_detail", "news_finance_detail");
        nameCids.put("dealstatus_detail", "news_project_detail");
        nameCids.put("badfeedback_detail", "news_feedback_detail");
        nameCids.put("notice_detail", "news_notice_detail");
    }

    public SwitchActivityV2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f6cd27b30bf7e8739404623351a874b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f6cd27b30bf7e8739404623351a874b");
            return;
        }
        // The lists and the click listener are created in the constructor, so they exist before
        // onCreate and any network callback uses them.
        fragments = new ArrayList<>();
        menus = new ArrayList<>();
        tabs = new ArrayList<>();
        onTabClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0c038adc64a158152dcc799f48da6571", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0c038adc64a158152dcc799f48da6571");
                    return;
                }
                // The first menu whose name equals the clicked tab's tag wins and the loop stops;
                // createTabs sets each tag from the same name.
                for (MenuV2 menuV2 : menus) {
                    if (view.getTag().equals(menuV2.getName())) {
                        // The tab's position in the row serves as the fragment index, which lines
                        // up because createFragment adds a fragment and its tab together.
                        changeFragment(mNavTab.indexOfChild(view));
                        if (lastSelected != null) {
                            lastSelected.setSelected(false);
                        }
                        view.setSelected(true);
                        lastSelected = view;
                        String cid = nameCids.get(menuV2.getName());
                        AnalyticsTracker.trackClick(cid, cid, null, cid, null, view);
                        break;
                    }
                }
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "233f790003071d89924aa1c535f3673d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "233f790003071d89924aa1c535f3673d");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_activity);
        mNavTab = (LinearLayout) findViewById(com.sankuai.merchant.deal.R.id.layout_tab);
        mLoad = (LoadView) findViewById(com.sankuai.merchant.home.R.id.load);
        mTitle = (TextView) findViewById(R.id.activity_bridge_title);
        // Called last, after every view field it touches is bound.
        handleIntent();
    }


    private void handleIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63911241bc08d71103b0d77872ab2077", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63911241bc08d71103b0d77872ab2077");
            return;
        }
        Intent intent = getIntent();
        // Without an intent there is no menu id to load, so the none state shows the failure text
        // at once.
        if (intent == null) {
            mLoad.setNoneText("获取页面地址失败");
            mLoad.showNone();
            return;
        }
        switchTitle = intent.getStringExtra("name");
        // Defaults to -1 when the extra is absent; only ids of 0 or more start a request,
        // otherwise the screen stays as inflated.
        menuId = intent.getIntExtra("id", -1);
        if (menuId > -1) {
            new MerchantRequest<List<MenuV2>>(this)
                    .setCall(ApiFactory.getMenuApi().getSubMenus(menuId))
                    .setSuccessListener(new SuccessListener<List<MenuV2>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(@NonNull List<MenuV2> menuList) {
                            if (PatchProxy.isSupport(new Object[]{menuList}, this, changeQuickRedirect, false, "b0782807fe6b1b2d4201fef20ea0abd2", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{menuList}, this, changeQuickRedirect, false, "b0782807fe6b1b2d4201fef20ea0abd2");
                                return;
                            }
                            // The loading view is hidden before the fragments are built.
                            mLoad.hide();
                            menus = menuList;
                            createFragment();
                        }
                    })
                    .setCompleteListener(new CompleteListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onComplete() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cef14b619b83d7b5f20d20b1538987b8", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cef14b619b83d7b5f20d20b1538987b8");
                                return;
                            }
                            // Sets the LoadView to its none state with the failure text when the
                            // request completes.
                            mLoad.setNoneText("获取页面地址失败");
                            mLoad.showNone();
                        }
                    })
                    .start();
        }
    }

    private void createTabs(MenuV2 menuV2) {
        if (PatchProxy.isSupport(new Object[]{menuV2}, this, changeQuickRedirect, false, "20d137fcb523290915835bba949a9f67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{menuV2}, this, changeQuickRedirect, false, "20d137fcb523290915835bba949a9f67");
            return;
        }
        // Inflated without a parent; the layout params given to addView below decide its size.
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.switch_tab, null);
        // An empty name gets a fixed default label, while the tag keeps the raw name.
        tab.setText(TextUtils.isEmpty(menuV2.getName()) ? "开店宝" : menuV2.getName());
        tab.setTag(menuV2.getName());
        tab.setOnClickListener(onTabClickListener);
        tab.setGravity(Gravity.CENTER);
        tabs.add(tab);
        // Width 0 with weight 1 splits the row evenly; three tabs, for example, each take a third.
        mNavTab.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 创建Fragment
     */
    public void createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "105db2bdf84c9e81502867fd6a9e50d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "105db2bdf84c9e81502867fd6a9e50d9");
            return;
        }
        // The request callback can arrive after the activity has begun finishing; no fragments or
        // transaction are created then.
        if (isFinishing()) {
            return;
        }
        // 创建Fragment集合
        fragments.clear();
        // Old fragments and tab views are dropped before the loop adds new ones.
        mNavTab.removeAllViews();
        Fragment newFragment = null;
        for (MenuV2 menuV2 : menus) {
            Bundle args = new Bundle();
            args.putString("title", TextUtils.isEmpty(menuV2.getName()) ? "开店宝" : menuV2.getName());
            // A null result from FragmentFactory, or an empty menu name, skips that menu, so it
            // gets neither a fragment nor a tab; four menus with one unnamed give three tabs.
            newFragment = FragmentFactory.create(this, Uri.parse(menuV2.getJumpUrl()), args);
            if (newFragment != null && !TextUtils.isEmpty(menuV2.getName())) {
                fragments.add(newFragment);
                createTabs(menuV2);
            }
        }
        // When every menu was skipped, the none state explains that nothing can be shown.
        if (fragments.size() == 0) {
            mLoad.setNoneText("未获取到可展示的页面");
            mLoad.showNone();
            return;
        }
        // 选择Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments left in the container by an earlier instance, for example after the activity
        // is recreated, are removed in the same transaction so they do not overlap the new ones;
        // the list is null-checked before iteration.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getId() == com.sankuai.merchant.R.id.fragment_container) {
                    transaction.remove(f);
                }
            }
        }
        for (Fragment fragment : fragments) {
            // Each fragment is added with its hash code as its tag and hidden at once; only the
            // first is shown below.
            transaction.add(com.sankuai.merchant.R.id.fragment_container, fragment, String.valueOf(fragment.hashCode()));
            transaction.hide(fragment);
        }
        transaction.show(fragments.get(0));
        // Permits the commit even if the activity state was already saved, since this runs from a
        // network callback.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragments.get(0);
        // The tab row appears only with two or more pages; with one page it is hidden and no tab
        // is marked selected.
        if (fragments.size() > 1) {
            tabs.get(0).setSelected(true);
            lastSelected = tabs.get(0);
            mNavTab.setVisibility(View.VISIBLE);
        } else {
            mNavTab.setVisibility(View.GONE);
        }
        updateTitle(0);
    }

    public void changeFragment(int pos) {
        if (PatchProxy.isSupport(new Object[]{pos}, this, changeQuickRedirect, false, "5ede31d3989f7f268d9b51e70d0649da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pos}, this, changeQuickRedirect, false, "5ede31d3989f7f268d9b51e70d0649da");
            return;
        }
        // Positions past the end are ignored; with 2 fragments, for example, pos 2 returns without
        // change.
        if (pos > fragments.size() - 1) {
            return;
        }
        Fragment targetFragment = fragments.get(pos);
        if (targetFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides the shown fragment and shows the target in one commit, then records the target as
        // current.
        transaction.hide(mCurrentFragment).show(targetFragment).commitAllowingStateLoss();
        mCurrentFragment = targetFragment;
        updateTitle(pos);
    }

    private void updateTitle(int pos) {
        if (PatchProxy.isSupport(new Object[]{pos}, this, changeQuickRedirect, false, "06b1f60a3eabf61eb206f5116272447c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pos}, this, changeQuickRedirect, false, "06b1f60a3eabf61eb206f5116272447c");
            return;
        }
        // Only positions 0 and 1 change the title; selecting any other tab leaves the title as it
        // was.
        if (pos < 0 || pos > 1) {
            return;
        }
        // With fewer than two menus the title is left unchanged.
        if (menus.size() >= 2) {
            // The tab's tag is the raw menu name set in createTabs.
            String name = (String) mNavTab.getChildAt(pos).getTag();
            // 如果switchTitle不为空
            if (!TextUtils.isEmpty(switchTitle)) {
                name = String.format(TITLE_FORMAT, switchTitle, name);
            }
            if (mTitle != null) {
                mTitle.setText(name);
            }
        }
    }

    /**
     * Assigned in the constructor and shared by every tab built in createTabs.
     */
    public View.OnClickListener onTabClickListener;
}
