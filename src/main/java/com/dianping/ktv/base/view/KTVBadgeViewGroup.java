/*
 * Shows one content view with a small text badge pinned over one of its top corners. The
 * constructor builds the badge TextView from styled attributes and adds it as a child; the other
 * child added becomes the content. onMeasure picks the content child and sizes the group to it.
 * onLayout centres the badge on the left or right top corner and shifts it by the offsets. The
 * drawing order keeps the badge above the content, and child clipping is off so the part of the
 * badge outside the bounds still shows.
 */
package com.dianping.ktv.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.a;

public class KTVBadgeViewGroup extends ViewGroup {

    static {
        a.c(-7136066768732557586L);
    }

    public static final int ICON_GRAVITY_LEFT = 0;
    public static final int ICON_GRAVITY_RIGHT = 1;

    public View mContentView;
    public TextView mIconView;
    public int mIconGravity;
    public int mIconOffsetX;
    public int mIconOffsetY;

    public KTVBadgeViewGroup(Context context) {
        this(context, null);
    }

    public KTVBadgeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, new int[]{
                com.sankuai.meituan.merchant.R.attr.ktv_icon_background,
                com.sankuai.meituan.merchant.R.attr.ktv_icon_gravity,
                com.sankuai.meituan.merchant.R.attr.ktv_icon_offset_x,
                com.sankuai.meituan.merchant.R.attr.ktv_icon_offset_y,
                com.sankuai.meituan.merchant.R.attr.ktv_icon_text,
                com.sankuai.meituan.merchant.R.attr.ktv_icon_text_color,
                com.sankuai.meituan.merchant.R.attr.ktv_icon_text_size,
                com.sankuai.meituan.merchant.R.attr.ktv_icon_visible,
        }, 0, 0);

        // Each TypedArray index is a position in the attribute array above, so index 1 is
        // ktv_icon_gravity and index 7 is ktv_icon_visible.
        mIconGravity = a.getInt(1, ICON_GRAVITY_RIGHT);  //default right
        mIconOffsetX = (int) a.getDimension(2, 0);   //default 0
        mIconOffsetY = (int) a.getDimension(3, 0);   //default 0


        mIconView = new TextView(context);
        mIconView.setText(a.getString(4));  //default null
        mIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(6, 14));  //default 14px
        mIconView.setTextColor(a.getColor(5, 0xFFFFFFFF));  //default white
        mIconView.setBackground(a.getDrawable(0));
        // The badge stays hidden unless ktv_icon_visible is set to true.
        if (!a.getBoolean(7, false)) {
            mIconView.setVisibility(View.GONE);
        }
        mIconView.setGravity(Gravity.CENTER);
        addView(mIconView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );


        a.recycle();

        // The badge is placed at negative or overhanging coordinates, so clipping would cut off
        // the half that lies outside the content.
        setClipChildren(false);
        // Needed so that getChildDrawingOrder below is consulted when children are drawn.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every child, including the badge added in the constructor, is forced to MATCH_PARENT in
        // both directions, so measureChild sizes it to the spec this group receives.
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With fewer than two children there is no content beside the badge, so the group takes no
        // space, and onLayout returns early because mContentView is null.
        if (getChildCount() < 2) {
            mContentView = null;
            setMeasuredDimension(0, 0);
            return;
        } else {
            // The content is the first child that is not the badge; any children beyond the second
            // are never measured or laid out.
            mContentView = getChildAt(0);
            if (mContentView == mIconView) {
                mContentView = getChildAt(1);
            }
            if (mContentView.getVisibility() == View.GONE) {
                setMeasuredDimension(0, 0);
                return;
            }
            measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
            if (mIconView.getVisibility() == View.VISIBLE) {
                measureChild(mIconView, widthMeasureSpec, heightMeasureSpec);
            }
            // Only the content sets the size; the badge may overhang it.
            setMeasuredDimension(mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContentView == null || mContentView.getVisibility() == View.GONE) return;

        int contentWidth = mContentView.getMeasuredWidth();
        int contentHeight = mContentView.getMeasuredHeight();
        mContentView.layout(0, 0, contentWidth, contentHeight);

        int iconWidth = mIconView.getMeasuredWidth();
        int iconHeight = mIconView.getMeasuredHeight();

        //根据gravity确定badge的位置
        int iconLeft, iconTop;
        // Any gravity other than left centres the badge on the top right corner. With content 100
        // wide and a badge 20 by 16, the badge spans x from 90 to 110 and y from -8 to 8.
        if (mIconGravity != ICON_GRAVITY_LEFT) {
            iconLeft = contentWidth - iconWidth / 2;
            iconTop = -iconHeight / 2;
        } else {
            // For the same 20 by 16 badge, it spans x from -10 to 10 and y from -8 to 8.
            iconLeft = -iconWidth / 2;
            iconTop = -iconHeight / 2;
        }

        //允许通过offset微调角标位置
        iconLeft += mIconOffsetX;
        iconTop += mIconOffsetY;
        mIconView.layout(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Position i draws the child at the returned index. With the badge at index 0, position 0
        // draws child 1 (the content) and position 1 draws child 0 (the badge). With the badge at
        // index 1, the order is 0 then 1. Either way the badge is drawn last.
        if (getChildAt(i) == mIconView) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setIconGravity(int gravity) {
        // Values other than the two constants are ignored, and an unchanged gravity skips the
        // relayout request.
        if (gravity != ICON_GRAVITY_LEFT && gravity != ICON_GRAVITY_RIGHT) {
            return;
        }
        if (gravity == mIconGravity) {
            return;
        }
        mIconGravity = gravity;
        requestLayout();
    }

    public void setIconText(String text) {
        mIconView.setText(text);
    }

    public void showIcon() {
        mIconView.setVisibility(View.VISIBLE);
    }

    public void showIcon(String text) {
        mIconView.setText(text);
        mIconView.setVisibility(View.VISIBLE);
    }

    public void hideIcon() {
        mIconView.setVisibility(View.GONE);
    }
}
