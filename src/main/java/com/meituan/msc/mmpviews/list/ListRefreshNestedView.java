/*
 * Hosts a RecyclerView inside a pull-to-refresh container. The inner list is laid out to fill the
 * container, and an optional refresher child slot sits beside it. The base refresh group reports
 * scroll offsets through onScrollOffsetChanged, which moves the list and the refresher by
 * translation instead of scrolling this view. It also draws the container clipped to a rect that
 * the delegate computes. When page blink is enabled, the first round image inside the refresher is
 * hidden after the first draw. It is shown again on the first pull down from rest and hidden when
 * the offset returns to zero.
 */
package com.meituan.msc.mmpviews.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.mmpviews.image.MPRoundImageView;
import com.meituan.msc.mmpviews.refresh.MPBaseRefreshViewGroup;
import com.sankuai.meituan.merchant.R;

import unnamed.InnerViewProvider;
import unnamed.ThemedContext;

public class ListRefreshNestedView<T extends RecyclerView> extends MPBaseRefreshViewGroup implements InnerViewProvider {
    static {
        com.meituan.android.paladin.a.c(-9165922063957706804L);
    }

    public T innerView;
    public View refresherView;

    /**
     * lastScrollY holds the previous scroll offset so the next call can detect a pull that starts
     * from 0.
     */
    public int lastScrollY = 0;
    public MPRoundImageView refresherImageView;
    public boolean animationEnabled;
    public boolean pageBlinkEnabled;

    public ListRefreshNestedView(ThemedContext themedContext, T innerView) {
        super(themedContext);
        animationEnabled = MSCRenderConfig.isRefreshAnimationEnabled();
        // All three checks must pass, and a null context disables the feature.
        pageBlinkEnabled = (themedContext != null) &&
                MSCRenderPageConfig.isPageBlinkEnabled(themedContext, false, PageBlinkSwitch.get())
                && themedContext.getRuntimeDelegate().enablePageBlink();

        // The null check comes after super and the config reads, so those still run before the
        // exception is thrown.
        if (innerView == null) {
            throw new RuntimeException("innerViewGroup should not be null in ListRefreshNestedView");
        }
        this.innerView = innerView;
        setSupoortRefresh(true);
        // On each layout change the inner list is resized to fill this container at the origin,
        // regardless of padding.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                innerView.layout(0, 0, v.getWidth(), v.getHeight());
            }
        });
        addView(innerView);
        if (pageBlinkEnabled) {
            // The listener removes itself only once the image has a drawable to hide, so it runs
            // again on every pre-draw until then.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (refresherImageView == null) {
                        initRefresherImage();
                    }
                    if (refresherImageView != null && refresherImageView.getDrawable() != null) {
                        refresherImageView.hideImage();
                        getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });

        }
    }

    private void initRefresherImage() {
        if (refresherImageView != null) {
            return;
        }
        View refresher = getRefresherView();
        if (refresher instanceof ViewGroup) {
            refresherImageView = findRoundImageView((ViewGroup) refresher);
        }
    }

    /**
     * A depth-first search that returns the first MPRoundImageView in child order, looking into
     * nested groups before later siblings.
     */
    private MPRoundImageView findRoundImageView(ViewGroup refresherView) {
        if (refresherView == null) {
            return null;
        }
        for (int i = 0; i < refresherView.getChildCount(); i++) {
            View child = refresherView.getChildAt(i);
            if (child instanceof MPRoundImageView) {
                return (MPRoundImageView) child;
            } else if (child instanceof ViewGroup) {
                MPRoundImageView roundImageView = findRoundImageView((ViewGroup) child);
                if (roundImageView != null) {
                    return roundImageView;
                }
            }
        }
        return null;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Rect visibleRect = new Rect();
        getDelegate().computeClipRect(visibleRect, this);
        canvas.clipRect(visibleRect);
        super.dispatchDraw(canvas);
    }

    public View getRefresherView() {
        // Child 0 is examined only when there are at least two children, meaning the refresher
        // plus the inner list. Once found, it is cached for good.
        if (refresherView == null && getChildCount() >= 2) {
            View view = getChildAt(0);
            if (isRefresherView(view)) {
                refresherView = view;
            }
        }
        return refresherView;
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // The inner list shares this view's id, so anything looked up by id reaches the list as
        // well.
        getInnerView().setId(id);
    }

    @Override
    public void onScrollOffsetChanged(int scrollX, int scrollY) {
        if (pageBlinkEnabled) {

            if (refresherImageView == null) {
                initRefresherImage();
            }
            if (refresherImageView != null && refresherImageView.getDrawable() == null) {
                //页面第一次下拉的时候 视图重绘 图片被隐藏调，这时候需要展示下
                if (lastScrollY - scrollY > 0 && lastScrollY == 0) {
                    refresherImageView.showImage();
                }
            } else if (refresherImageView != null && refresherImageView.getDrawable() != null) {
                //页面第一次下拉展示图片后，这时候如果重绘就隐藏掉他
                if (scrollY == 0) {
                    refresherImageView.hideImage();
                }
            }
        }

        // Offsets are applied as negative translations, so scrollY -20 moves the list and
        // refresher 20 px down.
        innerView.setTranslationX(-scrollX);
        innerView.setTranslationY(-scrollY);
        if (getRefresherView() != null) {
            View refresher = getRefresherView();
            refresher.setTranslationX(-scrollX);
            refresher.setTranslationY(-scrollY);
        }
        invalidate();
        lastScrollY = scrollY;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    @Override
    public T getInnerView() {

        return innerView;
    }

    /**
     * A child is treated as the refresher only when its slot_name tag is the string "refresher".
     */
    public boolean isRefresherView(View child) {
        return child.getTag(R.id.slot_name) instanceof String
                && "refresher".equals(child.getTag(R.id.slot_name));
    }

    @Override
    public View getDragView() {
        return innerView;
    }

    @Override
    public int getRefScrollY() {
        // The reverse of the translation set in onScrollOffsetChanged: a translationY of 20 gives
        // -20, which is the last scrollY.
        return -(int) innerView.getTranslationY();
    }

    @Override
    public View getTargetView() {
        return innerView;
    }


}
