/*
 * Two-segment switch used as title bar content; each segment is a text tab wrapped in a badge
 * container inflated from its own layout. Clicking a segment, or calling selectTab, marks one tab
 * selected and the other not, records 0 or 1 in mSelectedIndex and reports that index to the
 * listener. The click path skips a segment that is already selected, while selectTab reports every
 * valid index. Badge counts are set per side, and the title bar callbacks are left empty apart
 * from reporting the current width.
 */
package com.dianping.ktv.booking.view;

import android.content.Context;
import com.dianping.ktv.booking.view.KTVOrderManageTabView.OnTabSelectListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.ktv.base.view.KTVBadgeViewGroup;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import org.json.JSONObject;

/**
 * K歌预约订单管理Tab
 */
public class KTVOrderManageTabView extends LinearLayout implements BaseTitleBar.ITitleContent {
    static {
        a.c(7382357572750534144L);
    }

    public static final int SELECTED_INDEX_INVALID = -1;
    public static final int SELECTED_INDEX_LEFT = 0;
    public static final int SELECTED_INDEX_RIGHT = 1;

    public interface OnTabSelectListener {
        void onTabSelect(int index);
    }

    /**
     * Starts at -1, so the first click on either segment always goes through.
     */
    public int mSelectedIndex = SELECTED_INDEX_INVALID;
    public OnTabSelectListener mOnTabSelectListener;

    public KTVBadgeViewGroup mLeftBadge;
    public KTVBadgeViewGroup mRightBadge;

    public TextView mLeftTab;
    public TextView mRightTab;

    public KTVOrderManageTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Each badge container is inflated without attaching and then added explicitly, so the left
     * segment becomes child 0 and the right child 1, matching the index constants.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mLeftBadge = (KTVBadgeViewGroup) inflater.inflate(a.d(R.layout.ktv_book_order_manage_left_tab_layout),
                this, false);
        // Both layouts use the same text id, so the lookup is scoped to each container rather than
        // to this whole view.
        mLeftTab = (TextView) mLeftBadge.findViewById(R.id.ktv_order_manage_tab_text);
        mLeftTab.setBackgroundResource(a.d(R.drawable.ktv_order_manage_left_tab_bg));
        mLeftTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedIndex == SELECTED_INDEX_LEFT) {
                    return;
                }
                // mRightTab is read inside the callback, which runs only after init has assigned
                // it.
                mRightTab.setSelected(false);
                mLeftTab.setSelected(true);
                mSelectedIndex = SELECTED_INDEX_LEFT;

                if (mOnTabSelectListener != null) {
                    mOnTabSelectListener.onTabSelect(SELECTED_INDEX_LEFT);
                }
            }
        });
        addView(mLeftBadge);

        mRightBadge = (KTVBadgeViewGroup) inflater.inflate(a.d(R.layout.ktv_book_order_manage_right_tab_layout),
                this, false);
        mRightTab = (TextView) mRightBadge.findViewById(R.id.ktv_order_manage_tab_text);
        mRightTab.setBackgroundResource(a.d(R.drawable.ktv_order_manage_right_tab_bg));
        mRightTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedIndex == SELECTED_INDEX_RIGHT) {
                    return;
                }
                mLeftTab.setSelected(false);
                mRightTab.setSelected(true);
                mSelectedIndex = SELECTED_INDEX_RIGHT;

                if (mOnTabSelectListener != null) {
                    mOnTabSelectListener.onTabSelect(SELECTED_INDEX_RIGHT);
                }
            }
        });
        addView(mRightBadge);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.mOnTabSelectListener = onTabSelectListener;
    }

    /**
     * 手动选中某个Tab(会触发相关监听器)
     *
     * @param index 左 0 右 1
     */
    public void selectTab(int index) {
        // There are exactly two children, so only 0 and 1 pass; any other value returns before
        // touching state or calling the listener.
        if (index < 0 || index >= getChildCount()) {
            return;
        }

        switch (index) {
            case SELECTED_INDEX_LEFT: {
                mLeftTab.setSelected(true);
                mRightTab.setSelected(false);
                mSelectedIndex = SELECTED_INDEX_LEFT;
                break;
            }
            case SELECTED_INDEX_RIGHT: {
                mLeftTab.setSelected(false);
                mRightTab.setSelected(true);
                mSelectedIndex = SELECTED_INDEX_RIGHT;
                break;
            }
        }
        // Unlike the click handlers, this reports even when index was already the selected one.
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelect(index);
        }
    }

    /**
     * 设置Tab文字
     * @param left Left文字
     * @param right Right文字
     */
    public void setText(String left, String right) {
        mLeftTab.setText(left);
        mRightTab.setText(right);
    }

    /**
     * 更新角标
     *
     * @param indexOfTab 左 0 右 1
     * @param count      通知数目，当等于0的时候隐藏角标
     */
    public void updateNotation(int indexOfTab, int count) {
        if (indexOfTab == SELECTED_INDEX_LEFT) {
            // Zero hides the badge, and any other count, such as 3, is shown as its decimal
            // string; an index other than 0 or 1 changes nothing.
            if (count == 0) {
                mLeftBadge.hideIcon();
            } else {
                mLeftBadge.showIcon(String.valueOf(count));
            }
        } else if (indexOfTab == SELECTED_INDEX_RIGHT) {
            if (count == 0) {
                mRightBadge.hideIcon();
            } else {
                mRightBadge.showIcon(String.valueOf(count));
            }
        }
    }

    /********************************************** 实现TitleBar ******************************************************/

    @Override
    public void setTitleText(String titleText) {

    }

    @Override
    public void setTitleContentParams(JSONObject jsonObject) {

    }

    @Override
    public int getCalculatedWidth() {
        // Reports the laid-out width, which is 0 until this view has been measured and laid out.
        return this.getWidth();
    }

    @Override
    public String getTitleText() {
        return "";
    }
}
