/*
 * Builds a tabbed activity screen. Each tab pairs an inflated indicator view (title, icon, badge)
 * with a fragment class, all hosted in a SimpleFragmentTabHost. Callers must run initContentView
 * with the tab array before the badge, colour or tab-change paths, because mTabHost stays null
 * until then. Tab changes update the selected states, clear the new tab's badge and then call the
 * onTabClicked hook. A touch on the tab that is already selected goes to a TabReselectable
 * fragment instead. Each method first asks PatchProxy whether a redirect is registered; if one is,
 * the call is dispatched there and the rest of the body is skipped.
 */
package com.meituan.sankuai.cep.component.zygotekit;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseTabActivity extends BaseToolbarActivity implements View.OnTouchListener, TabHost.OnTabChangeListener {
    /**
     * Shared by every instance, and passed by each method's guard to PatchProxy to decide whether
     * that method is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initContentView(TabInfo[], boolean) runs, which is why the colour and badge
     * setters check it first.
     */
    private SimpleFragmentTabHost mTabHost;

    public BaseTabActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7388cf62776c619ae358c14c8d685db7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7388cf62776c619ae358c14c8d685db7", new Class[0], Void.TYPE);
        }
    }

    public void initContentView(com.meituan.sankuai.cep.component.zygotekit.TabInfo[] mTabInfo, boolean isTabView) {
        if (PatchProxy.isSupport(new Object[]{mTabInfo, new Byte(isTabView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e97ca7146d9876cc5ce341029aca3f94", 4611686018427387904L, new Class[]{com.meituan.sankuai.cep.component.zygotekit.TabInfo[].class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mTabInfo, new Byte(isTabView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e97ca7146d9876cc5ce341029aca3f94", new Class[]{com.meituan.sankuai.cep.component.zygotekit.TabInfo[].class, boolean.class}, Void.TYPE);
            return;
        }
        // The superclass overload has to install the layout first, or findViewById cannot find the
        // tab host. setup must then run before any tab is added.
        initContentView(R.layout.zygotekit_activity_base_tab, isTabView);
        mTabHost = (SimpleFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        initTabHosts(mTabInfo);
        initTabHostParams();
    }

    /**
     * Convenience form that passes false for isTabView.
     */
    public void initContentView(com.meituan.sankuai.cep.component.zygotekit.TabInfo[] mTabInfo) {
        if (PatchProxy.isSupport(new Object[]{mTabInfo}, this, changeQuickRedirect, false, "72733c1189527a4f97d3444e573c0b20", 4611686018427387904L, new Class[]{com.meituan.sankuai.cep.component.zygotekit.TabInfo[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mTabInfo}, this, changeQuickRedirect, false, "72733c1189527a4f97d3444e573c0b20", new Class[]{com.meituan.sankuai.cep.component.zygotekit.TabInfo[].class}, Void.TYPE);
            return;
        }
        initContentView(mTabInfo, false);
    }

    private void initTabHosts(com.meituan.sankuai.cep.component.zygotekit.TabInfo[] mTabInfo) {
        if (PatchProxy.isSupport(new Object[]{mTabInfo}, this, changeQuickRedirect, false, "9542dd0220809e41007d74c28600452d", 4611686018427387904L, new Class[]{com.meituan.sankuai.cep.component.zygotekit.TabInfo[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mTabInfo}, this, changeQuickRedirect, false, "9542dd0220809e41007d74c28600452d", new Class[]{com.meituan.sankuai.cep.component.zygotekit.TabInfo[].class}, Void.TYPE);
            return;
        }
        // A null array adds no tabs and leaves the tab-change listener unset. An empty array skips
        // the loop but still calls setCurrentTab(0).
        if (mTabInfo != null) {
            int mLength = mTabInfo.length;
            for (int i = 0; i < mLength; i++) {
                com.meituan.sankuai.cep.component.zygotekit.TabInfo info = mTabInfo[i];
                View layout = View.inflate(this, R.layout.zygotekit_tab_indicator, null);
                TextView tabTitle = (TextView) layout.findViewById(R.id.tab_title);
                // getTitleResId and getIconResId must return valid string and drawable resource
                // ids, or the resource lookups fail.
                tabTitle.setText(getString(info.getTitleResId()));
                tabTitle.setTextColor(getResources().getColor(R.color.tab_title_color));
                ImageView mTabIcon = (ImageView) layout.findViewById(R.id.tab_icon);
                mTabIcon.setImageDrawable(getResources().getDrawable(info.getIconResId()));
                BadgeView mTabBadge = (BadgeView) layout.findViewById(R.id.tab_badge);
                mTabBadge.setTodoBadgeSize(8);
                // The badge is kept as the indicator's tag so onTabChanged and setTabViewBadge can
                // reach it from the tab view alone.
                layout.setTag(mTabBadge);
                // The tag is the title text followed by the activity's toString().
                // getCurrentFragment later passes the current tab's tag to the fragment manager,
                // so it finds the fragment only if the host registered it under this same tag.
                TabHost.TabSpec spec = mTabHost.newTabSpec(getString(info.getTitleResId()) + toString());
                spec.setIndicator(layout);
                mTabHost.addTab(spec, info.getFragmentClass(), null);
                // The indicator just added is child i of the tab widget. It gets this activity as
                // its touch listener so onTouch can catch taps on the current tab.
                mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
            }
            // The first tab is selected before the change listener is installed, so this initial
            // selection does not reach onTabChanged or onTabClicked.
            mTabHost.setCurrentTab(0);
            mTabHost.setOnTabChangedListener(this);
            mTabHost.getTabWidget().setDividerDrawable(null);
        }
    }

    public void initTabHostParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9391dc681ad72fdeccc1cf66b08c0e36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9391dc681ad72fdeccc1cf66b08c0e36", new Class[0], Void.TYPE);
            return;
        }
        UIParams mUiParams = getUIParams();
        if (mUiParams != null) {
            // getColor here resolves a resource id, so the leftTextColor field must hold a colour
            // resource id rather than an ARGB value.
            setTabBackgroundColor(mUiParams.leftTextColor);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if (PatchProxy.isSupport(new Object[]{tabId}, this, changeQuickRedirect, false, "88f04ff8e7bdf04f8e6f0c1cb2012d5d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabId}, this, changeQuickRedirect, false, "88f04ff8e7bdf04f8e6f0c1cb2012d5d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Walks every tab and marks only the current one as selected. For example, with three tabs
        // and tab 1 current, children 0 and 2 are deselected and child 1 is selected.
        int count = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < count; i++) {
            View childTabView = mTabHost.getTabWidget().getChildAt(i);
            if (i == mTabHost.getCurrentTab()) {
                childTabView.setSelected(true);
                BadgeView mTabBadge = (BadgeView) mTabHost.getTabWidget().getChildAt(i).getTag();
                // Selecting a tab clears the text on its badge. This relies on every indicator's
                // tag being the BadgeView set in initTabHosts.
                mTabBadge.setText(null);
            } else {
                childTabView.setSelected(false);
            }
        }
        // The hook runs after the selection states are updated, so the view it receives already
        // shows as selected.
        onTabClicked(mTabHost.getCurrentTab(), mTabHost.getCurrentTabView());
    }

    /**
     * Empty by default; subclasses override it to react to tab changes.
     */
    public void onTabClicked(int position, View selectedView) {
    }

    /**
     * Touching the already selected tab notifies its fragment and consumes the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{view, ev}, this, changeQuickRedirect, false, "177f9657b5c7671c04931c1cac3be71c", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, ev}, this, changeQuickRedirect, false, "177f9657b5c7671c04931c1cac3be71c", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        // The activity's own touch handling runs first, whatever is decided below.
        super.onTouchEvent(ev);
        // Only ACTION_DOWN on the current tab's indicator qualifies. Returning false in every
        // other case lets the tab widget handle the touch as a normal tab click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && view.equals(mTabHost.getCurrentTabView())) {
            Fragment fragment = this.getCurrentFragment();
            if (null != fragment && fragment instanceof TabReselectable) {
                TabReselectable tabReselectable = (TabReselectable) fragment;
                tabReselectable.onTabReselected();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no fragment is registered under the current tab's tag.
     */
    private Fragment getCurrentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e0d70cb6ee6341840a3d17f96714e23", 4611686018427387904L, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e0d70cb6ee6341840a3d17f96714e23", new Class[0], Fragment.class);
        }
        return getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    /**
     * The color argument is a colour resource id. The call does nothing before the tab host
     * exists.
     */
    public void setTabBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "94ced06ff2123159ab8311bd07842ffe", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "94ced06ff2123159ab8311bd07842ffe", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (mTabHost != null) {
            mTabHost.setBackgroundColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * index must be a tab position from 0 to the tab count minus 1, since getChildAt returns null
     * outside that range. num goes straight to the badge's setBadgeCount.
     */
    public void setTabViewBadge(int index, int num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(num)}, this, changeQuickRedirect, false, "cbeccaff32562dfaf58f4197d9c84798", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(num)}, this, changeQuickRedirect, false, "cbeccaff32562dfaf58f4197d9c84798", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (mTabHost != null) {
            BadgeView mTabBadge = (BadgeView) mTabHost.getTabWidget().getChildAt(index).getTag();
            mTabBadge.setBadgeCount(num);
        }
    }
}
