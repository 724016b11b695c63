/*
 * A frame that inflates a tab layout into itself and shows a single icon. The icon comes from the
 * src attribute of the declaring XML, or later from setIcon. initView does the inflation and reads
 * the attribute, and only the constructors that receive an AttributeSet call it.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ImageOverFlowTabView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initView from the inflated layout's icon view; setIcon writes to it directly.
     */
    public ImageView iconView;

    public ImageOverFlowTabView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8491284)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8491284);
        }
    }

    static {
        a.c(7982701356201730241L);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3924725)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3924725);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this frame as root and attach set to true, the inflated views become children of
        // the frame instead of a separate tree.
        inflater.inflate(a.d(R.layout.home_tab_image_overflow), this, true);
        iconView = (ImageView) findViewById(R.id.icon);
        // index 2 is R.attr.src
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.navTab, R.attr.navTabDivider, R.attr.src, R.attr.srcAlone, R.attr.text,
                R.attr.textSize});
        // The index counts positions in the int array above, so reordering that array changes what
        // index 2 reads. getDrawable gives null when the attribute is absent, which leaves the
        // icon empty. The value is read before recycle because a recycled TypedArray must not be
        // used.
        Drawable icon = typedArray.getDrawable(2);
        typedArray.recycle();
        iconView.setImageDrawable(icon);
    }

    public ImageOverFlowTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2831374)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2831374);
            return;
        }
        initView(context, attrs);
    }

    public ImageOverFlowTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 11194430)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 11194430);
            return;
        }
        initView(context, attrs);
    }

    public void setIcon(Drawable icon) {
        if (PatchProxy.isSupport(new Object[]{icon}, this, changeQuickRedirect, 12746521)) {
            PatchProxy.accessDispatch(new Object[]{icon}, this, changeQuickRedirect, 12746521);
            return;
        }
        iconView.setImageDrawable(icon);
    }
}
