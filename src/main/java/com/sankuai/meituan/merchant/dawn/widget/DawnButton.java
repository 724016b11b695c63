/*
 * Draws a centered text button whose background is a left-to-right gradient built from color
 * strings in XML attributes, wrapped in a state list with pressed, disabled and normal drawables.
 * The constructor reads five attributes and passes them to setButtonTxtColor and setButtonBg, and
 * both public setters can be called again later to restyle. Color strings that fail to parse are
 * logged and replaced by defaults instead of throwing.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.sankuai.meituan.merchant.R;

import unnamed.DisplayUtils;
import unnamed.LogUtils;

/**
 *
 *  Usage:
 *          <com.sankuai.meituan.merchant.dawn.widget.DawnButton
 *              android:padding="@dimen/padding_middle"
 *              android:layout_width="match_parent"
 *              android:layout_height="48dp"
 *              android:layout_margin="@dimen/padding_large"
 *              dawnButtonTextColor="#F2EC5C"
 *              dawnButtonBgRadius="5dp"               //default: 2dp
 *              dawnButtonBgStrokeColor="#000000"      //default: no stroke
 *              dawnButtonBgStartColor="#4FFFFFFF"     //default: #FFFFFF
 *              dawnButtonBgEndColor="#DDFFFFFF"       //default: dawnButtonBgStartColor
 *              android:textSize="20sp"
 *              android:text="new button" />
 *
 */
public class DawnButton extends AppCompatTextView {

    static {
        com.meituan.android.paladin.a.c(-2993506620473689056L);
    }

    public DawnButton(Context context) {
        this(context, null);
    }

    public DawnButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DawnButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values are read below by position in this array: 0 end color, 1 radius, 2 start color, 3
        // stroke color, 4 text color.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.dawnButtonBgEndColor,
                R.attr.dawnButtonBgRadius,
                R.attr.dawnButtonBgStartColor,
                R.attr.dawnButtonBgStrokeColor,
                R.attr.dawnButtonTextColor
        });

        String startColor = attributes.getString(2);
        String endColor = attributes.getString(0);
        // The radius falls back to 2dp in pixels when the attribute is absent.
        float radius = attributes.getDimension(1, DisplayUtils.dpToPx(getContext(), 2));
        String strokeColor = attributes.getString(3);
        String txtColor = attributes.getString(4);
        attributes.recycle();

        setGravity(Gravity.CENTER);
        setButtonTxtColor(txtColor);
        // A missing or empty end color falls back to the start color, which gives a solid fill.
        setButtonBg(radius, startColor, TextUtils.isEmpty(endColor) ? startColor : endColor, strokeColor);
    }

    /**
     * The stroke is 1px wide; a stroke color of 0 means none, which also drops a stroke given as
     * fully transparent black.
     */
    public GradientDrawable createGradientDrawable(float radius, int startColor, int endColor, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                startColor, endColor
        });
        gradientDrawable.setCornerRadius(radius);
        if (strokeColor != 0) {
            gradientDrawable.setStroke(1, strokeColor);
        }
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    /**
     * The first matching state set wins and the empty set matches every state, so the normal
     * drawable must be added last; pressed is checked before disabled.
     */
    public StateListDrawable createStateDrawable(Drawable pressDrawable, Drawable disableDrawable, Drawable normalDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    public void setButtonBg(float radius, String startColor, String endColor, String strokeColor) {
        // A negative radius is clamped to 0.
        radius = radius < 0 ? 0 : radius;

        // These pressed colors are kept when the start or end color string fails to parse; start
        // and end then fall back to white.
        int pressStartColor = Color.parseColor("#80FFD000");//80初始色
        int pressEndColor = Color.parseColor("#80FFBD00");//80初始色
        int start = Color.WHITE;
        int end = Color.WHITE;

        try {
            start = Color.parseColor(startColor);
            // The pressed color is the same color with its alpha forced to 0x80. With nine or more
            // characters, as in "#AARRGGBB", characters 1–2 are replaced, so "#DDFFFFFF" becomes
            // "#80FFFFFF". Shorter strings get "80" inserted after '#', so "#F2EC5C" becomes
            // "#80F2EC5C".
            pressStartColor = startColor.length() >= 9 ? Color.parseColor(new StringBuilder(startColor).replace(1, 3, "80").toString()) : Color.parseColor(new StringBuilder(startColor).insert(1, "80").toString());
        } catch (Exception e) {
            LogUtils.log("startColor error");
        }

        try {
            end = Color.parseColor(endColor);
            pressEndColor = endColor.length() >= 9 ? Color.parseColor(new StringBuilder(endColor).replace(1, 3, "80").toString()) : Color.parseColor(new StringBuilder(endColor).insert(1, "80").toString());
        } catch (Exception e) {
            LogUtils.log("endColor error");
        }

        // Stays 0, meaning no stroke, when the attribute is null or unparsable.
        int stroke = 0;

        try {
            stroke = Color.parseColor(strokeColor);
        } catch (Exception e) {
            LogUtils.log("strokeColor error");
        }
        //press
        GradientDrawable gradientDrawableP = createGradientDrawable(radius, pressStartColor, pressEndColor, 0);
        //disable
        GradientDrawable gradientDrawableD = createGradientDrawable(radius, Color.parseColor("#00000000"), Color.parseColor("#00000000"), 0);
        //normal
        GradientDrawable gradientDrawableN = createGradientDrawable(radius, start, end, stroke);

        StateListDrawable stateListDrawable = createStateDrawable(gradientDrawableP, gradientDrawableD, gradientDrawableN);
        // Replaces any background set in XML.
        setBackground(stateListDrawable);
    }

    /**
     * A null or unparsable string is logged and the current text color is kept.
     */
    public void setButtonTxtColor(String txtColor) {
        try {
            setTextColor(Color.parseColor(txtColor));
        } catch (Exception e) {
            LogUtils.log("btnTxtColor error");
        }

    }

}
