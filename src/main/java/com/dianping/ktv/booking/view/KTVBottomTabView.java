/*
 * Horizontal bar of equal-width tab cells built from parallel lists of icons and names. Every cell
 * shares one click listener, created in the constructor before any tabs exist. That listener, like
 * selectTab, clears the old cell's selected state, marks the new cell, stores its index and
 * notifies the listener. Selection is tracked by the single index mCurrentSelectedTab, which is
 * reset to -1 whenever the tabs are rebuilt; badges are set per cell by index.
 */
package com.dianping.ktv.booking.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.List;

/**
 * K歌底部导航栏
 */
public class KTVBottomTabView extends LinearLayout {
    static {
        a.c(6308440245773855818L);
    }

    public interface OnTabSelectListener {
        void onTabSelect(View view, int position);
    }

    public int INVALID_SELECTED_TAB = -1;
    /**
     * Index of the selected child, or -1 when nothing is selected; getChildAt(-1) returns null,
     * which is why the deselect steps check for null.
     */
    public int mCurrentSelectedTab = INVALID_SELECTED_TAB;
    public OnTabSelectListener mOnTabSelectListener;
    public View.OnClickListener mCommonOnClickListener;

    public KTVBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 选中某个Tab(更新下标、执行监听器回调)
     * @param position int
     */
    public void selectTab(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }

        // Reselecting the current tab does nothing and does not call the listener again.
        if (position == mCurrentSelectedTab) {
            return;
        }
        View previous = getChildAt(mCurrentSelectedTab);
        if (previous != null) {
            previous.setSelected(false);
        }

        View current = getChildAt(position);
        current.setSelected(true);

        mCurrentSelectedTab = position;
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelect(current, position);
        }
    }

    /**
     * 初始化Tab
     *
     * @param drawableList Drawable的List
     * @param nameList     Name的List
     */
    public void setTab(List<Drawable> drawableList, List<String> nameList) {
        removeAllViews();
        // The old cells are gone, so the stored index would point at a new cell. It is reset
        // before the lists are checked, so even a rejected call leaves an empty bar with nothing
        // selected.
        mCurrentSelectedTab = INVALID_SELECTED_TAB;

        if (drawableList == null || nameList == null || drawableList.size() != nameList.size()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        int size = drawableList.size();
        for (int i = 0; i != size; ++i) {
            KTVBadgeTabItemView badgeTabItemView = (KTVBadgeTabItemView) inflater.inflate(a.d(R.layout.ktv_badge_tab_item_view_layout),
                    this, false);
            badgeTabItemView.setText(nameList.get(i));
            badgeTabItemView.setDrawable(drawableList.get(i));
            // The shared listener already exists here because init ran in the constructor.
            badgeTabItemView.setOnClickListener(mCommonOnClickListener);

            // Width 0 with weight 1 splits the bar evenly, so three tabs each take a third of the
            // width.
            addView(badgeTabItemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 更新角标
     *
     * @param position 某个Item
     * @param count    数量,"0”会隐藏角标
     */
    public void updateBadge(int position, int count) {
        // getChildAt returns null for an out-of-range position, so that call is ignored, as is a
        // negative count; count 5 shows "5" and count 0 hides the badge.
        KTVBadgeTabItemView view =  (KTVBadgeTabItemView) getChildAt(position);
        if (view == null) {
            return;
        }
        if (count < 0) {
            return;
        }
        if (count == 0) {
            view.hideBadge();
        } else {
            view.showBadge(String.valueOf(count));
        }
    }

    private void init() {
        mCommonOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's own index is looked up, so one listener serves every cell
                // without storing positions.
                int clickPosition = indexOfChild(v);
                if (clickPosition == mCurrentSelectedTab) {
                    return;
                }
                View previousView = getChildAt(mCurrentSelectedTab);
                if (previousView != null) {
                    previousView.setSelected(false);
                }
                v.setSelected(true);
                mCurrentSelectedTab = clickPosition;

                if (mOnTabSelectListener != null) {
                    mOnTabSelectListener.onTabSelect(v, clickPosition);
                }
            }
        };
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        mOnTabSelectListener = onTabSelectListener;
    }
}
