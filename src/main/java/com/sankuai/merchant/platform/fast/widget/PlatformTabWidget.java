/*
 * Two-tab toggle view built from an inflated layout: a left and a right TextView, each with a
 * badge. Taps and setCurrentTab both go through selectLeftTab or selectRightTab. Each of those
 * notifies the listener with 0 or 1, bolds and selects the chosen tab, unbolds and deselects the
 * other, and records currentTab. Badge counts go through updateDot, which hides the badge at zero
 * or below and caps the shown text.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * tab切换控件
 * 用到的自定义属性请参考/res/attrs.xml
 */
public class PlatformTabWidget extends FrameLayout implements View.OnClickListener {
    /**
     * The tab and badge fields are assigned in initView from the inflated layout; in edit mode
     * they stay null, which is why the select methods and updateDot check for null.
     */
    public TextView leftTab;
    public TextView rightTab;
    public MTBadgeView leftDot;
    public MTBadgeView rightDot;
    public OnTabSelectedListener listener;
    /**
     * 0 means left, 1 means right; it starts at 0 to match the left tab being selected in
     * initView.
     */
    public int currentTab = 0;

    static {
        com.meituan.android.paladin.a.c(4303581608148989499L);
    }

    public PlatformTabWidget(Context context) {
        this(context, null);
    }

    public PlatformTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout
        // and returns this view, so the lookups below search it.
        View root = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.biz_platform_tab_widget_badge), this, true);
        // In the layout editor only the inflated layout is shown; attributes are not read and
        // clicks are not wired.
        if (isInEditMode()) {
            return;
        }

        // The order of this array fixes the indices: 0 reads leftTabText and 1 reads rightTabText,
        // and either string is null if unset.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.leftTabText, R.attr.rightTabText});
        String leftTabText = a.getString(0);
        String rightTabText = a.getString(1);

        leftTab = (TextView)root.findViewById(R.id.platform_tab_left);
        rightTab = (TextView)root.findViewById(R.id.platform_tab_right);
        leftDot = (MTBadgeView) root.findViewById(R.id.dot_left);
        rightDot = (MTBadgeView) root.findViewById(R.id.dot_right);

        leftTab.setText(leftTabText);
        rightTab.setText(rightTabText);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        // The left tab starts selected to match currentTab 0.
        leftTab.setSelected(true);
        a.recycle();
    }

    private void selectLeftTab() {
        // The listener is called before the views and currentTab change, so getCurrentTab inside
        // onTabSelected still returns the previous tab.
        if (listener != null) {
           listener.onTabSelected(0);
        }

        if (rightTab != null) {
            rightTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rightTab.setSelected(false);
        }

        if (leftTab != null) {
            leftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            leftTab.setSelected(true);
        }
        currentTab = 0;
    }

    private void selectRightTab() {
        if (listener != null) {
            listener.onTabSelected(1);
        }

        if (rightTab != null) {
            rightTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rightTab.setSelected(true);
        }

        if (leftTab != null) {
            leftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            leftTab.setSelected(false);
        }
        currentTab = 1;
    }

    private void updateDot(MTBadgeView dot, int count) {
        if (dot == null) {
            return;
        }

        // The badge is shown only for counts of 1 or more.
        if (count <= 0) {
            dot.setVisibility(GONE);
        } else {
            dot.setVisibility(VISIBLE);
        }

        // Examples: 150 shows "99+", 7 shows "7"; for 0 the text "0" is still set, but the badge
        // is gone.
        dot.setText(String.valueOf(count > 99 ? "99+" : count));
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        int id = v.getId();

        // Only a tap on the tab that is not current acts, so tapping the already selected tab
        // fires no callback.
        if (id == R.id.platform_tab_left && currentTab == 1) {
            selectLeftTab();
        } else if (id == R.id.platform_tab_right && currentTab == 0) {
            selectRightTab();
        }
    }

    /**
     * 0表示左边，1表示右边
     */
    public void setCurrentTab(int currentTab) {
        // Unlike onClick, there is no check against currentTab, so setCurrentTab(0) while already
        // on the left still notifies the listener; any value other than 0 or 1 changes nothing.
        switch (currentTab) {
            case 0:
                selectLeftTab();
                break;
            case 1:
                selectRightTab();
                break;
            default:
                break;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setLeftDot(int num) {
        updateDot(leftDot, num);
    }

    public void setRightDot(int num) {
        updateDot(rightDot, num);
    }

    public void setLeftTabText(String leftTabText) {
        leftTab.setText(leftTabText);
    }

    public void setRightTabText(String rightTabText) {
        rightTab.setText(rightTabText);
    }


    public void setPlatformTabListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * pos is 0 for the left tab and 1 for the right, whether from a tap or from setCurrentTab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int pos);
    }
}
