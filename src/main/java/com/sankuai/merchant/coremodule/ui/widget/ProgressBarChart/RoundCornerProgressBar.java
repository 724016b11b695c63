/*
 * Sizes and colors one bar of a round-corner progress chart. setupBarLayout gives the passed
 * LinearLayout a GradientDrawable background, built by the base class's createBackgroundDrawable,
 * with separate left and right corner radii. It then sets the bar's pixel width from the chart's
 * full width. Inflation uses the layout from getLayoutId, and the view, attribute and post-init
 * hooks add nothing. The constructors and setupBarLayout first ask PatchProxy whether a
 * replacement is registered and, if so, hand the call to PatchProxy.accessDispatch.
 */
package com.sankuai.merchant.coremodule.ui.widget.ProgressBarChart;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {
    public static ChangeQuickRedirect patchRedirect;
    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9496a278bbb71baeb516ee849da24165", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9496a278bbb71baeb516ee849da24165", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "46fface6cadecce796cc33c97872cdec", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "46fface6cadecce796cc33c97872cdec", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_round_corner_progress_bar;
    }

    /**
     * All three hooks are left empty, so this bar adds no view lookup, attribute reading or
     * post-init step beyond what the base class does.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initAttributes(Context context, AttributeSet attts) {

    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void setupBarLayout(LinearLayout barLayout, float barItemWidthScale, float barItemHorizontalPadding, float progressFullWidth, int radius, int radiusOffset, int borderWidth, int color, boolean isFirstOrLast) {
        if (PatchProxy.isSupport(new Object[]{barLayout, new Float(barItemWidthScale), new Float(barItemHorizontalPadding), new Float(progressFullWidth), new Integer(radius), new Integer(radiusOffset), new Integer(borderWidth), new Integer(color), new Byte(isFirstOrLast ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "560f555207a5062f500aa930e093738b", 4611686018427387904L, new Class[]{LinearLayout.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{barLayout, new Float(barItemWidthScale), new Float(barItemHorizontalPadding), new Float(progressFullWidth), new Integer(radius), new Integer(radiusOffset), new Integer(borderWidth), new Integer(color), new Byte(isFirstOrLast ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "560f555207a5062f500aa930e093738b", new Class[]{LinearLayout.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            GradientDrawable drawable = createBackgroundDrawable(color);
            // Each radius is reduced by half the border width using integer division. For example,
            // radius 10, radiusOffset 4 and borderWidth 3 give firstRadius 9 and lastRadius 3.
            int firstRadius = radius - borderWidth / 2;
            int lastRadius = radiusOffset - borderWidth / 2;

            // GradientDrawable reads the eight values as x/y pairs for top-left, top-right,
            // bottom-right and bottom-left, so the left end takes firstRadius and the right end
            // takes lastRadius.
            drawable.setCornerRadii(new float[]{firstRadius, firstRadius, lastRadius, lastRadius, lastRadius, lastRadius, firstRadius, firstRadius});
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices go through the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                barLayout.setBackground(drawable);
            } else {
                barLayout.setBackgroundDrawable(drawable);
            }
            // The full width loses one border on each side and is divided by the ratio
            // barItemWidthScale / barItemHorizontalPadding, then truncated. Full width 300, border
            // 2, scale 100 and padding 50 give 296 / 2 = 148. In float math a zero padding makes
            // the ratio infinite and the width 0.
            final int barItemWidth = (int) ((progressFullWidth - borderWidth * 2) / (barItemWidthScale / barItemHorizontalPadding));
            // The bar's existing layout params are edited and set back, so the bar must already
            // have params from its parent; setLayoutParams also requests a new layout.
            ViewGroup.LayoutParams layoutParams = barLayout.getLayoutParams();
            layoutParams.width = barItemWidth;
            barLayout.setLayoutParams(layoutParams);
        }
    }
}
