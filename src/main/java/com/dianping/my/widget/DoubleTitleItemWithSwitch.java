/*
 * A LinearLayout row that inflates a title, a subtitle and a SwitchView, and fills the two texts
 * from XML attributes. The shorter constructors chain into the three-argument one. That
 * constructor inflates the layout, reads both attributes, then calls initView to find the children
 * and apply the texts. The setters and getSwitchView act on the views found by initView, so they
 * rely on construction having completed that step.
 */
package com.dianping.my.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.horai.view.SwitchView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DoubleTitleItemWithSwitch extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-5880982026318685192L);
    }

    public TextView titleView;
    public TextView subTitleView;
    public String titleText;
    public SwitchView switchView;
    public String subTitleText;

    /**
     * Chains with a null AttributeSet, so both texts read from attributes come out null and the
     * text views start empty.
     */
    public DoubleTitleItemWithSwitch(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DoubleTitleItemWithSwitch.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13355757)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13355757);
        }
    }

    /**
     * Passes defStyle 0, so no default style attribute is applied.
     */
    public DoubleTitleItemWithSwitch(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
        Object[] objArr = {context, attr};
        ChangeQuickRedirect changeQuickRedirect = DoubleTitleItemWithSwitch.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8881515)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8881515);
        }
    }

    public DoubleTitleItemWithSwitch(Context context, @Nullable AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        Object[] objArr = {context, attr, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = DoubleTitleItemWithSwitch.changeQuickRedirect;
        // With a redirect installed, inflation, attribute reading and initView are all skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4715580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4715580);
            return;
        }
        DoubleTitleItemWithSwitch.inflate(context, Paladin.resolveLayout(R.layout.double_title_item_with_switch), this);
        // TypedArray indexes follow the order of this int array: index 0 is sub_title_text and
        // index 1 is title_text, which is why the title is read from 1.
        TypedArray typedArray = context.obtainStyledAttributes(attr, new int[]{R.attr.sub_title_text, R.attr.title_text});
        titleText = typedArray.getString(1);
        subTitleText = typedArray.getString(0);
        // Recycling returns the TypedArray to the framework, so it must come after both reads,
        // since a recycled array must not be used.
        typedArray.recycle();
        // initView runs last because it needs both the inflated children and the texts just read.
        initView();
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DoubleTitleItemWithSwitch.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8511712)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8511712);
            return;
        }
        // The ids resolve against the layout inflated in the constructor; if one is absent the
        // field stays null and the following setText throws.
        titleView = (TextView) findViewById(R.id.double_line_title);
        subTitleView = (TextView) findViewById(R.id.double_line_sub_title);
        titleView.setText(titleText);
        subTitleView.setText(subTitleText);
        switchView = (SwitchView) findViewById(R.id.double_line_switch);
    }

    /**
     * Hands out the switch found by initView so callers can read or change its state; this row
     * keeps no switch state of its own.
     */
    public SwitchView getSwitchView() {
        return switchView;
    }

    public void setSubTitleText(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = DoubleTitleItemWithSwitch.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6237459)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6237459);
            return;
        }
        // Changes only the displayed text; the subTitleText field keeps the value read from XML.
        subTitleView.setText(charSequence);
    }

    public void setTitleText(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = DoubleTitleItemWithSwitch.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13038754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13038754);
            return;
        }
        // Changes only the displayed text; the titleText field keeps the value read from XML.
        titleView.setText(charSequence);
    }
}
