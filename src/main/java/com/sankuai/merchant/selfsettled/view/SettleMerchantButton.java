/*
 * A centered text button whose background is built in code as rounded gradient shapes, one for
 * each of the pressed, disabled and remaining states. The constructor reads merchantButtonStyle
 * into buttonStyle and registers a global layout listener. On every layout pass that listener
 * takes half the measured height as the corner radius and calls setButtonBackground through
 * applyButtonBackground. setButtonBackground chooses colors by buttonStyle, builds three shapes
 * with createGradientDrawable and combines them with createStateDrawable. Since the background is
 * only built in that callback, setButtonStyle takes effect at the next layout.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettleMerchantButton extends AppCompatTextView {

    /**
     * Static patch hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three shapes most recently built by setButtonBackground; each call replaces them.
     */
    private Drawable normalDrawable;
    private Drawable disabledDrawable;
    private Drawable pressedDrawable;
    /**
     * Set from XML with a default of 0, or through setButtonStyle. setButtonBackground handles 0,
     * 1 and 2, and any other value leaves the background and text color unchanged.
     */
    private int buttonStyle;

    private void setButtonBackground(int radius) {
        if (PatchProxy.isSupport(new Object[]{radius}, this, changeQuickRedirect, false, "413196d807f73e767fedde17c6125718", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{radius}, this, changeQuickRedirect, false, "413196d807f73e767fedde17c6125718", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Style 0 changes the gradient fill between states and passes a stroke color of 0, so no
        // outline is drawn; the text is a single fixed color.
        if (buttonStyle == 0) {
            normalDrawable = createGradientDrawable(radius, Color.parseColor("#8006C1AE"), Color.parseColor("#8002C892"), 0);
            disabledDrawable = createGradientDrawable(radius, Color.parseColor("#DBDBDD"), Color.parseColor("#DBDBDD"), 0);
            pressedDrawable = createGradientDrawable(radius, Color.parseColor("#06C1AE"), Color.parseColor("#02C892"), 0);
            setBackground(createStateDrawable(normalDrawable, disabledDrawable, pressedDrawable));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        } else if (buttonStyle == 1) {
            normalDrawable = createGradientDrawable(radius, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#8006C1AE"));
            disabledDrawable = createGradientDrawable(radius, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#DBDBDD"));
            pressedDrawable = createGradientDrawable(radius, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#06C1AE"));
            setBackground(createStateDrawable(normalDrawable, disabledDrawable, pressedDrawable));
            setTextColor(ContextCompat.getColorStateList(getContext(), R.color.settle_selector_btn_secondary_tv_color));
        } else if (buttonStyle == 2) {
            normalDrawable = createGradientDrawable(radius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#8000B3A3"));
            disabledDrawable = createGradientDrawable(radius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#DBDBDD"));
            pressedDrawable = createGradientDrawable(radius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#00B3A3"));
            setBackground(createStateDrawable(normalDrawable, disabledDrawable, pressedDrawable));
            setTextColor(ContextCompat.getColorStateList(getContext(), R.color.settle_selector_btn_secondary_tv_color));
        }
    }

    /**
     * Only stores the value. Nothing is redrawn until the next global layout calls
     * setButtonBackground.
     */
    public void setButtonStyle(@MerchantButtonStyle int style) {
        buttonStyle = style;
    }

    /**
     * 设置背景选择器
     */
    public StateListDrawable createStateDrawable(Drawable normalBackground,
                                                 Drawable disabledBackground,
                                                 Drawable pressedBackground) {
        if (PatchProxy.isSupport(new Object[]{normalBackground, disabledBackground, pressedBackground}, this, changeQuickRedirect, false, "2b7c778556636ad604ca7e6f6f405cf6", 4611686018427387904L, new Class[]{Drawable.class, Drawable.class, Drawable.class}, StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{normalBackground, disabledBackground, pressedBackground}, this, changeQuickRedirect, false, "2b7c778556636ad604ca7e6f6f405cf6", new Class[]{Drawable.class, Drawable.class, Drawable.class}, StateListDrawable.class);
        }
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the empty state set must stay last
        // as the catch-all. With this order, the first argument is drawn when pressed, even if the
        // button is disabled. The second is drawn when disabled and not pressed, and the third in
        // every other case.
        drawable.addState(new int[]{android.R.attr.state_pressed}, normalBackground);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabledBackground);
        drawable.addState(new int[]{}, pressedBackground);
        return drawable;
    }

    public GradientDrawable createGradientDrawable(int radius, int startColor, int endColor, int strokeColor) {
        if (PatchProxy.isSupport(new Object[]{radius, startColor, endColor, strokeColor}, this, changeQuickRedirect, false, "bb2848d2a3e2c22859b8d1662ce9a68e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, GradientDrawable.class)) {
            return (GradientDrawable) PatchProxy.accessDispatch(new Object[]{radius, startColor, endColor, strokeColor}, this, changeQuickRedirect, false, "bb2848d2a3e2c22859b8d1662ce9a68e", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, GradientDrawable.class);
        }
        // The fill runs horizontally from startColor on the left to endColor on the right.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        gradientDrawable.setCornerRadius(radius);
        // A strokeColor of 0 means no outline; any other value draws a 1-pixel border.
        if (strokeColor != 0)
            gradientDrawable.setStroke(1, strokeColor);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    /**
     * Delegates with null attrs, so the attribute read falls back to style 0; the patch check runs
     * only after that setup.
     */
    public SettleMerchantButton(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2abbb1167f3dad71c8fc751ed3316fac", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2abbb1167f3dad71c8fc751ed3316fac", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SettleMerchantButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "923afda82fee23cee03210e857f406fc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "923afda82fee23cee03210e857f406fc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettleMerchantButton);
        buttonStyle = ta.getInteger(R.styleable.SettleMerchantButton_merchantButtonStyle, 0);
        ta.recycle();

        setGravity(Gravity.CENTER);

        // The listener is never removed, so every layout pass rebuilds the background from the
        // current height. For example, a height of 97 gives a radius of 48 by integer division,
        // which makes the ends nearly semicircular.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca23f0facc466516a5cd487e9b47e0dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca23f0facc466516a5cd487e9b47e0dc", new Class[0], Void.TYPE);
                    return;
                }
                int height = getMeasuredHeight();
                int radius = height / 2;
                applyButtonBackground(SettleMerchantButton.this, radius);
            }
        });
    }

    /**
     * A static entry point that lets the anonymous listener reach the private setButtonBackground.
     */
    public static void applyButtonBackground(SettleMerchantButton btn, int radius) {
        btn.setButtonBackground(radius);
    }

    /**
     * SOURCE retention discards the annotation at compile time, and it declares no allowed values,
     * so it does not restrict which ints setButtonStyle accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MerchantButtonStyle {
    }

}
