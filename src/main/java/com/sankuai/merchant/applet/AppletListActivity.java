/*
 * Hosts a two-page ViewPager of applet lists plus two text tabs that switch pages and show which
 * page is current. onCreate inflates the layout, initView finds the pager and tabs, initEvent
 * builds the type-0 and type-1 AppletListFragment pages and wires the swipe and tab-click
 * listeners, and initSelect(0) marks the first tab. Every page change, by swipe or tap, ends in
 * initSelect, which recolours both tabs and asks the shared fragmentAdapter to refresh its
 * fragments. Each method body first asks the Robust PatchProxy whether a patch applies and runs
 * that patch instead when it does.
 */
package com.sankuai.merchant.applet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.adapter.AppletFragmentAdapter;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AppletListActivity extends BaseActivity {
    /**
     * Robust patch hook: when a patch is installed here, PatchProxy.isSupport returns true and
     * accessDispatch runs the patch in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private TextView tvAppletList;
    private TextView tvInstall;

    /**
     * 适配器
     */
    private AppletFragmentAdapter fragmentAdapter;

    public AppletListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b74c18f8d2b9c698a1731972cf34e31f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b74c18f8d2b9c698a1731972cf34e31f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4846c507c7ed23d77e448b447529a71f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4846c507c7ed23d77e448b447529a71f", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Order matters: initView must find the views before initEvent attaches the adapter
            // and listeners to them, and initSelect(0) runs last so fragmentAdapter already exists
            // and the first refresh actually happens.
            setContentView(R.layout.applet_activity_list);
            setTitle("小程序列表");
            initView();
            initEvent();
            initSelect(0);
        }
    }

    /**
     * desc:初始化
     */
    private void initEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d304f1eb4d2b399c7f7f775af14f1beb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d304f1eb4d2b399c7f7f775af14f1beb", new Class[0], Void.TYPE);
        } else {
            // List order fixes the tab mapping: index 0 is the type-0 list and index 1 the type-1
            // list, matching the positions the tab listeners pass to setCurrentItem and
            // initSelect.
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(AppletListFragment.newInstance(0));
            fragments.add(AppletListFragment.newInstance(1));
            fragmentAdapter = new AppletFragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(fragmentAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                /**
                 * 此方法是在状态改变的时候调用，其中state这个参数有三种状态（0，1，2）。state ==1的时辰默示正在滑动，
                 * state==2的时辰默示滑动完毕了，state==0的时辰默示什么都没做,就是停顿状态。
                 */
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                /**
                 * 当页面正在滑动的时候，会执行这个函数。position当前页面，及你点击滑动的页面，
                 * positionOffset当前页面偏移的百分比，positionOffsetPixels当前页面偏移的像素位置
                 */
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                /**
                 * 当新的页面被选中的时候，调用此方法，此方法是最常用的一种方法，因为在其中多数都是相应的对于页面的判断。
                 * 页面戳记
                 */
                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "854d3f72c08f985cad0b75a6359a1ed0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "854d3f72c08f985cad0b75a6359a1ed0", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        // Keeps the tab colours in step when the user swipes instead of tapping a
                        // tab.
                        initSelect(position);
                    }

                }
            });

            viewPager.setCurrentItem(0);

            tvAppletList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ee03fafef8b3d9c666790f5a37308ecc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ee03fafef8b3d9c666790f5a37308ecc", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // setCurrentItem does not report a selection when the pager is already on
                        // that page, so initSelect is also called directly; a tap that does change
                        // the page therefore runs initSelect twice, once here and once from
                        // onPageSelected.
                        viewPager.setCurrentItem(0);
                        initSelect(0);
                    }
                }
            });

            tvInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1f430454d970a29730a30ec412d6fc9e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1f430454d970a29730a30ec412d6fc9e", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Same pattern as the list tab, for page 1.
                        viewPager.setCurrentItem(1);
                        initSelect(1);
                    }
                }
            });
        }
    }

    /**
     * desc:tab切换
     */
    private void initSelect(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "95ff9569163b5a2349792cc87a753ff2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "95ff9569163b5a2349792cc87a753ff2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Any position other than 0 selects the install tab, so position 1 paints tvInstall
            // with biz_color_green and tvAppletList with color_333333, and position 0 does the
            // reverse.
            if (position == 0) {
                tvAppletList.setTextColor(getResources().getColor(R.color.biz_color_green));
                tvInstall.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                tvInstall.setTextColor(getResources().getColor(R.color.biz_color_green));
                tvAppletList.setTextColor(getResources().getColor(R.color.color_333333));
            }
            // Null only before initEvent has built the adapter; after that every selection
            // refreshes the fragments.
            if (fragmentAdapter != null) {
                fragmentAdapter.refreshFragments();
            }
        }
    }

    /**
     * desc:初始化
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "306cb1ad764840c3423953f9011a312e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "306cb1ad764840c3423953f9011a312e", new Class[0], Void.TYPE);
        } else {
            // These ids must exist in applet_activity_list, because initEvent dereferences all
            // three fields without null checks.
            viewPager = findViewById(R.id.vp_applet_content);
            tvAppletList = findViewById(R.id.view_applet_list);
            tvInstall = findViewById(R.id.view_applet_install);
        }
    }
}
