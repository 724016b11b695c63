/*
 * Hosts a bundle management screen: a tab strip and ViewPager with one page per constant of
 * AlitaTemplateFileTreeTab, under an ActionBarView built in code. onCreate stacks the action bar
 * above the inflated page layout inside a vertical LinearLayout. If setting that content fails, it
 * falls back to the bare layout and then to finishing, and afterwards calls initView to title the
 * bar and attach the pager adapter. The adapter follows the enum's declaration order for count,
 * titles and fragments, so tab position i maps to values()[i]. The action bar's left button routes
 * to onBackPressed and the right one does nothing.
 */
package com.sankuai.waimai.alita.assistant.bundle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.alita.assistant.platform.ActionBarView;

public class AlitaBundleManageActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActionBarView mActionBarView;

    /**
     * Maps pager positions straight onto AlitaTemplateFileTreeTab.values(), so adding, removing or
     * reordering enum constants changes the tabs and their order with no edit here.
     */
    public class AlitaFileTreePagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Position 1, for example, shows the title of the second declared constant.
         */
        @Override
        public CharSequence getPageTitle(int i) {
            Object[] objArr = {Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return (CharSequence) (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "457f359a3a1acf411969f501601160b1", 4611686018427387904L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "457f359a3a1acf411969f501601160b1") : AlitaTemplateFileTreeTab.values()[i].title);
        }

        /**
         * Tab count equals the number of constants, which keeps i in bounds for getPageTitle and
         * getItem since the pager only asks for positions below this count.
         */
        @Override
        public int getCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0d9f9a24e8cdc24e5701ffc75ff9170", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0d9f9a24e8cdc24e5701ffc75ff9170")).intValue() : AlitaTemplateFileTreeTab.values().length;
        }

        /**
         * Builds a fresh fragment for the tab; FragmentPagerAdapter calls this only when the
         * FragmentManager does not already hold a fragment for that position, so pages are not
         * rebuilt on every swipe.
         */
        @Override // android.support.v4.app.FragmentPagerAdapter
        public Fragment getItem(int i) {
            Object[] objArr = {Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return (Fragment) (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea77721a28bdf3e870e4f1f8c55ac95c", 4611686018427387904L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea77721a28bdf3e870e4f1f8c55ac95c") : AlitaTemplateFileTreeTab.values()[i].newFragment());
        }

        /**
         * Private inner constructor, so only this activity creates the adapter, passing its
         * support FragmentManager.
         */
        private AlitaFileTreePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            Object[] objArr = {AlitaBundleManageActivity.this, fragmentManager};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e2ed01f7c397c6cf1b5221e84ea767a8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e2ed01f7c397c6cf1b5221e84ea767a8");
            }
        }
    }

    static {
        com.meituan.android.paladin.b.a("1e69a2e9efc24217523838d61e0612b8");
    }

    public boolean isActionbarEnabled() {
        return true;
    }

    @Override // android.support.v4.app.FragmentActivity
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A redirect here replaces the whole method, super.onCreate included.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb48851db9a3ecca55a3ef0df4a1ac87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb48851db9a3ecca55a3ef0df4a1ac87");
            return;
        }
        super.onCreate(bundle);
        // Resolved once and reused for both the inflated page and the fallback setContentView
        // call.
        int layoutId = com.meituan.android.paladin.b.a(R.layout.wm_page_alita_bundle_manage);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT for both width and height.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mActionBarView = new ActionBarView(this);
        this.mActionBarView.setClickListener(new ActionBarListener());
        linearLayout.addView(this.mActionBarView);
        // Weight 1.0 with MATCH_PARENT height lets the inflated page take all space left under the
        // action bar in the vertical column.
        linearLayout.addView(getLayoutInflater().inflate(layoutId, null), new LinearLayout.LayoutParams(-1, -1, 1.0f));
        // If installing the composed column throws, the bare page layout is tried without the
        // action bar, and if that throws too the activity finishes.
        try {
            super.setContentView(linearLayout);
        } catch (Exception e) {
            try {
                super.setContentView(layoutId);
            } catch (Exception e2) {
                finish();
            }
        }
        // Must follow setContentView, because initView looks up the pager and tab views by id in
        // the installed content.
        initView();
    }

    private void initView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "062520d1468147f36f3a37fe0fafeafe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "062520d1468147f36f3a37fe0fafeafe");
            return;
        }
        // Goes through setActionbarTitle, which skips the call when no ActionBarView is set.
        setActionbarTitle("Alita模板管理页");
        final ViewPager viewPager = (ViewPager) findViewById(R.id.vp_mach_file_tree);
        // The adapter is set before setupWithViewPager so the TabLayout can build one tab per page
        // from getCount and getPageTitle.
        viewPager.setAdapter(new AlitaFileTreePagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    /**
     * Returns whatever ActionBarView.setTitle returns, or null without calling it when
     * mActionBarView is unset, as before onCreate has built it.
     */
    public TextView setActionbarTitle(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (TextView) (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9bee4e6cbf981d9f8c9d6a038b4e5e7c", 4611686018427387904L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9bee4e6cbf981d9f8c9d6a038b4e5e7c") : this.mActionBarView != null ? this.mActionBarView.setTitle(charSequence) : null);
    }

    /**
     * Forwards the action bar's button taps to the enclosing activity.
     */
    public class ActionBarListener implements ActionBarView.ActionListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ActionBarListener() {
            Object[] objArr = {AlitaBundleManageActivity.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06903b6454702e2c2dc3ee349fc99ccb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "06903b6454702e2c2dc3ee349fc99ccb");
            }
        }

        /**
         * The left button acts like the system back key by calling onBackPressed.
         */
        @Override // com.sankuai.waimai.alita.assistant.platform.ActionBarView.ActionListener
        public void onLeftClick() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "9326dc2ed6eed18cffde113d91778bab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "9326dc2ed6eed18cffde113d91778bab");
            } else {
                AlitaBundleManageActivity.this.onBackPressed();
            }
        }

        /**
         * No action is bound to the right button.
         */
        @Override // com.sankuai.waimai.alita.assistant.platform.ActionBarView.ActionListener
        public void onRightClick() {
        }
    }
}
