/*
 * Lays out a horizontal row of tabs and paints a capsule-shaped gradient behind the selected tab,
 * with plainer backgrounds behind the others. The bar shrinks from an expanded to a collapsed
 * height as a progress value goes from 0 to 1. setTabs wraps each supplied view in a TabView whose
 * clicks only notify the listener, so the caller must call setCurrentTab to move the selection;
 * that call scrolls an enclosing HorizontalScrollView and, when fully collapsed, slides the
 * capsule from the old tab. setCollapseProgress, used directly or through animateCollapseToggle,
 * changes radius, fade, children and height. onLayout creates the drawables that onDraw paints
 * beneath the children.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.android.common.ui.R;

import java.util.List;

/**
 *
 * 实现弹性胶囊标签的TabBar。
 *
 */

public class MtElasticTabBar extends LinearLayout {

    /**
     * Receives the tapped index and the wrapping TabView, not the original view passed to setTabs.
     */
    public interface TabSwitchListener {
        void onTabSelected(int index, View view);
    }

    /**
     * 坍塌结束时tabBar的高度
     */
    private int collapsedHeight = 0;

    /**
     * 展开时tabBar的高度
     */
    private int expandedHeight = 0;

    /**
     * 选中tab的背景色
     */
    private int[] selectColors = {Color.RED, Color.RED};
    /**
     * 非选中tab的背景色
     */
    private int[] normalColors = {Color.LTGRAY, Color.LTGRAY};

    /**
     * 布局完成后滚动时是否平滑
     */
    private boolean pendingSmooth = true;
    /**
     * 布局完成后要滚动到的tab
     */
    private View pendingView = null;

    /**
     * -1 means no tab is selected, and onDraw then paints nothing.
     */
    private int currentTab = -1;
    private int previousTab;

    /**
     * 坍塌进度，范围[0.0, 1.0]
     */
    private float progress = 0;

    private GradientDrawable selectedBackground;
    private GradientDrawable normalBackground;

    /**
     * indicatorOffset and indicatorShift hold the width and left-edge differences between the
     * previous and current tab; animatedFraction scales both from 1 down to 0 during the slide.
     */
    private int indicatorOffset;
    private float animatedFraction, minRadius, verticalInset;
    private int indicatorShift;

    private int tabCount;

    private TabSwitchListener tabSwitchListener;
    /**
     * Set only for the slide animation, and clicks are ignored while it is non-null.
     */
    private Animator runningAnimator;

    /**
     * 重新布局请求
     */
    private Runnable layoutRequest = new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        };

    private int tabGap = 0;
    private int normalTabWidth = 0;

    public MtElasticTabBar(Context context) {
        this(context, null);
    }

    public MtElasticTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtElasticTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // A ViewGroup skips onDraw unless this is cleared, and the backgrounds are painted there.
        setWillNotDraw(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MtElasticTabBar, defStyleAttr, 0);
        // Defaults are converted from dp to pixels first, then overridden by any XML attributes
        // below.
        minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        verticalInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        tabGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
        expandedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, metrics);
        collapsedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, metrics);
        normalTabWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, metrics);
        if (a != null) {
            tabGap = a.getDimensionPixelSize(R.styleable.MtElasticTabBar_tab_gap, tabGap);
            expandedHeight = a.getDimensionPixelSize(R.styleable.MtElasticTabBar_expand_height, expandedHeight);
            collapsedHeight = a.getDimensionPixelSize(R.styleable.MtElasticTabBar_collapse_height, collapsedHeight);
            selectColors[0] = a.getColor(R.styleable.MtElasticTabBar_select_color_start, selectColors[0]);
            selectColors[1] = a.getColor(R.styleable.MtElasticTabBar_select_color_end, selectColors[1]);
            normalColors[0] = a.getColor(R.styleable.MtElasticTabBar_normal_color_start, normalColors[0]);
            normalColors[1] = a.getColor(R.styleable.MtElasticTabBar_select_color_end, normalColors[1]);
            normalTabWidth = a.getDimensionPixelSize(R.styleable.MtElasticTabBar_normal_tab_width, normalTabWidth);
            a.recycle();
        }
    }

    /**
     * 设置tab
     *
     * @param tabList          原始tab view
     * @param indicatorViewRes 指示器
     */
    public void setTabs(List<View> tabList, int indicatorViewRes) {
        if (tabList == null || tabList.isEmpty()) {
            return;
        }
        tabCount = tabList.size();
        removeAllViews();
        // Resetting to -1 lets the next setCurrentTab apply even with the old index, and skips
        // deselecting a child that no longer exists.
        currentTab = -1;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // With fewer than 5 tabs the bar fills its parent and tabs share the width by weight;
            // with 5 or more each tab has a fixed width and the bar wraps them, so it can scroll
            // inside a HorizontalScrollView.
            lp.width = (tabCount < 5) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        for (int i = 0; i < tabCount; i++) {
            View tab = tabList.get(i);
            final TabView tabView = new TabView(getContext());
            tabView.setResource(tab, indicatorViewRes);
            final int j = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped during the slide and while progress lies between 0.1 and
                    // 0.9, so selection changes only near fully expanded or fully collapsed.
                    if (tabSwitchListener != null && runningAnimator == null && (Math.abs(progress) < 0.1f || Math.abs(progress) > 0.9f)) {
                        tabSwitchListener.onTabSelected(j, v);
                    }
                }
            });
            LinearLayout.LayoutParams params        =
                    (tabCount < 5)
                            ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : new LinearLayout.LayoutParams(normalTabWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (tabCount < 5) {
                params.weight = 1;
            }
            // getChildCount is still 0 for the first tab, so only the second and later tabs get
            // the gap as a left margin.
            if (getChildCount() > 0 && tabGap > 0) {
                params.leftMargin = tabGap;
            }
            addView(tabView, params);
        }
    }

    public void setTabSwitchListener(TabSwitchListener listener) {
        tabSwitchListener = listener;
    }

    public void setCurrentTab(int position) {
        // Out-of-range indices and re-selecting the current tab are ignored.
        if (position < 0 || position >= tabCount || position == currentTab) {
            return;
        }
        if (currentTab != -1) {
            getChildAt(currentTab).setSelected(false);
        }
        previousTab = currentTab;
        currentTab = position;
        TabView current = (TabView) getChildAt(currentTab);
        current.setSelected(true);
        // The first selection jumps without smoothing, and later ones scroll smoothly.
        scrollToTab(current, previousTab != -1);
        // The slide runs only when fully collapsed. Otherwise the capsule simply redraws at the
        // new tab.
        if (previousTab != -1 && progress == 1.0f) {
            TabView previous = (TabView) getChildAt(previousTab);
            // The animator runs 1 to 0, and onDraw starts the capsule at the previous tab's width
            // and position, then shrinks both differences to zero. For example, widths 200 and 160
            // with lefts 0 and 400 give offset 40 and shift -400.
            indicatorOffset = previous.interpolateWidth(1.0f, tabCount) - current.interpolateWidth(1.0f, tabCount);
            indicatorShift = previous.getLeft() - current.getLeft();
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animator.addUpdateListener(animationUpdateListener);
            animator.setDuration(150);
            animator.addListener(animationListener);
            animator.start();
        } else {
            invalidate();
        }
    }

    /**
     * 逐帧计算
     *
     * @param progress 设置tab坍塌进度[0,1]
     */
    public void setCollapseProgress(float progress) {
        if (progress < 0 || progress > 1 || this.progress == progress || selectedBackground == null || normalBackground == null) {
            return;
        }
        // The radius grows from minRadius to half the height. With height 100 and minRadius 3,
        // progress 0.5 gives 0.5*(50-3)+3 = 26.5.
        float radius = (progress * (getHeight() / 2 - minRadius) + minRadius);
        selectedBackground.setCornerRadius(radius);
        normalBackground.setCornerRadius(radius);
        // Unselected backgrounds fade out by progress 0.3. For example, 0.15 gives (1-0.5)*255 =
        // 127, matching onDraw, which stops painting them from 0.3 on.
        normalBackground.setAlpha((int) ((progress > 0.3f ? 0 : (1f - progress / 0.3f)) * 255));
        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            View view = getChildAt(i);
            if (view instanceof TabView) {
                ((TabView) view).setCollapseProgress(progress);
            }
        }
        // The height goes linearly from expanded to collapsed plus padding. With the 55dp and 35dp
        // defaults, progress 0.5 gives 45dp.
        getLayoutParams().height = (int) (getPaddingTop() + getPaddingBottom() + expandedHeight - progress * (expandedHeight - collapsedHeight));
        // Layout is requested later through a post rather than within this call.
        post(layoutRequest);
        this.progress = progress;
    }

    /**
     * 动画过渡展开和坍塌
     *
     */
    public void animateCollapseToggle() {
        final float start = progress;
        // The bar heads to whichever end is nearer. A start of 0.3 animates 0.3 back down to 0,
        // and a start of 0.7 animates up to 1. Exactly 0 or 1 starts nothing.
        final float diff = start < 0.5f ? (0 - start) : (1 - start);
        if (Math.abs(diff) > 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, Math.abs(diff));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (diff >= 0) {
                        // Each frame is clamped so float drift cannot push progress outside [0,1],
                        // which setCollapseProgress would reject.
                        setCollapseProgress(start + value > 1 ? 1 : start + value);
                    } else {
                        setCollapseProgress(start - value < 0 ? 0 : start - value);
                    }
                }
            });
            animator.setDuration(500);
            animator.start();
        }

    }

    /**
     * 滚动tab使当前位置居中
     */
    public void scrollToTab(View tabView, boolean smooth) {
        // Scrolling applies only to this bar's own children in the fixed-width mode, and only
        // under a HorizontalScrollView.
        if (tabView.getParent() == this && tabCount >= 5) {
            ViewParent parent = getParent();
            if (parent instanceof HorizontalScrollView) {
                if (ViewCompat.isLaidOut(tabView)) {
                    final HorizontalScrollView hsv = ((HorizontalScrollView) parent);
                    // Centres the tab in the viewport. A tab spanning 600 to 960 in a 1080-wide
                    // scroller gives 780 - 540 = 240. Tabs near the start give negative values.
                    int scrollX = (tabView.getLeft() + tabView.getRight()) / 2;
                    int fx = scrollX - hsv.getWidth() / 2;
                    if (smooth) {
                        hsv.smoothScrollTo(fx, getScrollY());
                    } else {
                        hsv.scrollTo(fx, getScrollY());
                    }
                } else {
                    // Before layout the tab has no position, so the request is kept for onLayout;
                    // only the latest one survives.
                    pendingView = tabView;
                    pendingSmooth = smooth;
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The drawables are created here on first layout, so setCollapseProgress does nothing
        // until then.
        final float radius = (progress * (getHeight() / 2 - minRadius) + minRadius);
        if (normalBackground == null) {
            normalBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, normalColors);
        }
        normalBackground.setCornerRadius(radius);
        if (selectedBackground == null) {
            selectedBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, selectColors);
        }
        selectedBackground.setCornerRadius(radius);
        // Pending scrolls run after super.onLayout so tab positions are valid, and they are
        // cleared to run once.
        if (pendingView != null) {
            scrollToTab(pendingView, pendingSmooth);
            pendingView = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (currentTab != -1 && selectedBackground != null && normalBackground != null) {
            int len = getChildCount();
            for (int i = 0; i < len; i++) {
                if (i == currentTab) {
                    TabView tabView = (TabView) getChildAt(i);
                    // The selected capsule is inset vertically by up to verticalInset at full
                    // collapse.
                    int padding = (int) (verticalInset * progress);
                    // Centres a capsule narrower than the tab. With tab width 360, interpolated
                    // width 200 and no slide, the offset is 80 on each side.
                    int offset = (int) ((tabView.getWidth() - (tabView.interpolateWidth(progress, tabCount) + indicatorOffset * animatedFraction)) / 2);
                    int shift = (int) (indicatorShift * animatedFraction);
                    selectedBackground.setBounds(tabView.getLeft() + offset + shift, tabView.getTop() + padding, tabView.getRight() - offset + shift, tabView.getBottom() - padding);
                    selectedBackground.draw(canvas);
                } else if (progress < 0.3f) {
                    TabView tabView = (TabView) getChildAt(i);
                    normalBackground.setBounds(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
                    normalBackground.draw(canvas);
                }
            }
        }
        // The backgrounds are painted before the children, which are drawn after onDraw, so they
        // appear behind the tab content.
        super.onDraw(canvas);
    }

    public int getTabCount() {
        return tabCount;
    }

    private ValueAnimator.AnimatorUpdateListener animationUpdateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            };

    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            runningAnimator = animation;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The field is cleared only if it still refers to this animator, so a newer animator
            // that has already started stays recorded.
            if (runningAnimator == animation) {
                runningAnimator = null;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (runningAnimator == animation) {
                runningAnimator = null;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            runningAnimator = animation;
        }
    };

    /**
     * 获取坍塌进度
     *
     * @return value
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 获取坍塌高度
     *
     * @return value
     */
    public int getCollapsedHeight() {
        // Padding is included to match the height that setCollapseProgress writes into the layout
        // params.
        return collapsedHeight + getPaddingTop() + getPaddingBottom();
    }

    /**
     * 获取展开高度
     *
     * @return value
     */
    public int getExpandedHeight() {
        return expandedHeight + getPaddingTop() + getPaddingBottom();
    }
}
