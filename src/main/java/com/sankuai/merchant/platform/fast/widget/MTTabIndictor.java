/*
 * Wraps a TabLayout inflated from a layout, so callers can select tabs, read the selected
 * position, add selection listeners, set the tab background and set badge text on a tab. Both
 * constructors run initLayout, which inflates the layout into this FrameLayout and keeps the
 * TabLayout in a field; every tab method then delegates to it. getTabItem and setTabBubbuleTitle
 * require each tab's custom view to be an MTTabIndictorItem, whose setters write to its title and
 * badge views.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MTTabIndictor extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean centerInParent = false;
    public TabLayout tabLayout;

    static {
        a.c(-8975278417040590781L);
    }

    public MTTabIndictor(Context context){
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8496321)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8496321);
            return;
        }
        initLayout(context);
    }

    public MTTabIndictor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context,attrs}, this, changeQuickRedirect, 11749880)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect, 11749880);
            return;
        }
        initLayout(context);
    }

    private void initLayout(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13602742)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13602742);
            return;
        }
        // With a non-null root and no attachToRoot argument, inflate attaches the layout to this
        // view, so findViewById below finds the TabLayout among the children.
        LayoutInflater.from(context).inflate(a.d(R.layout.biz_tab_indictor_layout),this);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    public void setTabBackgroud(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 9753971)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 9753971);
            return;
        }
        // Does nothing when the TabLayout was not found.
        if (null != tabLayout) {
            tabLayout.setBackgroundColor(color);
        }
    }

    public void setTabBubbuleTitle(final int index, final String title) {
        if (PatchProxy.isSupport(new Object[]{index, title}, this, changeQuickRedirect, 2996997)) {
            PatchProxy.accessDispatch(new Object[]{index, title}, this, changeQuickRedirect, 2996997);
            return;
        }
        // Requires a tab at index whose custom view is an MTTabIndictorItem; for example, index 2
        // on a three-tab layout sets the third tab's badge.
        MTTabIndictorItem item = getTabItem(index);
        item.setBubble(title);

    }

    public MTTabIndictorItem getTabItem(final int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, 10079562)) {
            return (MTTabIndictorItem) PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, 10079562);
        }
        // getTabAt returns null for an index outside 0 to tabCount-1, and the cast requires the
        // tab's custom view to be an MTTabIndictorItem.
        return (MTTabIndictorItem) tabLayout.getTabAt(index).getCustomView();
    }

    public int getSelectIndex(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 30302)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 30302);
        }
        // TabLayout returns -1 when no tab is selected.
        return tabLayout.getSelectedTabPosition();
    }

    public void setOnSelectTabListner(TabLayout.OnTabSelectedListener listner){
        if (PatchProxy.isSupport(new Object[]{listner}, this, changeQuickRedirect, 14178932)) {
            PatchProxy.accessDispatch(new Object[]{listner}, this, changeQuickRedirect, 14178932);
            return;
        }
        // Adds rather than replaces: each call registers another listener, and every registered
        // listener receives selection events.
        tabLayout.addOnTabSelectedListener(listner);
    }

    public void setSelectTab(int index){
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, 911388)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, 911388);
            return;
        }
        // Calling select() on the tab that is already selected reports a reselection to listeners
        // instead of a new selection.
        tabLayout.getTabAt(index).select();
    }

    public void setTabCenterInParent(boolean isCenterInparent){
        this.centerInParent = isCenterInparent;
    }


    /**
     * Custom tab view holding a title and a badge. setBubble and setTitle write straight to the
     * public titleView and bubbleView fields, which must be assigned before either setter is
     * called.
     */
    public static class MTTabIndictorItem extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        public MTBadgeView bubbleView;

        protected MTTabIndictorItem() {
            super(null);
        }


        public void setBubble(String badge) {
            if (PatchProxy.isSupport(new Object[]{badge}, this, changeQuickRedirect, 12667286)) {
                PatchProxy.accessDispatch(new Object[]{badge}, this, changeQuickRedirect, 12667286);
                return;
            }
            bubbleView.setBadgeText(badge);
        }


        public void setTitle(final CharSequence title) {
            if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 1963010)) {
                PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 1963010);
                return;
            }
            titleView.setText(title);
        }

    }
}
