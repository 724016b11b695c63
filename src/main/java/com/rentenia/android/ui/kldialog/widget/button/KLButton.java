/*
 * A Button that styles itself from a style class named by its pClass XML attribute. StylesParser
 * supplies size, text, colour, border and alpha values, and these become a pressed and unpressed
 * background. Enabled and disabled states switch between two alphas looked up by the widget's
 * style name, and a class name containing "disabled" starts the button disabled.
 */
package com.rentenia.android.ui.kldialog.widget.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.rentenia.android.ui.kldialog.utils.KLWidgetName;
import com.sankuai.meituan.merchant.R;

import unnamed.ColorUtils3;
import unnamed.DensityUtils2;
import unnamed.StylesParser;

/**
 * Describe: KL按钮控件
 */

@SuppressLint("AppCompatCustomView")
public class KLButton extends Button {

    /**
     * Alpha values applied by setEnabled. They are loaded in applyAttributes before its disabled
     * check calls setEnabled.
     */
    private float normalAlpha;

    private float disabledAlpha;

    public KLButton(Context context, AttributeSet attrs) {
        // Starts from the platform borderless button style as the default attribute, which
        // applyAttributes then overrides.
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        applyAttributes(context, attrs);
    }

    /**
     * Runs only when XML attributes are given; without them the button keeps the borderless
     * defaults.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.pClass});
            try {
                String pClass = typedArray.getString(0);
                StylesParser stylesParser = StylesParser.getInstance(context);
                KLButtonBean bean = stylesParser.getStyle(KLButtonBean.class, pClass);
                String styleName = KLButtonBean.class.getAnnotation(KLWidgetName.class).name();
                normalAlpha = stylesParser.getDefaultAlpha(styleName);
                disabledAlpha = stylesParser.getDisabledAlpha(styleName);

                // Width and height are converted to pixels in place on the bean before they reach
                // setWidth and setHeight.
                bean.width = DensityUtils2.dpToPx(context, bean.width);
                bean.height = DensityUtils2.dpToPx(context, bean.height);
                setWidth((int) bean.width);
                setHeight((int) bean.height);

                setGravity(Gravity.CENTER);
                // Padding is cleared so that the centred text uses the full fixed size.
                setPadding(0, 0, 0, 0);
                //文字大小
                setTextSize(bean.fontSize);
                //文字颜色
                setTextColor(ColorUtils3.parseColor2(bean.textColor));

                //背景
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ColorUtils3.parseColor2(bean.backgroundColor));
                bg.setStroke(DensityUtils2.dpToPx(context, bean.borderWidth), ColorUtils3.parseColor2(bean.borderColor));
                bg.setCornerRadius(DensityUtils2.dpToPx(context, bean.borderRadius));
                GradientDrawable bg2 = new GradientDrawable();
                bg2.setColor(0x33000000);
                bg2.setCornerRadius(DensityUtils2.dpToPx(context, bean.borderRadius));
                // StateListDrawable uses the first state that matches: unpressed shows the styled
                // bg, and pressed shows a fixed fill with the same radius and no stroke.
                StateListDrawable btnSrc = new StateListDrawable();
                btnSrc.addState(new int[]{-android.R.attr.state_pressed}, bg);
                btnSrc.addState(new int[]{android.R.attr.state_pressed}, bg2);
                setBackground(btnSrc);

                //透明度
                setAlpha(bean.alpha);

                //适配禁用状态
                if (!TextUtils.isEmpty(pClass) && pClass.contains("disabled")) {
                    // This is a substring match, so any class name containing "disabled" applies.
                    // setEnabled(false) then replaces the bean.alpha just set with disabledAlpha.
                    setEnabled(false);
                }
            } finally {
                // Recycled in finally so that the TypedArray is released even if the style lookup
                // throws.
                typedArray.recycle();
            }
        }
    }

    /**
     * Each call also resets the alpha, so an alpha set separately is overwritten on the next
     * enabled change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            setAlpha(normalAlpha);
        } else {
            setAlpha(disabledAlpha);
        }

    }
}
