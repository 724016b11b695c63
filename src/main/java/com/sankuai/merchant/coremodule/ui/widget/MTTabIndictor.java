/*
 * Hosts a TabLayout inflated from a layout resource and builds each tab from an MTTabIndictorItem
 * custom view that holds a title and a hidden badge. addTab creates each item with the current
 * tabCenterInParent value, so the flag must be set before tabs are added for it to affect them.
 * The index-based methods look tabs up through TabLayout.getTabAt and cast the custom view back to
 * MTTabIndictorItem, which setTabBubbuleTitle uses to set the badge text. Selection state and
 * listeners are handed to the TabLayout.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.widget.MTBadgeView;

public class MTTabIndictor extends FrameLayout {
    /**
     * Redirect slot checked at the start of each method; when PatchProxy.isSupport succeeds, the
     * call is dispatched and the local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private TabLayout tabLayout;
    /**
     * Read only when a tab is created, so changing it does not alter tabs already added; false
     * keeps each item's root at wrap_content width.
     */
    private boolean tabCenterInParent = false;

    /**
     * Both constructors run initView unless the call is dispatched, so tabLayout is set on every
     * instance built through them.
     */
    public MTTabIndictor(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "f28fedc4b7afaed2e02705b282d1372c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "f28fedc4b7afaed2e02705b282d1372c", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public MTTabIndictor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "179b68483e047d23dcf9340f3b55451a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "179b68483e047d23dcf9340f3b55451a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }


    private void initView(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "14094197047511ee93833861425f58ad", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "14094197047511ee93833861425f58ad", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Inflates into this FrameLayout; tabLayout must be non-null before any tab method is
            // used.
            LayoutInflater.from(context).inflate(R.layout.biz_tab_indictor_layout, this);
            tabLayout = findViewById(R.id.tab_layout);
        }
    }

    /**
     * index must name an existing tab; the cast holds for tabs made by addTab, whose custom view
     * is an MTTabIndictorItem.
     */
    public MTTabIndictorItem getTabItem(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, quickRedirect, false, "5be47069d51d3cde4446652dc5ae9d1e", 4611686018427387904L, new Class[]{Integer.TYPE}, MTTabIndictorItem.class)) {
            return (MTTabIndictorItem) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, quickRedirect, false, "5be47069d51d3cde4446652dc5ae9d1e", new Class[]{Integer.TYPE}, MTTabIndictorItem.class);
        }
        return (MTTabIndictorItem) tabLayout.getTabAt(index).getCustomView();
    }

    public void addTab(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, quickRedirect, false, "4ac13bbf41412c8ef03f642b036a4260", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, quickRedirect, false, "4ac13bbf41412c8ef03f642b036a4260", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // The item receives the current tabCenterInParent, which fixes its root width when it
            // is created.
            MTTabIndictorItem customView = new MTTabIndictorItem(getContext(), tabCenterInParent);
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(customView);
            customView.setTitle(title);
            // Added with setSelected false, so adding a tab does not select the new tab.
            tabLayout.addTab(tab, false);
        }
    }

    /**
     * Returns the TabLayout's selected position, which is -1 while no tab is selected, for example
     * after tabs have only been added with addTab.
     */
    public int getSelectIndex() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "afe77931a7142becc7012829c9dbb874", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "afe77931a7142becc7012829c9dbb874", new Class[0], Integer.TYPE);
        }
        return tabLayout.getSelectedTabPosition();
    }

    /**
     * Adds rather than replaces: each call registers one more listener on the TabLayout, so
     * calling it twice with the same listener delivers each event twice.
     */
    public void setOnSelectTabListner(TabLayout.OnTabSelectedListener listener){
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "55377138197b40306e79f2fe3cb89f8f", 4611686018427387904L, new Class[]{TabLayout.OnTabSelectedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "55377138197b40306e79f2fe3cb89f8f", new Class[]{TabLayout.OnTabSelectedListener.class}, Void.TYPE);
        } else {
            tabLayout.addOnTabSelectedListener(listener);
        }
    }

    /**
     * Selecting through the Tab notifies the listeners registered with setOnSelectTabListner;
     * index must name an existing tab.
     */
    public void setSelectTab(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, quickRedirect, false, "5629911b0f680edc8b09b5a9942cb4ed", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, quickRedirect, false, "5629911b0f680edc8b09b5a9942cb4ed", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            tabLayout.getTabAt(index).select();
        }
    }

    /**
     * Sets only the badge text; the badge stays hidden until setBubbleVisible(true) is called on
     * the item, for example through getTabItem(index).
     */
    public void setTabBubbuleTitle(int index, String title) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), title}, this, quickRedirect, false, "4cb3ba3cc207fee06f8294fe4a019ea7", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), title}, this, quickRedirect, false, "4cb3ba3cc207fee06f8294fe4a019ea7", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            getTabItem(index).setBubble(title);
        }
    }

    /**
     * Custom tab view made of a title TextView and a badge view inflated from its own layout
     * resource; the fields are public so callers can style them directly.
     */
    public static class MTTabIndictorItem extends RelativeLayout {
        public static ChangeQuickRedirect quickRedirect;
        public TextView titleView;
        public MTBadgeView bubbleView;

        public MTTabIndictorItem(Context context, boolean tabCenterInParent) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{context, new Byte(tabCenterInParent ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "6851c815a25c83a9bca0d2f85bf1b866", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Byte(tabCenterInParent ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "6851c815a25c83a9bca0d2f85bf1b866", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            } else {
                inflateLayout(context, tabCenterInParent);
            }
        }

        /**
         * The badge starts GONE with a fixed fill color. When tabCenterInParent is true the root
         * view is stretched to match_parent width, otherwise it wraps its content; if the root or
         * its params are missing, the width stays as inflated.
         */
        private void inflateLayout(Context context, boolean tabCenterInParent) {
            if (PatchProxy.isSupport(new Object[]{context, new Byte(tabCenterInParent ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "bc5b99cb0899d62f62ea288d347407e2", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Byte(tabCenterInParent ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "bc5b99cb0899d62f62ea288d347407e2", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            } else {
                LayoutInflater.from(context).inflate(R.layout.biz_tab_indictor_item, this);
                titleView = findViewById(R.id.tab_title);
                bubbleView = findViewById(R.id.tab_bubble);
                bubbleView.setVisibility(View.GONE);
                bubbleView.setFillColor(-39373);

                View rootView = findViewById(R.id.rl_indictor_root);
                if(rootView != null){
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    if(layoutParams != null){
                        // LayoutParams here resolves to RelativeLayout.LayoutParams, whose
                        // MATCH_PARENT and WRAP_CONTENT are the constants inherited from
                        // ViewGroup.LayoutParams.
                        layoutParams.width = tabCenterInParent ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
                        rootView.setLayoutParams(layoutParams);
                    }
                }
            }
        }

        public void setBubbleVisible(boolean visible) {
            if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "1db8be6a4cc9751a0e931f30818770d2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "1db8be6a4cc9751a0e931f30818770d2", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                // Uses GONE rather than INVISIBLE, so a hidden badge takes no space in the item.
                bubbleView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        public void setBubble(String title) {
            if (PatchProxy.isSupport(new Object[]{title}, this, quickRedirect, false, "c83f3a4e35d29d9b09ef27c5634d0753", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{title}, this, quickRedirect, false, "c83f3a4e35d29d9b09ef27c5634d0753", new Class[]{String.class}, Void.TYPE);
            } else {
                // Changes the text only; visibility is left to setBubbleVisible.
                bubbleView.setText(title);
            }
        }

        public void setTitle(CharSequence title) {
            if (PatchProxy.isSupport(new Object[]{title}, this, quickRedirect, false, "bb144ecf59aa140223eec5358d5ffab8", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{title}, this, quickRedirect, false, "bb144ecf59aa140223eec5358d5ffab8", new Class[]{CharSequence.class}, Void.TYPE);
            } else {
                // Sets the tab's visible label; addTab calls this once when the tab is created.
                titleView.setText(title);
            }
        }
    }

    /**
     * Affects only tabs added after this call, because addTab reads the flag when it creates each
     * item.
     */
    public void setTabCenterInParent(boolean tabCenterInParent) {
        this.tabCenterInParent = tabCenterInParent;
    }
}
