/*
 * Two-tab switch with an unread badge on each tab. Clicks and setCurrentTab go through
 * selectLeftTab or selectRightTab, which tell the listener first and then update the selected
 * state and currentTab; the left tab starts selected. setDot shows, hides and fills a badge from
 * an unread count.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.Styleable;

public class PlatformTabWidget extends FrameLayout implements View.OnClickListener {

    private TextView leftTab;
    private TextView rightTab;
    private TextView leftDot;
    private TextView rightDot;

    private PlatformTabListener listener;

    private int currentTab = 0;

    public PlatformTabWidget(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context, attr);
    }

    public PlatformTabWidget(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.platform_tab_widget, this, true);

        // In the layout editor setup stops here, so the tab and badge fields stay null; the null
        // checks in the select and badge methods cover that case.
        if (isInEditMode()) {
            return;
        }

        // Attribute 0 gives the left tab text and attribute 1 the right.
        TypedArray a = context.obtainStyledAttributes(attr, Styleable.PlatformTabWidget);
        String leftTabText = a.getString(0);
        String rightTabText = a.getString(1);
        leftTab = (TextView) view.findViewById(R.id.platform_tab_left);
        rightTab = (TextView) view.findViewById(R.id.platform_tab_right);
        leftDot = (TextView) view.findViewById(R.id.dot_left);
        rightDot = (TextView) view.findViewById(R.id.dot_right);
        leftTab.setText(leftTabText);
        rightTab.setText(rightTabText);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        leftTab.setSelected(true);
        a.recycle();
    }

    public void setLeftTabText(String leftTabText) {
        leftTab.setText(leftTabText);
    }

    public void setRightTabText(String rightTabText) {
        rightTab.setText(rightTabText);
    }

    @Override
    public void onClick(View v) {
        // A disabled widget ignores tab clicks, while setCurrentTab still switches.
        if (!isEnabled()) {
            return;
        }
        switch (v.getId()) {
            case R.id.platform_tab_left:
                selectLeftTab();
                break;
            case R.id.platform_tab_right:
                selectRightTab();
                break;
        }
    }

    private void selectRightTab() {
        // The listener runs before the state changes, so getCurrentTab inside it still returns the
        // old tab; clicking the already selected tab calls it again.
        if (listener != null) {
            listener.onTabSelected(1);
        }
        if (rightTab != null) {
            rightTab.setSelected(true);
        }
        if (leftTab != null) {
            leftTab.setSelected(false);
        }
        currentTab = 1;
    }

    private void selectLeftTab() {
        if (listener != null) {
            listener.onTabSelected(0);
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

    public void setPlatformTabListener(PlatformTabListener listener) {
        this.listener = listener;
    }

    /**
     * Only 0 and 1 are handled; any other index is ignored.
     */
    public void setCurrentTab(int index) {
        switch (index) {
            case 0:
                selectLeftTab();
                break;
            case 1:
                selectRightTab();
                break;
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

    public void setLeftDot(int unreadCount) {
        setDot(leftDot, unreadCount);
    }

    public void setRightDot(int unreadCount) {
        setDot(rightDot, unreadCount);
    }

    private void setDot(TextView dot, int unreadCount) {
        if (dot != null) {
            // A count of zero or below hides the badge, though its background and text are still
            // set.
            if (unreadCount <= 0) {
                dot.setVisibility(GONE);
            }else {
                dot.setVisibility(VISIBLE);
            }
            // Counts above 10 use the second bubble image, counts up to 10 the first.
            dot.setBackgroundResource(unreadCount > 10 ?
                    R.mipmap.ic_msg_buddle2 : R.mipmap.ic_msg_buddle);
            // The ternary yields either a String or a boxed int, so the text is "99+" above 99 and
            // the number itself otherwise: 150 shows "99+", 7 shows "7".
            dot.setText(String.valueOf(unreadCount > 99? "99+" : unreadCount));
        }
    }

}
