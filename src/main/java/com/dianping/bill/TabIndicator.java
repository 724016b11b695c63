/*
 * Two-tab header that highlights the tapped title and reports the change. Construction inflates
 * the tab layout and selects tab 0. A click on either title goes through onClick to
 * setSelectedTab, which recolours the titles, swaps icon visibility, calls the listener and
 * records the new index in selectedTab.
 */
package com.dianping.bill;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TabIndicator extends LinearLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleOne;
    public ImageView iconOne;
    public TextView titleTwo;
    public ImageView iconTwo;
    /**
     * Index of the highlighted tab. It stays -1 until initViews selects tab 0.
     */
    public int selectedTab;
    /**
     * Set through setTabChangeListener. It is null during construction, so the initial selection
     * of tab 0 is never reported.
     */
    public OnTabChangeListener listener;

    static {
        com.meituan.android.paladin.a.c(1116961716916448068L);
    }

    /**
     * The shorter constructors delegate to the three-argument one, so the views are built once
     * whichever constructor is used.
     */
    public TabIndicator(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10150031)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10150031);
        }
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 10174725)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 10174725);
        }
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 12092202)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 12092202);
            return;
        }
        // Starting at -1 keeps the equality check in setSelectedTab from skipping the first
        // selection of tab 0.
        selectedTab = -1;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9766526)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9766526);
            return;
        }
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.layout_finance_tab), this, true);
        titleOne = (TextView) findViewById(R.id.tab_tv_one);
        iconOne = (ImageView) findViewById(R.id.tab_iv_one);
        titleTwo = (TextView) findViewById(R.id.tab_tv_two);
        iconTwo = (ImageView) findViewById(R.id.tab_iv_two);
        setSelectedTab(0);
        // Only the titles take clicks; the icons have no listener.
        titleOne.setOnClickListener(this);
        titleTwo.setOnClickListener(this);
    }

    private void setSelectedTab(int selected) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selected)}, this, changeQuickRedirect, 14906142)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selected)}, this, changeQuickRedirect, 14906142);
            return;
        }
        // Tapping the tab that is already selected neither recolours nor notifies.
        if (selected == selectedTab) {
            return;
        }
        if (selected == 0) {
            titleOne.setTextColor(Color.parseColor("#ff6633"));
            titleTwo.setTextColor(Color.parseColor("#000000"));
            iconOne.setVisibility(View.VISIBLE);
            iconTwo.setVisibility(View.INVISIBLE);
            // The listener runs before selectedTab is updated, so reading selectedTab inside
            // onTabChanged still gives the previous tab.
            if (listener != null) {
                listener.onTabChanged(0);
            }
        } else if (selected == 1) {
            titleOne.setTextColor(Color.parseColor("#000000"));
            titleTwo.setTextColor(Color.parseColor("#ff6633"));
            iconOne.setVisibility(View.INVISIBLE);
            iconTwo.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onTabChanged(1);
            }
        }
        // A value other than 0 or 1 changes no view and calls no listener, but is still stored.
        selectedTab = selected;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 649046)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 649046);
            return;
        }
        // Compares view ids, so a click from a view carrying neither title's id is ignored.
        if (v.getId() == titleOne.getId()) {
            setSelectedTab(0);
        } else if (v.getId() == titleTwo.getId()) {
            setSelectedTab(1);
        }
    }

    /**
     * Setting a listener does not report the current tab; only later changes reach it.
     */
    public void setTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    interface OnTabChangeListener {
        void onTabChanged(int selected);
    }
}
