/*
 * Wraps a support TabLayout, inflated from a layout resource, inside a FrameLayout and fills it
 * with custom MerchantTabIndicatorItem views, each holding a title and an optional badge bubble.
 * Callers add tabs through addTab or addTabWithBadge and then call initTabs. The tabCenterInParent
 * flag, set beforehand, decides both each item's width and the tab mode. The wrapper listens to
 * its own TabLayout so it can bold the selected title and restore the plain typeface on the tab
 * left. Position-based methods reach an item by casting a tab's custom view back. Most methods
 * first offer the call to PatchProxy and return early when it takes it.
 */
package com.sankuai.merchant.home.view.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.Badge;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;

import unnamed.BadgeUtils;
import unnamed.ViewUtils6;

public class MerchantTabLayout extends FrameLayout implements TabLayout.OnTabSelectedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initView; every method except setTabBackgroud and setSelectTab uses it without a null
     * check.
     */
    public TabLayout tabLayout;
    /**
     * Read when each item is created and by initTabs. Set it before adding tabs and before
     * initTabs so item widths and tab mode match.
     */
    public boolean tabCenterInParent = false;

    static {
        a.c(1177590378552489477L);
    }

    public MerchantTabLayout(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15332579)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15332579);
            return;
        }
        initView(context);
    }

    public MerchantTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15593829)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15593829);
            return;
        }
        initView(context);
    }


    private void initView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6745731)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6745731);
            return;
        }
        // Inflating with this as root makes the resource's views children of the wrapper, which
        // the tab_layout lookup below relies on.
        LayoutInflater.from(context).inflate(a.d(R.layout.home_merchant_tab_layout), this);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // A null ripple colour is passed so tabs draw no press ripple.
        tabLayout.setTabRippleColor(null);
        // The wrapper registers itself so selection changes restyle titles; removeAllTabs
        // registers it again after clearing listeners.
        tabLayout.addOnTabSelectedListener(this);
    }


    /**
     * One tab's custom view: a title TextView and an MTBadgeView bubble inside a ConstraintLayout,
     * with the bubble's position rebuilt by setBubble.
     */
    public static class MerchantTabIndicatorItem extends FrameLayout {

        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        public MTBadgeView badgeView;
        public ConstraintLayout rootLayout;

        /**
         * mathParent true makes the item's root match the tab's width, and false lets it wrap its
         * content.
         */
        public MerchantTabIndicatorItem(@NonNull Context context, boolean mathParent) {
            super(context);
            Object[] objArr = {context, new Byte(mathParent ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = MerchantTabIndicatorItem.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5413371)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5413371);
                return;
            }

            initView(context, mathParent);
        }

        private void initView(Context context, boolean mathParent) {
            Object[] objArr = {context, new Byte(mathParent ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = MerchantTabIndicatorItem.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16303313)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16303313);
                return;
            }
            View view = LayoutInflater.from(context).inflate(a.d(R.layout.home_merchant_tab_layout_item), null);

            titleView = (TextView) view.findViewById(R.id.tab_title);
            badgeView = (MTBadgeView) view.findViewById(R.id.tab_bubble);
            // The bubble starts hidden until addTab, addTabWithBadge or setBadgeVisible shows it;
            // its fill is a fixed colour int.
            badgeView.setVisibility(GONE);
            badgeView.setBadgeColor(-39373);

            rootLayout = (ConstraintLayout) view.findViewById(R.id.rl_indictor_root);
            // The width is applied only when the rl_indictor_root view exists and already has
            // layout params; otherwise the inflated width stays.
            if (rootLayout != null) {
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = mathParent ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
                    rootLayout.setLayoutParams(layoutParams);
                }
            }

            addView(view);
        }


        public void setTitle(CharSequence text) {
            Object[] objArr = {text};
            ChangeQuickRedirect changeQuickRedirect = MerchantTabIndicatorItem.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14381389)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14381389);
                return;
            }
            titleView.setText(text);
        }


        /**
         * Sets the text first, then rebuilds the bubble's constraints on a clone of the current
         * ones, so constraints not touched here survive.
         */
        public void setBubble(String bubble) {
            Object[] objArr = {bubble};
            ChangeQuickRedirect changeQuickRedirect = MerchantTabIndicatorItem.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11261898)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11261898);
                return;
            }
            badgeView.setText(bubble);

            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);
            if (!TextUtils.isEmpty(bubble)) {
                // ConstraintSet sides are LEFT 1, RIGHT 2, TOP 3 and BOTTOM 4. Here the bubble's
                // bottom lines up with the title's bottom, with dp_3 margins on its left and
                // bottom.
                set.connect(R.id.tab_bubble, 4, R.id.tab_title, 4);
                set.setMargin(R.id.tab_bubble, 1, ViewUtils6.getAppDimenPixelSize(R.dimen.dp_3));
                set.setMargin(R.id.tab_bubble, 4, ViewUtils6.getAppDimenPixelSize(R.dimen.dp_3));
            } else {
                // For null or empty text, pinning both the top and the bottom to the title's top
                // centres the bubble on that edge, and left-to-right places it just past the
                // title's right side.
                set.connect(R.id.tab_bubble, 4, R.id.tab_title, 3);
                set.connect(R.id.tab_bubble, 3, R.id.tab_title, 3);
                set.connect(R.id.tab_bubble, 1, R.id.tab_title, 2);
            }
            // Nothing moves until the edited set is written back to rootLayout.
            set.applyTo(rootLayout);
        }

        public void setBadgeVisible(boolean visible) {
            Object[] objArr = {new Byte(visible ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = MerchantTabIndicatorItem.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 260913)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 260913);
                return;
            }
            // GONE rather than INVISIBLE, so a hidden bubble takes no space in the layout.
            badgeView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object[] objArr = {tab};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9600979)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9600979);
            return;
        }
        // Only a tab whose custom view holds a TextView with id tab_title is bolded; a tab without
        // a custom view is left alone.
        View view = tab.getCustomView();
        if (view != null) {
            View v = view.findViewById(R.id.tab_title);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * The title was already bolded when the tab was selected, so reselecting needs no change.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Object[] objArr = {tab};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8792503)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8792503);
            return;
        }
        // Mirrors onTabSelected, returning the title that lost selection to the default typeface.
        View view = tab.getCustomView();
        if (view != null) {
            View v = view.findViewById(R.id.tab_title);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.DEFAULT);
            }
        }
    }

    public void setTabBackgroud(int color) {
        Object[] objArr = {new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 482059)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 482059);
            return;
        }
        // Skipped silently if the inner TabLayout was never found.
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(color);
        }
    }

    /**
     * A null badge hides the bubble. Any non-null badge, empty included, shows it: "" gets the
     * corner placement from setBubble, while text gets the text placement. Passing false to addTab
     * leaves the new tab unselected, so its title is bolded only when a later selection, such as
     * setSelectTab, fires onTabSelected.
     */
    public MerchantTabIndicatorItem addTab(CharSequence name, String badge) {
        Object[] objArr = {name, badge};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 87125)) {
            return (MerchantTabIndicatorItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 87125);
        }
        MerchantTabIndicatorItem item = new MerchantTabIndicatorItem(getContext(), tabCenterInParent);

        if (badge == null) {
            item.setBadgeVisible(false);
            invalidate();
        } else {
            item.setBadgeVisible(true);
            if (TextUtils.isEmpty(badge)) {
                item.setBubble("");
            } else {
                item.setBubble(badge);
            }
        }

        TabLayout.Tab tab = tabLayout.newTab().setCustomView(item);

        item.setTitle(name);
        tabLayout.addTab(tab, false);
        return item;
    }

    /**
     * Like addTab, but a Badge that BadgeUtils reports as hidden is treated like null. A shown
     * badge with null or empty text gets the corner placement.
     */
    public MerchantTabIndicatorItem addTabWithBadge(Badge badge, @Nullable CharSequence name) {
        Object[] objArr = {badge, name};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16068050)) {
            return (MerchantTabIndicatorItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16068050);
        }
        MerchantTabIndicatorItem item = new MerchantTabIndicatorItem(getContext(), tabCenterInParent);

        if (badge == null) {
            item.setBadgeVisible(false);
            invalidate();
        } else if (!BadgeUtils.isBadgeHidden(badge)) {
            item.setBadgeVisible(true);
            if (TextUtils.isEmpty(badge.getText())) {
                item.setBubble("");
            } else {
                item.setBubble(badge.getText());
            }

        } else {
            item.setBadgeVisible(false);
            invalidate();
        }

        TabLayout.Tab tab = tabLayout.newTab().setCustomView(item);

        item.setTitle(name);
        tabLayout.addTab(tab, false);
        return item;
    }

    /**
     * Needs a valid position, as described for getTabItem.
     */
    public void setTabBubbuleTitle(int position, String title) {
        Object[] objArr = {new Integer(position), title};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10996231)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10996231);
            return;
        }
        getTabItem(position).setBubble(title);
    }

    public void setBadgeVisible(int position, boolean visible) {
        Object[] objArr = {new Integer(position), new Byte(visible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5459493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5459493);
            return;
        }
        getTabItem(position).setBadgeVisible(visible);
    }

    /**
     * position must index an existing tab whose custom view came from addTab or addTabWithBadge. A
     * missing tab throws NullPointerException, and any other custom view throws
     * ClassCastException.
     */
    public MerchantTabIndicatorItem getTabItem(int position) {
        Object[] objArr = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10241117)) {
            return (MerchantTabIndicatorItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10241117);
        }
        return (MerchantTabIndicatorItem) tabLayout.getTabAt(position).getCustomView();
    }


    public TabLayout getRealTabLayout() {
        return tabLayout;
    }

    /**
     * Out-of-range indexes and a missing TabLayout are ignored. A real selection fires the
     * listeners, bolding the new title and returning the old one to normal.
     */
    public void setSelectTab(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8179256)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8179256);
            return;
        }
        if (tabLayout != null && tabLayout.getTabAt(index) != null) {
            tabLayout.getTabAt(index).select();
        }
    }

    public int getSelectIndex() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4726217)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4726217);
        }
        // TabLayout returns -1 when no tab is selected, for example right after tabs are added
        // with setSelected false.
        return tabLayout.getSelectedTabPosition();
    }

    public void clearTabs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5926284)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5926284);
            return;
        }
        // Removes every tab but keeps all registered listeners.
        tabLayout.removeAllTabs();
    }

    public void removeAllTabs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8428640)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8428640);
            return;
        }
        // Clears the callers' selection listeners; the view's own bold-title listener stays.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Adds rather than replaces: each call stacks another listener until removeAllTabs clears
     * them.
     */
    public void setOnSelectTabListener(TabLayout.OnTabSelectedListener onSelectTabListener) {
        Object[] objArr = {onSelectTabListener};
        ChangeQuickRedirect changeQuickRedirect = MerchantTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10513456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10513456);
            return;
        }
        tabLayout.addOnTabSelectedListener(onSelectTabListener);

    }

    /**
     * 充满父容器：MathParent
     *
     * @param math true 充满父容器，false 根据内容决定
     */
    public void setTabCenterInParent(boolean math) {
        // Only items created afterwards and the next initTabs call see the new value; existing
        // items keep their width.
        this.tabCenterInParent = math;
    }

    /**
     * Lays the added tabs out: centred in the parent, they share the width evenly; otherwise
     * they keep their own widths and scroll.
     */
    public void initTabs() {
        // Run this after adding tabs built under the same flag, since items were sized
        // match_parent for fixed mode and wrap_content for scrolling.
        if (tabCenterInParent) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }
}
