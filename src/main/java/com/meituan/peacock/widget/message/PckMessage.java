/*
 * Turns a TextView into a single-line message bar as wide as the display. The pClass attribute
 * selects a MessageStyle from PckResources, and its size, padding, colors and text size set the
 * bar's height, padding, text and background. The constructor calls applyMessageStyle once after
 * the Robust check. Without attributes, or when a patch takes over, the view stays a plain
 * TextView.
 */
package com.meituan.peacock.widget.message;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.peacock.PckResources;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 消息提示组件
 */
@SuppressWarnings("unused")
public class PckMessage extends TextView {
    // Robust 补丁入口，命中时方法交由补丁执行
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("27716f4fcd46be3dfe1f2564b5528b76");
    }

    @SuppressWarnings("unused")
    public PckMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "da3f76908a0b79c7d0a0ea43aedb8f90",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "da3f76908a0b79c7d0a0ea43aedb8f90");
            return;
        }
        applyMessageStyle(context, attrs);
    }

    /**
     * 应用消息提示样式
     */
    private void applyMessageStyle(Context context, AttributeSet attrs) {
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "408be19a43f3a655824919aa9d9a4179",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "408be19a43f3a655824919aa9d9a4179");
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
                MessageStyle messageStyle = resources.getStyle(MessageStyle.class, clazz);
                // The width is the whole display width in pixels, read once here at construction.
                int width = context.getResources().getDisplayMetrics().widthPixels;

                int height = (int) PckUtils.dpToPx(context, messageStyle.size);
                // setWidth and setHeight set both the minimum and the maximum to the same pixel
                // value, so unless the parent imposes an exact size the bar measures to exactly
                // these values.
                setWidth(width);
                setHeight(height);

                setTextColor(PckUtils.parseColor(messageStyle.color));
                // Unlike the height and the padding, the text size is passed through unconverted,
                // and setTextSize(float) reads it as sp.
                setTextSize(messageStyle.textSize);

                int padding = (int) PckUtils.dpToPx(context, messageStyle.padding);
                // One converted padding value goes on all four sides, so the text line gets the
                // fixed height minus twice the padding. For example, a height of 40px with a
                // padding of 12px leaves 16px.
                setPadding(padding, padding, padding, padding);

                setGravity(Gravity.CENTER);
                setSingleLine();
                // Together with setSingleLine, text wider than the bar stays on one line and ends
                // in an ellipsis.
                setEllipsize(TextUtils.TruncateAt.END);

                // A GradientDrawable with only a color set draws a solid rectangle with square
                // corners behind the text.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(PckUtils.parseColor(messageStyle.background));
                setBackground(drawable);
            } finally {
                // Recycled in finally so the TypedArray is returned even if any styling step
                // throws.
                typedArray.recycle();
            }
        }
    }
}
