/*
 * App market screen with two ViewPager pages, AppletListFragment.newInstance(0) and
 * newInstance(1). The user switches pages by swiping or by tapping the two tab labels. Every route
 * that changes the page calls initSelect, which colours the active tab green and the other one
 * 333333 grey, then asks the adapter to refresh its fragments. initView must run before initEvent,
 * because initEvent attaches the adapter and listeners to the views that initView looks up.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.adapter.AppletFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppletListActivity extends AppletBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private TextView tvAppletList;
    private TextView tvInstall;
    private AppletFragmentAdapter fragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9f3bed76fb4017da0d57e1b25472f817", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9f3bed76fb4017da0d57e1b25472f817");
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("应用市场");
        // Comes first so the pager and tab views exist before initTopBar, initEvent and initSelect
        // use them.
        initView();
        initTopBar();
        initEvent();
        // Sets the starting tab colours and refreshes the fragments for page 0 directly, without
        // relying on a page-change callback.
        initSelect(0);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "224b4624e67f4dbc9b954b506b0f1377", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "224b4624e67f4dbc9b954b506b0f1377");
            return;
        }
        this.viewPager = (ViewPager) findViewById(R.id.vp_applet_content);
        this.tvAppletList = (TextView) findViewById(R.id.view_applet_list);
        this.tvInstall = (TextView) findViewById(R.id.view_applet_install);
    }

    private void initEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b0fc8169b80304030b49a4f409a6b41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b0fc8169b80304030b49a4f409a6b41");
            return;
        }
        List<Fragment> fragmentList = new ArrayList();
        // The list order fixes page 0 as the applet list tab and page 1 as the install tab,
        // matching the indices used by the click handlers and initSelect.
        fragmentList.add(AppletListFragment.newInstance(0));
        fragmentList.add(AppletListFragment.newInstance(1));
        this.fragmentAdapter = new AppletFragmentAdapter(getSupportFragmentManager(), fragmentList);
        this.viewPager.setAdapter(this.fragmentAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "fd0db2bc5f7290626ad07da961bb35d0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "fd0db2bc5f7290626ad07da961bb35d0");
                } else {
                    // Both swipes and setCurrentItem calls that change the page arrive here.
                    AppletListActivity.this.initSelect(position);
                }
            }
        });
        this.viewPager.setCurrentItem(0);
        this.tvAppletList.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "78e90b427d78005ed8566aa2b8a5bd90", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "78e90b427d78005ed8566aa2b8a5bd90");
                    return;
                }
                // When the page actually changes, setCurrentItem also fires onPageSelected, so
                // tapping the inactive tab runs initSelect twice. The explicit call covers tapping
                // the tab that is already shown.
                AppletListActivity.this.viewPager.setCurrentItem(0);
                AppletListActivity.this.initSelect(0);
            }
        });
        this.tvInstall.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d0e93921e702aa00a58fa08f74093b19", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d0e93921e702aa00a58fa08f74093b19");
                    return;
                }
                AppletListActivity.this.viewPager.setCurrentItem(1);
                AppletListActivity.this.initSelect(1);
            }
        });
    }

    private void initSelect(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4d235d512d8c9c868ad15160a47979b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4d235d512d8c9c868ad15160a47979b2");
            return;
        }
        // Any position other than 0 is treated as the install tab.
        if (position == 0) {
            this.tvAppletList.setTextColor(getResources().getColor(R.color.biz_color_green));
            this.tvInstall.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            this.tvInstall.setTextColor(getResources().getColor(R.color.biz_color_green));
            this.tvAppletList.setTextColor(getResources().getColor(R.color.color_333333));
        }
        // Guards against calls made before initEvent creates the adapter. In onCreate's order it
        // is already set by the time initSelect(0) runs.
        if (this.fragmentAdapter != null) {
            this.fragmentAdapter.refreshFragments();
        }
    }

    /**
     * The layout must contain vp_applet_content, view_applet_list and view_applet_install, which
     * initView looks up.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.applet_activity_list;
    }
}
