/*
 * A one-line, centred text view drawn as a coloured bubble. Construction sets a drawable
 * background and white text, and the public setters later recolour the fill or stroke of that
 * background. Each setter acts only when the current background is a GradientDrawable: it mutates
 * the drawable, applies the change and then invalidates the view. Every method and constructor
 * first asks PatchProxy whether a redirect is registered for it; when one is, the call is
 * dispatched there and the rest of the body is skipped.
 */
package com.sankuai.merchant.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import android.view.Gravity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class MerchantBubbleTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MerchantBubbleTextView(Context context) {
        // Delegates to the two-argument constructor, so the bubble style is already applied before
        // the redirect check below runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "657c05249a89327a0c88f592a9e8e9ce", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "657c05249a89327a0c88f592a9e8e9ce", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MerchantBubbleTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "c4a08c052a4fccb3238e37dd56387af7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "c4a08c052a4fccb3238e37dd56387af7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Styling runs only when no redirect took over the two-argument constructor.
            applyStyle(context);
        }
    }

    /**
     * The recolouring setters below depend on this background, and they change it only if the
     * drawable loaded from platform_bubble_bg is a GradientDrawable at runtime.
     */
    private void applyStyle(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3e809df66a34f421e976bc50e48f427d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3e809df66a34f421e976bc50e48f427d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        setBackground(ContextCompat.getDrawable(context, R.drawable.platform_bubble_bg));
        setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
        setMaxLines(1);
        setGravity(Gravity.CENTER);
        // Dropping font padding removes the extra space above and below the glyphs, so the text
        // sits centred within the background's bounds.
        setIncludeFontPadding(false);
    }

    /**
     * i is an ARGB colour int such as 0xFFFF6633, not a resource id. With a background of any
     * other type, nothing changes but the view is still invalidated.
     */
    public void setBubbleBackground(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2884069f8ecede870004eaeeba7b7104", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2884069f8ecede870004eaeeba7b7104", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Drawable background = getBackground();
        // mutate() gives this view its own drawable state, so other views that load the same
        // resource keep their colour.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(i);
        }
        invalidate();
    }

    /**
     * i is the stroke colour as an ARGB int and i2 the width in pixels; setStroke takes them the
     * other way round.
     */
    public void setBubbleBorder(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "2ee55d938692c8a00f6538656b7b850e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "2ee55d938692c8a00f6538656b7b850e", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setStroke(i2, i);
        }
        invalidate();
    }

    /**
     * Parses str as the colour of a stroke i pixels wide, falling back to color_FFFFFF. For
     * example, "#3366CC" is used as given, while "3366CC" without the leading # is rejected and
     * gets the fallback.
     */
    public void setBubbleBorder(String str, int i) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "ac7dbd43d2cd10176f32d5204026e0d3", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "ac7dbd43d2cd10176f32d5204026e0d3", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
            int color = ContextCompat.getColor(getContext(), R.color.color_FFFFFF);
            try {
                color = Color.parseColor(str);
            } catch (Exception e) {
                // an unparsable color string keeps the fallback color
            }
            gradientDrawable.setStroke(i, color);
        }
        invalidate();
    }

    /**
     * Works like setBubbleBorder(String, int) but for the fill, and here i is a colour resource id
     * used as the fallback. That resource is resolved through ContextCompat even when str parses.
     */
    public void setBubbleBackground(String str, int i) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "7ef802ee58d4eedb80f3e64919a07bb5", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "7ef802ee58d4eedb80f3e64919a07bb5", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
            int color = ContextCompat.getColor(getContext(), i);
            try {
                color = Color.parseColor(str);
            } catch (Exception e) {
                // an unparsable color string keeps the fallback color
            }
            gradientDrawable.setColor(color);
        }
        invalidate();
    }

    public void setBubbleBackground(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "ddf30c885583bdb32b441f54ef8a4eb6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "ddf30c885583bdb32b441f54ef8a4eb6", new Class[]{String.class}, Void.TYPE);
        } else {
            // color_FF6633 becomes the fill whenever str cannot be parsed.
            setBubbleBackground(str, R.color.color_FF6633);
        }
    }
}
