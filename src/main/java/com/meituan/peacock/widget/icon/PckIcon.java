/*
 * Styles a TextView as a font icon. When the view is inflated with attributes, the pClass
 * attribute names an IconStyle that PckResources resolves, and the view takes the shared icon
 * typeface, the style's text size and its parsed color. The constructor hands off to
 * applyIconStyle after the Robust check. When a patch takes either method, the styling below is
 * skipped.
 */
package com.meituan.peacock.widget.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.peacock.PckResources;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@SuppressWarnings("unused")
public class PckIcon extends TextView {
    // Robust 补丁入口，命中时方法交由补丁执行
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("1191611c83c3835d4551d763244f34f0");
    }

    @SuppressWarnings("unused")
    public PckIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "04f09c7882dc1453017fcfa1ea6375d6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "04f09c7882dc1453017fcfa1ea6375d6");
            return;
        }
        // Styling runs only after the Robust check falls through, so a patched constructor leaves
        // the view as a plain TextView.
        applyIconStyle(context, attrs);
    }

    /**
     * 应用图标样式
     *
     * @param context 当前上下文
     * @param attrs   属性
     */
    private void applyIconStyle(Context context, AttributeSet attrs) {
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "24bcf5403b2faecec2a143c094828d68",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "24bcf5403b2faecec2a143c094828d68");
            return;
        }
        // Views built in code without attributes keep the plain TextView defaults, and nothing is
        // styled.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.pBadgeMax,
                    R.attr.pClass,
                    R.attr.pText
            });

            try {
                // Index 1 is the position of R.attr.pClass in the requested array, not an
                // attribute id.
                String clazz = typedArray.getString(1);
                PckResources resources = PckResources.getInstance(context);
                IconStyle iconStyle = resources.getStyle(IconStyle.class, clazz);

                setTypeface(resources.getTypeface());   // 设置自定义字体
                // setTextSize(float) reads the value as scaled pixels (sp), so it is not converted
                // here.
                setTextSize(iconStyle.size);
                setTextColor(PckUtils.parseColor(iconStyle.color));
            } finally {
                // Recycling in finally returns the TypedArray even when the style lookup or the
                // color parse throws.
                typedArray.recycle();
            }
        }
    }
}
