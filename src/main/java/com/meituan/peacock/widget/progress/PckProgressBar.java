/*
 * Builds a horizontal progress bar whose track and fill are drawn from a ProgressStyle chosen by
 * the pClass attribute, and whose height is forced to a value from that style. applyProgressStyle
 * runs once from the constructor, stores the height in measuredHeight and installs a two-layer
 * drawable. onMeasure then reads measuredHeight on every measure pass. If attrs is null, or a
 * patch takes the constructor, measuredHeight stays 0 and onMeasure reports a zero height.
 */
package com.meituan.peacock.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.meituan.android.paladin.b;
import com.meituan.peacock.PckResources;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 进度组件
 */
@SuppressWarnings("unused")
public class PckProgressBar extends ProgressBar {
    // Robust 补丁入口，命中时方法交由补丁执行
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("aa0dc58377640a42f787acb0277b7439");
    }

    @SuppressWarnings("unused")
    public PckProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute makes the bar
        // horizontal without the layout having to set a style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4bba2b7063de7dfc54b2ad43ae1c83a3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4bba2b7063de7dfc54b2ad43ae1c83a3");
            return;
        }
        applyProgressStyle(context, attrs);
    }

    /**
     * 应用进度样式
     */
    private void applyProgressStyle(Context context, AttributeSet attrs) {
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "93e4b67b105467a39a3b20ce77701fa2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "93e4b67b105467a39a3b20ce77701fa2");
            return;
        }

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.pBadgeMax,
                    R.attr.pClass,
                    R.attr.pText
            });

            try {
                String clazz = typedArray.getString(1);
                PckResources resources = PckResources.getInstance(context);
                ProgressStyle progressStyle = resources.getStyle(ProgressStyle.class, clazz);

                // The style value is cast straight to int pixels, dropping any fraction, so 4.8
                // becomes 4. It is set in the constructor, before any measure pass reads it.
                measuredHeight = (int) progressStyle.size;

                GradientDrawable background = new GradientDrawable();
                // Both layers take their corner radius from the same style field, so the fill's
                // rounded ends match the track's.
                background.setCornerRadius(progressStyle.color);
                background.setColor(PckUtils.parseColor(progressStyle.padding));

                GradientDrawable progress = new GradientDrawable();
                progress.setCornerRadius(progressStyle.color);
                progress.setColor(PckUtils.parseColor(progressStyle.textSize));


                // Scaling only the width by the level lets the fill grow from the left edge.
                // ProgressBar sets this layer's level to progress/max times 10000, so progress 30
                // of 100 gives level 3000 and a fill 30% as wide as the bar. The -1 leaves the
                // height unscaled.
                ScaleDrawable scaleDrawable = new ScaleDrawable(progress, Gravity.LEFT, 1, -1);

                LayerDrawable progressDrawable = new LayerDrawable(new Drawable[]{background, scaleDrawable});
                // These ids let ProgressBar find which layer is the background and which is the
                // progress layer it drives by level.
                progressDrawable.setId(0, android.R.id.background);
                progressDrawable.setId(1, android.R.id.progress);

                setProgressDrawable(progressDrawable);
            } finally {
                // Recycled in finally so the TypedArray is returned even if building the drawables
                // throws.
                typedArray.recycle();
            }
        }
    }


    //进度条高度重写
    private int measuredHeight;

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {widthMeasureSpec, heightMeasureSpec};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "555dd1edfedcba253f7676683a0c9b21",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "555dd1edfedcba253f7676683a0c9b21");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The standard measure runs first, then the reported height is replaced by measuredHeight
        // from the style, whatever height spec the parent gave.
        setMeasuredDimension(widthMeasureSpec, measuredHeight);
    }
}
