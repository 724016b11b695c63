/*
 * Builds a badge TextView from XML attributes: the pClass name picks a BadgeStyle from
 * PckResources, and pText decides the shape. Empty text gives a plain filled circle sized from the
 * style. Non-empty text gives a pill of fixed height with centered text, and numeric values above
 * pBadgeMax are shown as the max followed by '+'. All styling happens once, in the constructor;
 * setPText later changes only the text.
 */
package com.meituan.peacock.widget.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.meituan.android.paladin.Paladin;
import com.meituan.peacock.PckResources;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 角标控件。
 *
 * <p/>
 * <dl>
 * <dt>支持的属性：</dt>
 * <dd>pBadgeMax - 角标的最大值，超过该值，角标将显示为“pBadgeMax+”。</dd>
 * <dd>pClass - 角标的样式。</dd>
 * <dd>pText - 角标的值。</dd>
 * </dl>
 */
public class PckBadge extends android.widget.TextView {

    // Robust热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("92dbf4f3ee399ca397577eb2fab2ebe1");
    }

    /**
     * When PatchProxy reports a patch for this method, the patch runs instead and the body is
     * skipped. Here that means applyAttributes is not called and no style is applied. The same
     * guard opens the other methods of this class.
     */
    public PckBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PckBadge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "72b9319f65a6a68654979419a245d32c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "72b9319f65a6a68654979419a245d32c");
            return;
        }
        applyAttributes(context, attrs);
    }

    /**
     * 应用属性。
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        Object[] args = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PckBadge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f3b0e8c25385d2ce90191b9699847aee",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f3b0e8c25385d2ce90191b9699847aee");
            return;
        }
        // With null attrs nothing is styled, and the view stays a plain TextView.
        if (attrs != null) {
            // Values are read back by their index in this array: 0 is pBadgeMax, 1 is pClass and 2
            // is pText.
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, new int[]{R.attr.pBadgeMax, R.attr.pClass, R.attr.pText}
            );

            try {
                String styleName = typedArray.getString(1);
                String text = typedArray.getString(2);
                // An unset pBadgeMax defaults to Integer.MAX_VALUE, so no int text can exceed it
                // and no capping happens.
                int max = typedArray.getInt(0, Integer.MAX_VALUE);


                // 获得当前角标样式
                BadgeStyle badgeStyle = PckResources.getInstance(context).getStyle(BadgeStyle.class, styleName);

                // 角标显示的文本为空，则渲染为圆圈或小圆点精灵。
                if (TextUtils.isEmpty(text)) {
                    // The dp value is cast to int before conversion, so a fractional size such as
                    // 7.5 counts as 7. For example, 8dp at density 2 gives 16px.
                    int sizeInPx = (int) PckUtils.dpToPx(context, (int) badgeStyle.size);

                    setWidth(sizeInPx);
                    setHeight(sizeInPx);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(PckUtils.parseColor(badgeStyle.backgroundColor));
                    // Equal width and height with a radius of half the side turn the rectangle
                    // into a circle; 16px gives a radius of 8.
                    gradientDrawable.setCornerRadius(sizeInPx / 2);
                    setBackground(gradientDrawable);
                } else { // 文本精灵
                    int heightInPx = (int) PckUtils.dpToPx(context, (int) badgeStyle.height);

                    setHeight(heightInPx);
                    setGravity(Gravity.CENTER);

                    // Padding is horizontal only; the vertical extent comes from the fixed height
                    // set above.
                    int paddingInPx = (int) PckUtils.dpToPx(context, (int) badgeStyle.padding);
                    setPadding(paddingInPx, 0, paddingInPx, 0);

                    // TextView.setTextSize(float) reads the value as sp, unlike the dp-converted
                    // sizes around it.
                    setTextSize(badgeStyle.textSize);
                    setTextColor(PckUtils.parseColor(badgeStyle.textColor));

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(PckUtils.parseColor(badgeStyle.backgroundColor));
                    // A radius of half the height rounds both ends, giving a pill that widens with
                    // the text.
                    gradientDrawable.setCornerRadius(heightInPx / 2);
                    setBackground(gradientDrawable);

                    // 设置最大角标
                    try {
                        // Example: text '120' with max 99 becomes '99+', while text '99' stays as
                        // it is. Non-numeric text such as 'new' throws NumberFormatException here;
                        // the exception is swallowed, so the text is shown unchanged.
                        int textValue = Integer.parseInt(text);

                        if (max < textValue) {
                            text = max + "+";
                        }
                    } catch (Exception ex) {

                    }

                    setText(text);
                }
            } finally {
                // Recycled in finally, so the TypedArray is returned even if the style lookup or
                // color parsing throws.
                typedArray.recycle();
            }
        }
    }

    /**
     * 设置pText属性。
     */
    public void setPText(String pText) {
        Object[] args = {pText};
        ChangeQuickRedirect changeQuickRedirect = PckBadge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6fdd81cd9834ed02ed9bdce1bd6df2e6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6fdd81cd9834ed02ed9bdce1bd6df2e6");
            return;
        }
        // Sets the text as given. The pBadgeMax capping and the dot-or-pill choice from
        // applyAttributes are not reapplied, so an empty string here does not turn the badge into
        // a dot.
        setText(pText);
    }
}
