/*
 * Mutable bag of optional style values, written and read directly through public fields. The boxed
 * types let null mean "not set", while bold is a primitive that defaults to false. text and
 * background hold prepared Android objects rather than raw values.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;

import com.meituan.robust.ChangeQuickRedirect;

public class StyleAttributes {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6194680551437003557L);
    }

    public Integer fontSize;
    public Integer width;
    public Integer height;
    public Float ratio;
    public Integer color;
    public Integer marginLeft;
    public Float lineHeight;
    public Integer marginTop;
    public boolean bold;
    public GradientDrawable background;
    public Integer padding;
    public SpannableStringBuilder text;
    public Double weight;
}
