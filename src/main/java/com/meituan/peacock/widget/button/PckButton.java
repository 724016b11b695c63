/*
 * Builds a borderless button whose look comes from a ButtonStyle looked up by the pClass name:
 * size, text, a rounded stroked background, and a translucent dark fill while pressed. Alphas for
 * the enabled and disabled states are read from PckResources under the ButtonStyle's PckName name
 * and stored in fields. The setEnabled override applies these alphas whenever the enabled state is
 * set. A style name containing 'disabled' disables the button during construction.
 */
package com.meituan.peacock.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.meituan.android.paladin.Paladin;
import com.meituan.peacock.PckName;
import com.meituan.peacock.PckResources;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Peacock按钮控件。
 *
 * <p/>
 * <dl>
 * <dt>支持的属性：</dt>
 * <dd>pClass - 按钮样式，样式名包含“disabled”时按钮不可用。</dd>
 * </dl>
 */
public class PckButton extends android.widget.Button {

    // Robust热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Alphas applied by setEnabled. They stay 0f unless applyAttributes has loaded them, so on a
     * button built with null attrs setEnabled sets alpha 0.
     */
    private float enabledAlpha;
    private float disabledAlpha;

    static {
        Paladin.record("96a2ed8f69d7e825b2fcfcf79d6af2a0");
    }

    public PckButton(Context context, AttributeSet attrs) {
        // Passing borderlessButtonStyle as the default style attribute starts from the platform's
        // borderless button, whose background is then replaced below.
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        Object[] args = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PckButton.changeQuickRedirect;
        // If PatchProxy reports a patch, it runs in place of this method body; every method of
        // this class has the same guard.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e46607c5e30b6c135b898c94d34ead03",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e46607c5e30b6c135b898c94d34ead03");
            return;
        }
        applyAttributes(context, attrs);
    }

    /**
     * 应用属性。
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        Object[] args = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PckButton.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "40a9e6af5adca804f5e13147e61f0a21",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "40a9e6af5adca804f5e13147e61f0a21");
            return;
        }
        if (attrs != null) {
            // Same three-attribute array as the other Peacock widgets, but only index 1 (pClass)
            // is used here.
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, new int[]{R.attr.pBadgeMax, R.attr.pClass, R.attr.pText});

            try {
                String styleName = typedArray.getString(1);

                // 读取按钮样式
                PckResources pckResources = PckResources.getInstance(context);
                ButtonStyle buttonStyle = pckResources.getStyle(ButtonStyle.class, styleName);

                // 读取按钮可用及不可用时的透明度
                PckName pckName = ButtonStyle.class.getAnnotation(PckName.class);
                String buttonName = pckName.name();
                enabledAlpha = pckResources.getEnabledAlpha(buttonName);
                disabledAlpha = pckResources.getDisabledAlpha(buttonName);

                // 样式属性计算。
                buttonStyle.width = PckUtils.dpToPx(context, (int) buttonStyle.width);
                buttonStyle.height = PckUtils.dpToPx(context, (int) buttonStyle.height);

                // 设置宽高
                setWidth((int) buttonStyle.width);
                setHeight((int) buttonStyle.height);

                // 设置文字。
                setGravity(Gravity.CENTER);
                // Padding is cleared so the text centers within exactly the width and height set
                // above.
                setPadding(0, 0, 0, 0);

                setTextSize(buttonStyle.textSize);
                setTextColor(PckUtils.parseColor(buttonStyle.textColor));

                // 设置背景色。
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(PckUtils.parseColor(buttonStyle.backgroundColor));
                // The stroke width goes through the same int-cast dp conversion as the sizes; the
                // stroke color is parsed from the style string.
                gradientDrawable.setStroke(
                        (int) PckUtils.dpToPx(context, (int) buttonStyle.strokeWidth),
                        PckUtils.parseColor(buttonStyle.strokeColor));
                gradientDrawable.setCornerRadius(PckUtils.dpToPx(context, (int) buttonStyle.cornerRadius));

                GradientDrawable pressedGradientDrawable = new GradientDrawable();
                // 0x33000000 is ARGB: black at alpha 0x33. This drawable has no stroke, so while
                // pressed the normal fill and border are replaced, not overlaid.
                pressedGradientDrawable.setColor(0x33000000); // 按下的颜色
                pressedGradientDrawable.setCornerRadius(PckUtils.dpToPx(context, (int) buttonStyle.cornerRadius));

                // 背景，根据按钮状态显示不同的背景和颜色。
                StateListDrawable bg = new StateListDrawable();
                // The negated state_pressed matches only when the button is not pressed, so the
                // two entries are exclusive and exactly one applies at a time.
                bg.addState(new int[]{-android.R.attr.state_pressed}, gradientDrawable); // 非点击状态
                bg.addState(new int[]{android.R.attr.state_pressed}, pressedGradientDrawable); // 点击状态

                setBackground(bg);
                // The style alpha holds until setEnabled runs. For disabled styles the call just
                // below replaces it with disabledAlpha at once.
                setAlpha(buttonStyle.alpha);

                // 按钮不可用状态
                if (!TextUtils.isEmpty(styleName) && styleName.contains("disabled")) {
                    setEnabled(false);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PckButton.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "894207acd9179a9f5089da50a24844be",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "894207acd9179a9f5089da50a24844be");
            return;
        }
        // Super runs first so the framework state changes, then the matching stored alpha is
        // applied. Enabling the button after construction therefore replaces the style alpha with
        // enabledAlpha.
        super.setEnabled(enabled);

        if (enabled) {
            setAlpha(enabledAlpha);
        } else {
            setAlpha(disabledAlpha);
        }
    }
}
