/*
 * A horizontal row of round color swatches, one per entry of colors, where tapping a swatch
 * selects it and tapping it again clears the selection. setColors rebuilds the child views and
 * itemViews together, so that index i in each refers to the same color. Each swatch's click calls
 * setSelectedPosition, which notifies the listener and then passes the old and new indices to
 * updateSelection. updateSelection restyles both swatches and animates their scale between 0.75
 * (unselected) and 1.0 (selected). The selected swatch gets a thicker white ring. refreshColors
 * resets every swatch to unselected without notifying anyone.
 */
package com.sankuai.waimai.ugc.creator.ability.preview.mixed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔颜色选择器
 * 包含丝滑的缩放补间动画效果：选中放大，未选中缩小
 */
public class BrushColorPicker extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2406436677749466243L);
    }

    // =====================================================
    // 颜色选中回调
    // =====================================================
    public interface ColorSelectedListener {
        /**
         * colorIndex is the tapped index and color is its value. When a repeat tap clears the
         * selection, the callback receives (-1, 0).
         */
        void onColorSelected(int colorIndex, int color);
    }

    // 颜色数据
    public int[] colors;
    /**
     * -1 means no swatch is selected; otherwise this holds the index of the selected swatch.
     */
    public int selectedPosition = -1;

    // 配置（dp单位会自动转换为px）
    public int itemSize = 32;
    public int normalStrokeWidth = 2;
    public int selectedStrokeWidth = 3;
    public int defaultColor = Color.WHITE;
    public int spacing = 6;

    // 动画配置
    public int animationDuration = 200;  // 补间动画时长（毫秒）
    public float unselectedScale = 0.75f; // 未选中时的缩放比例
    public float selectedScale = 1.0f;    // 选中时的缩放比例

    // 回调
    public BrushColorPicker.ColorSelectedListener listener;

    // 内部视图列表
    public List<View> itemViews = new ArrayList<>();

    public BrushColorPicker(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5314282)) {
            PatchProxy.accessDispatch(args, this, redirect, 5314282);
            return;
        }

        // All three constructors end in setupLayout, so the row is horizontal and centered
        // whichever inflation path is used.
        setupLayout(context);
    }

    public BrushColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16604001)) {
            PatchProxy.accessDispatch(args, this, redirect, 16604001);
            return;
        }

        setupLayout(context);
    }

    public BrushColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14303136)) {
            PatchProxy.accessDispatch(args, this, redirect, 14303136);
            return;
        }

        setupLayout(context);
    }

    /**
     * 初始化布局
     */
    private void setupLayout(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16581523)) {
            PatchProxy.accessDispatch(args, this, redirect, 16581523);
            return;
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置颜色数组
     */
    public void setColors(int[] colors) {
        Object[] args = {colors};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15667660)) {
            PatchProxy.accessDispatch(args, this, redirect, 15667660);
            return;
        }
        this.colors = colors;
        // The selection is reset because the old index may not exist in the new array. No listener
        // is told about this reset.
        this.selectedPosition = -1;
        populateViews();
    }

    /**
     * 设置监听器
     */
    public void setOnColorSelectedListener(BrushColorPicker.ColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中的颜色索引
     */
    public void setSelectedPosition(int selectedPosition) {
        Object[] args = {new Integer(selectedPosition)};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 717581)) {
            PatchProxy.accessDispatch(args, this, redirect, 717581);
            return;
        }
        // A tap on the swatch that is already selected deselects it. For example, with
        // selectedPosition 2 and a tap on 2, the listener gets (-1, 0), and then
        // updateSelection(2, -1) shrinks swatch 2.
        if (selectedPosition == this.selectedPosition){
            selectedPosition = -1;
            if (listener != null) {
                listener.onColorSelected(selectedPosition,0);
            }
        } else{
            // The listener runs before the field is updated, so during the callback
            // selectedPosition still holds the previous index.
            if (listener != null) {
                listener.onColorSelected(selectedPosition, colors[selectedPosition]);
            }
        }

        // The previous index is captured before it is overwritten so that updateSelection can
        // shrink that swatch.
        int oldPos = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        updateSelection(oldPos, selectedPosition);
    }

    /**
     * 不通知回调，直接刷新当前颜色数组到各个 view 上
     */
    public void refreshColors() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5453909)) {
            PatchProxy.accessDispatch(args, this, redirect, 5453909);
            return;
        }
        // With no colors or no views there is nothing to restyle, but the selection is still
        // cleared.
        if (colors == null || colors.length == 0 || itemViews.isEmpty()) {
            selectedPosition = -1;
            return;
        }

        selectedPosition = -1;
        for (int i = 0; i < itemViews.size(); i++) {
            View v = itemViews.get(i);
            // Views with no matching color are skipped when colors holds fewer entries than
            // itemViews. For example, 3 views and 2 colors restyle only indices 0 and 1.
            if (v != null && i < colors.length) {
                styleColorView(v, colors[i], false);
                // Every matched swatch shrinks back to 0.75, so none stays enlarged after the
                // selection is dropped.
                animateScale(v, 0.75f);
            }
        }
    }

    /**
     * 根据颜色数组重新创建颜色view
     */
    private void populateViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16350871)) {
            PatchProxy.accessDispatch(args, this, redirect, 16350871);
            return;
        }
        // Children and itemViews are cleared together so their indices stay aligned with colors.
        removeAllViews();
        itemViews.clear();

        if (colors == null || colors.length == 0) return;

        // Sizes are converted at build time. At density 3.0, that gives 96px squares with 18px
        // gaps.
        int itemSizePx = dpToPx(32);
        int spacingPx = dpToPx(6);

        for (int i = 0; i < colors.length; i++) {
            View colorView = createColorView(colors[i], i);
            itemViews.add(colorView);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(itemSizePx, itemSizePx);

            // Only swatches after the first get a left margin, so n swatches have n-1 gaps and no
            // outer padding.
            if (i > 0) {
                params.leftMargin = spacingPx;
            }

            addView(colorView, params);
        }
    }

    /**
     * 创建颜色显示view
     */
    private View createColorView(final int color, final int position) {
        Object[] args = {new Integer(color), new Integer(position)};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12947259)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, 12947259);
        }
        // A new swatch starts unselected at 0.75 scale, set directly without animation. This is
        // the same state that animateScale returns deselected swatches to.
        View view = new View(getContext());
        styleColorView(view, color, false);

        // 初始缩放
        view.setScaleX(0.75f);
        view.setScaleY(0.75f);

        // 点击事件：设置选中
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click routes through setSelectedPosition, so taps and programmatic calls
                // share one toggle and notification path. Each listener holds the index it was
                // built with.
                setSelectedPosition(position);
            }
        });

        return view;
    }

    /**
     * 样式化颜色view
     */
    private void styleColorView(View view, int color, boolean isSelected) {
        Object[] args = {view, new Integer(color), new Byte(isSelected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 20490)) {
            PatchProxy.accessDispatch(args, this, redirect, 20490);
            return;
        }
        // A fresh drawable is built on every call, so restyling one swatch never changes another's
        // background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);

        // 选中时显示较粗的白色描边，未选中时显示较细的白色描边
        if (isSelected) {
            // The ring is 3dp when selected and 2dp otherwise. At density 2.0, that is 6px versus
            // 4px.
            drawable.setStroke(dpToPx(3), Color.WHITE);
        } else {
            drawable.setStroke(dpToPx(2), Color.WHITE);
        }

        view.setBackground(drawable);
        // The view's selected state follows the ring width.
        view.setSelected(isSelected);
    }

    /**
     * 更新选中状态（带动画效果）
     */
    private void updateSelection(int oldPosition, int newPosition) {
        // Each index is range-checked against itemViews, so a -1 on either side is skipped. For
        // example, the first selection calls updateSelection(-1, 4), which only enlarges swatch 4.
        Object[] args = {new Integer(oldPosition), new Integer(newPosition)};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13917779)) {
            PatchProxy.accessDispatch(args, this, redirect, 13917779);
            return;
        }

        // 旧颜色缩小并恢复细描边
        if (oldPosition >= 0 && oldPosition < itemViews.size()) {
            View oldView = itemViews.get(oldPosition);
            styleColorView(oldView,colors[oldPosition], false);
            animateScale(oldView, 0.75f); // 缩小到0.75
        }

        // 新颜色放大并加粗描边
        if (newPosition >= 0 && newPosition < itemViews.size()) {
            View newView = itemViews.get(newPosition);
            styleColorView(newView, colors[newPosition], true);
            animateScale(newView, 1.0f); // 放大到1.0
        }
    }

    /**
     * 带动画的缩放
     * 使用属性动画实现补间效果，提供丝滑的视觉体验
     */
    private void animateScale(View view, float targetScale) {
        Object[] args = {view, new Float(targetScale)};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 124874)) {
            PatchProxy.accessDispatch(args, this, redirect, 124874);
            return;
        }
        // The animation starts from the view's current scale, so a quick second tap reverses an
        // unfinished animation from where it is. Each animation runs for 200ms with a decelerating
        // curve.
        view.animate()
                .scaleX(targetScale)
                .scaleY(targetScale)
                .setDuration(200L)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        Object[] args = {new Integer(dp)};
        ChangeQuickRedirect redirect = BrushColorPicker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16290785)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 16290785);
        }
        // The result is rounded to the nearest pixel. For example, 3dp at density 2.625 is 7.875,
        // which becomes 8px.
        float density = getContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
