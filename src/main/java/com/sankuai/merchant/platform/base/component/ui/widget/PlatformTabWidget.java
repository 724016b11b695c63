/*
 * Two-tab switcher where the left tab is index 0 and the right tab is index 1, each with a count
 * badge. Clicks on a tab and setCurrentTab run the same select routine, which notifies the
 * listener first, then flips the selected states and records currentTab. Badges go through
 * setDotCount, which hides them for non-positive counts. In the layout editor no children are
 * looked up, so the select and badge methods skip the missing views.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

public class PlatformTabWidget extends FrameLayout implements View.OnClickListener {
    private TextView leftTab;
    private TextView rightTab;
    private TextView leftDot;
    private TextView rightDot;
    /**
     * Starts at 0 to match leftTab.setSelected(true) in initView; the listener is not told about
     * this initial state.
     */
    private int currentTab = 0;

    private PlatformTabListener platformTabListener;

    public PlatformTabWidget(Context context) {
        this(context, null);
    }

    public PlatformTabWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        View view = LayoutInflater.from(context).inflate(R.layout.biz_platform_tab_widget, this, true);
        // In the editor preview, attribute reading and child lookups are skipped and every view
        // field stays null.
        if (!isInEditMode()) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.PlatformTabWidget);
            String leftTabText = ta.getString(R.styleable.PlatformTabWidget_leftTabText);
            String rightTabText = ta.getString(R.styleable.PlatformTabWidget_rightTabText);
            leftTab = (TextView) view.findViewById(R.id.platform_tab_left);
            rightTab = (TextView) view.findViewById(R.id.platform_tab_right);
            leftDot = (TextView) view.findViewById(R.id.dot_left);
            rightDot = (TextView) view.findViewById(R.id.dot_right);
            leftTab.setText(leftTabText);
            rightTab.setText(rightTabText);
            leftTab.setOnClickListener(this);
            rightTab.setOnClickListener(this);
            leftTab.setSelected(true);
            ta.recycle();
        }
    }

    public void setLeftTabText(String text) {
        leftTab.setText(text);
    }

    public void setRightTabText(String text) {
        rightTab.setText(text);
    }


    @Override
    public void onClick(View v) {
        // A disabled widget ignores tab clicks, but setCurrentTab still switches tabs.
        if (!isEnabled()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.platform_tab_left) {
            selectLeftTab();
        } else if (id == R.id.platform_tab_right) {
            selectRightTab();
        }
    }

    /**
     * The listener runs before the selected states and currentTab change, so getCurrentTab still
     * returns the previous tab during the callback. Reselecting the current tab notifies the
     * listener again.
     */
    private void selectRightTab() {
        if (platformTabListener != null) {
            platformTabListener.onTabSelected(1);
        }

        if (rightTab != null) {
            rightTab.setSelected(true);
        }
        if (leftTab != null) {
            leftTab.setSelected(false);
        }
        currentTab = 1;
    }

    /**
     * Same order as selectRightTab: the listener first, then the states, then currentTab = 0.
     */
    private void selectLeftTab() {
        if (platformTabListener != null) {
            platformTabListener.onTabSelected(0);
        }

        if (rightTab != null) {
            rightTab.setSelected(false);
        }

        if (leftTab != null) {
            leftTab.setSelected(true);
        }
        currentTab = 0;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setPlatformTabListener(PlatformTabListener platformTabListener) {
        this.platformTabListener = platformTabListener;
    }

    /**
     * Values other than 0 and 1 are ignored; valid values also notify the listener.
     */
    public void setCurrentTab(int curTab) {
        if (curTab == 0) {
            selectLeftTab();
        } else if (curTab == 1) {
            selectRightTab();
        }
    }

    public void hideLeftDot() {
        if (leftDot != null) {
            leftDot.setVisibility(GONE);
        }
    }

    public void hideRightDot() {
        if (rightDot != null) {
            rightDot.setVisibility(GONE);
        }
    }

    public void setLeftDot(int num) {
        setDotCount(leftDot, num);
    }

    public void setRightDot(int num) {
        setDotCount(rightDot, num);
    }

    /**
     * Traced: 0 or negative hides the badge (its text is still set); 5 shows "5" on the first
     * bubble; 10 also uses the first bubble because the test is > 10; 15 uses the second bubble;
     * 150 shows "99+".
     */
    private void setDotCount(TextView dot, int num) {
        if (dot != null) {
            if (num <= 0) {
                dot.setVisibility(GONE);
            } else {
                dot.setVisibility(VISIBLE);
            }
            dot.setBackgroundResource(num > 10 ? R.drawable.biz_ic_msg_buddle2 : R.drawable.biz_ic_msg_buddle);
            // String.valueOf(Object) receives either the "99+" string or the boxed count.
            dot.setText(String.valueOf(num > 99 ? "99+" : num));
        }
    }

    /**
     * Called from each select, before the selected states change.
     */
    public interface PlatformTabListener {
        /**
         * @param tab 0 for the left tab, 1 for the right tab
         */
        void onTabSelected(int tab);
    }
}
