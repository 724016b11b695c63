/*
 * Draws a centred row of small dot indicators with one dot shown as selected. Each dot is an
 * ImageView whose image is either an XML-supplied drawable or a StateListDrawable of two circles,
 * so selection shows only through each child's selected state. The count and styling come from XML
 * in initAttributes, or later from setIndicatorCount, which rebuilds all dots. setCurrentSelected
 * clamps an index and flips the selected state so only that child is selected. Counts below 2 hide
 * the whole view.
 */
package com.sankuai.merchant.home.view.snap;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class SnapIndicatorView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("c9e79244068759be156a36db1d278607");
    }

    /**
     * Last index set by setCurrentSelected or reset by setIndicatorCount. It stays 0 after XML
     * inflation, which matches the first dot being preselected.
     */
    private int currentIndex;
    /**
     * Number of dots. setCurrentSelected clamps against it, so it should match the children
     * actually added.
     */
    private int indicatorCount;
    /**
     * Left padding in pixels put on every dot after the first when the dots are built from XML.
     */
    private int gap;
    /**
     * Circle radius in pixels; createCircleDrawable doubles it for the drawable size.
     */
    private int radius;
    @ColorInt
    private int selectedColor;
    @ColorInt
    private int defaultColor;
    /**
     * Drawable resource id from XML, 0 when none is given; with 0, circles are drawn from the two
     * colours instead.
     */
    private int indicatorDrawableRes;

    public SnapIndicatorView(@NonNull Context context) {
        // This constructor skips initAttributes but takes the default colours and radius. The count
        // stays 0 and no dots exist until setIndicatorCount is called.
        super(context, null);
        // When a patch is installed for a method, PatchProxy dispatches the call to it and the
        // rest of the body is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b5e4084496782622c8e0c68fdb52d4b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b5e4084496782622c8e0c68fdb52d4b6");
            return;
        }
        selectedColor = ContextCompat.getColor(context, R.color.color_indicator_select);
        defaultColor = ContextCompat.getColor(context, R.color.color_indicator_default);
        radius = context.getResources().getDimensionPixelOffset(R.dimen.default_radius);
    }

    public SnapIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2e75642c442ec040eacbd228660c17b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2e75642c442ec040eacbd228660c17b4");
            return;
        }
        initAttributes(context, attrs);
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7db361fe4e3ab3263fd514049b72d207", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7db361fe4e3ab3263fd514049b72d207");
            return;
        }
        // Layout previews return here with no attributes read and no dots added.
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, new int[]{
                R.attr.indicatorCount,
                R.attr.indicatorDefaultColor,
                R.attr.indicatorGap,
                R.attr.indicatorRadius,
                R.attr.indicatorSelectedColor,
                R.attr.indicatorViewDrawable
        }, 0, 0);
        try {
            // The indices are positions in the array passed above, not attribute ids: 0 count
            // (default 2), 1 default colour, 2 gap, 3 radius, 4 selected colour, 5 drawable.
            // Reordering that array means renumbering every read.
            indicatorCount = typedArray.getInt(0, 2);
            selectedColor = typedArray.getColor(4, ContextCompat.getColor(context, R.color.color_indicator_select));
            defaultColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.color_indicator_default));
            radius = typedArray.getDimensionPixelSize(3, context.getResources().getDimensionPixelOffset(R.dimen.default_radius));
            indicatorDrawableRes = typedArray.getResourceId(5, 0);
            gap = typedArray.getDimensionPixelSize(2, context.getResources().getDimensionPixelOffset(R.dimen.default_padding));
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerPadding(gap);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The first dot starts selected with no extra padding. Each later dot gets gap as left
        // padding and keeps this layout's own top, right and bottom padding.
        for (int i = 0; i < indicatorCount; i++) {
            View indicatorView = createIndicatorView(context);
            if (i == 0) {
                indicatorView.setSelected(true);
            } else {
                indicatorView.setPadding(gap, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            }
            addView(indicatorView);
        }
    }

    public void setCurrentSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "92ab09dc845ff060073c12f33753c4ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "92ab09dc845ff060073c12f33753c4ae");
            return;
        }
        // Clamps into the range 0 to indicatorCount - 1: with 3 dots, -1 becomes 0 and 5 becomes
        // 2. With a count of 0 the index ends up -1 and no child changes.
        if (position < 0) {
            position = 0;
        }
        if (position >= indicatorCount) {
            position = indicatorCount - 1;
        }

        currentIndex = position;
        for (int i = 0; i < indicatorCount; i++) {
            View child = getChildAt(i);
            // getChildAt returns null past the last child, so a count larger than the children
            // present is tolerated.
            if (child != null) {
                if (i == position) {
                    child.setSelected(true);
                } else {
                    child.setSelected(false);
                }
            }
        }
        invalidate();
    }

    public int getCurrentPosition() {
        return currentIndex;
    }

    /**
     * 数量小于 2 时隐藏指示器
     *
     * @param count 指示器数量
     */
    public void setIndicatorCount(int count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, "560082ea60242c2087d1a8430e4d7daa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, "560082ea60242c2087d1a8430e4d7daa");
            return;
        }
        // The count and existing dots are left as they were, so setCurrentSelected still clamps
        // against the previous count.
        if (count < 2) {
            setVisibility(GONE);
            return;
        }
        indicatorCount = count;
        currentIndex = 0;
        // Rebuilding selects the first dot, and currentIndex is reset to match it.
        removeAllViews();
        for (int i = 0; i < indicatorCount; i++) {
            View indicatorView = createIndicatorView(getContext());
            if (i != 0) {
                // Spacing here comes from the default_padding dimension, not from the gap field
                // read from XML.
                indicatorView.setPadding(getResources().getDimensionPixelOffset(R.dimen.default_padding), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            } else {
                indicatorView.setSelected(true);
            }
            addView(indicatorView);
        }
        // Visibility is restored here because an earlier count below 2 may have set it to GONE.
        setVisibility(VISIBLE);
        invalidate();
    }

    private View createIndicatorView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d18e0b3cf8e4b00ce8a24f5e903528ff", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d18e0b3cf8e4b00ce8a24f5e903528ff");
        }
        ImageView imageView = new ImageView(context);
        // A supplied resource is used as is, so any selected-state look must be built into that
        // drawable.
        if (indicatorDrawableRes != 0) {
            imageView.setImageResource(indicatorDrawableRes);
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, createCircleDrawable(selectedColor));
            // The empty state set matches every state, and StateListDrawable uses the first match,
            // so the selected circle must be added before it.
            stateListDrawable.addState(new int[]{}, createCircleDrawable(defaultColor));
            imageView.setImageDrawable(stateListDrawable);
        }
        // WRAP_CONTENT lets each dot take the intrinsic size of its drawable.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    private ShapeDrawable createCircleDrawable(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "3d2e48e0dd7228503d5bf6967cc5d44b", 4611686018427387904L)) {
            return (ShapeDrawable) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "3d2e48e0dd7228503d5bf6967cc5d44b");
        }
        // Radius 4px gives an 8 by 8 intrinsic size, so the oval draws as a circle of that
        // diameter.
        int mRadius = radius * 2;
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setIntrinsicHeight(mRadius);
        shapeDrawable.setIntrinsicWidth(mRadius);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }
}
