/*
 * A FrameLayout that inflates the selfsettle_yellow_tips layout into itself and shows text from
 * its XML attributes in the inner content TextView; all three constructors end in initView, so the
 * layout exists however the view is built.
 */
package com.sankuai.merchant.business.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class YellowTipsView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView contentView;

    public YellowTipsView(Context context) {
        super(context);
        initView(context, null);
    }

    public YellowTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public YellowTipsView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // When changeQuickRedirect is set and PatchProxy reports support, PatchProxy handles the
        // call and the inflation below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 18454)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 18454);
            return;
        }
        // attachToRoot true adds the inflated views as children of this FrameLayout, which must
        // happen before findViewById can find the content view.
        LayoutInflater.from(context).inflate(R.layout.selfsettle_yellow_tips, this, true);
        this.contentView = (TextView) findViewById(com.sankuai.merchant.home.R.id.content);
        // Only the XML constructors pass attributes, so a view built from code with just a Context
        // keeps whatever text the layout sets.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.YellowTipsView);
            // Index 0 is the first entry of the YellowTipsView styleable, and getString returns
            // null when that attribute is not set.
            String string = obtainStyledAttributes.getString(0);
            this.contentView.setText(string);
            // The TypedArray must be recycled once read and not used afterwards.
            obtainStyledAttributes.recycle();
        }
    }
}
