/*
 * Inflates a layout holding a TextView into this FrameLayout and, when created from XML, fills
 * that text from the tipsText attribute. Unless redirected, each constructor routes to init. The
 * one-argument constructor passes null attributes, so its text stays as the inflated layout
 * defines it until a caller sets contentText.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 界面上的黄色提示区域
 */
public class YellowTipsView extends FrameLayout {
    /**
     * Text view with id content from the inflated layout; it is public so callers can change the
     * tip after construction.
     */
    public TextView contentText;
    public static ChangeQuickRedirect changeQuickRedirect;

    public YellowTipsView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9443231)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9443231);
            return;
        }
        init(context, null);
    }

    public YellowTipsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12178164)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12178164);
            return;
        }
        init(context, attributeSet);
    }

    public YellowTipsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13999578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13999578);
            return;
        }
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14934325)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14934325);
            return;
        }
        // attachToRoot is true, so the inflated children are added to this view and the
        // findViewById below searches them.
        LayoutInflater.from(context).inflate(Paladin.trace(R.layout.selfsettle_yellow_tips), this, true);
        this.contentText = (TextView) findViewById(R.id.content);
        if (attributeSet != null) {
            // Reads only tipsText, found at index 0 of the single-element array; getString returns
            // null when the attribute is not set.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.tipsText});
            this.contentText.setText(obtainStyledAttributes.getString(0));
            // A TypedArray must be recycled once read because it is a pooled, shared object.
            obtainStyledAttributes.recycle();
        }
    }

    static {
        Paladin.record(5124196708964845189L);
    }
}
