/*
 * A horizontally scrolling strip of thumbnails whose single child is a container holding one view
 * per thumbnail. Selecting an index goes through the shared setChildren helper, which paints that
 * child in a highlight colour and every other child white. setCenter then animates the scroll so
 * the selected child sits in the middle of the screen, setLast smooth-scrolls to its right edge,
 * and setNormal turns every child white. Every method assumes the container is already in place as
 * the first child.
 */
package com.sankuai.xm.integration.mediapicker.picchooser.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 水平滚动的缩略图栏
 *
 */
public class ThumbnailHorizontalScrollview extends HorizontalScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("0c210fd483a71a98aff2fbc709fdbd30");
    }

    /**
     * Kept from the constructor; setCenter casts it to Activity to read the display width, so this
     * view must be created with an Activity context.
     */
    public Context context;

    public ThumbnailHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "84a5c2881a4ff6b8ab3e920a28ae748e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "84a5c2881a4ff6b8ab3e920a28ae748e");
            return;
        }
        this.context = context;
        setSmoothScrollingEnabled(true);
    }

    public void setCenter(int p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "bf9ee1b08179f0a782593168c60d92fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "bf9ee1b08179f0a782593168c60d92fe");
            return;
        }
        int center = 0;
        ViewGroup container = (ViewGroup) getChildAt(0);
        //设置选中背景
        View centerView = setChildren(p, container);
        //居中选中的图片
        int mid = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Scroll offset that puts the child's midpoint at the screen's midpoint: with a 1080 px
        // display, left 1500 and width 200, center = 1500 - 540 + 100 = 1060, and the midpoint
        // 1600 then sits 540 px from the visible left edge.
        center = centerView.getLeft() - mid / 2 + centerView.getWidth() / 2;

        // 使用ObjectAnimator进行横向滚动动画
        ObjectAnimator animator = null;
        // When the thumbnail's right edge lies beyond one display width, it is centered as well.
        if (centerView.getRight() - mid > 0) {
            // Animates the scrollX property through its setter, from the current offset to center,
            // over one second.
            animator = ObjectAnimator.ofInt(this, "scrollX", center);
        } else {
            animator = ObjectAnimator.ofInt(this, "scrollX", center);
        }
        // 多少毫秒后完成动画
        animator.setDuration(1000);
        animator.start();

    }

    public void setLast(int p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "25bb6e908ba80a8f94cbe406aee9b5d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "25bb6e908ba80a8f94cbe406aee9b5d9");
            return;
        }
        ViewGroup container = (ViewGroup) getChildAt(0);
        View lastView = setChildren(p, container);
        // Uses the chosen child's right edge as the target scroll position; smoothScrollTo keeps
        // it within the scrollable range.
        this.smoothScrollTo(lastView.getRight(), 0);
    }

    public void setNormal() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d3e38b9d7924da1e42d3fb301ca3ae42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d3e38b9d7924da1e42d3fb301ca3ae42");
            return;
        }
        // Clears any selection by painting every thumbnail white; nothing is scrolled.
        ViewGroup container = (ViewGroup) getChildAt(0);
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            v.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Shared by setCenter and setLast: paints every child except index p white, then paints child
     * p in the highlight colour and returns it. p must lie in [0, child count), because getChildAt
     * returns null for other indexes and the highlight call would then throw.
     */
    private View setChildren(int p, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{p, container}, this, changeQuickRedirect, false, "b42b192b64cf0e3a096798e3d5b523c0", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{p, container}, this, changeQuickRedirect, false, "b42b192b64cf0e3a096798e3d5b523c0");
        }
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == p) {
                continue;
            }
            View v = container.getChildAt(i);
            v.setBackgroundColor(Color.WHITE);
        }
        View view = container.getChildAt(p);
        view.setBackgroundColor(Color.parseColor("#3D71C9"));
        return view;
    }

}
