/*
 * A FrameLayout that shows a title and a description, taken first from the tipsTitle and
 * tipsDescription XML attributes and later from setTitle and setDescription. Every constructor
 * path ends in initView, which inflates the layout, finds the two TextViews and applies the
 * attributes; ButtonTipsView overrides initView to use a different layout. The setters skip empty
 * values, so a blank attribute or argument leaves the text the layout supplies.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.TextUtils2;

public class FoodTipsView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initView. A subclass that overrides initView must set both fields, because the
     * setters dereference them.
     */
    public TextView titleView;
    public TextView descriptionView;

    static {
        a.c(8095817814707818591L);
    }

    public FoodTipsView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14195759)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14195759);
        } else {
            // Called with null attrs, so both strings read in initView come back null and the
            // layout's own text stays.
            initView(context, null);
        }
    }

    public FoodTipsView(Context context, AttributeSet attrs) {
        // Chains into the three-argument constructor with defStyleAttr 0, and that constructor
        // calls initView; this body adds nothing more.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 1563768)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 1563768);
        }
    }

    public FoodTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 8533240)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 8533240);
            return;
        }
        initView(context, attrs);
    }

    /**
     * Called from the constructors; an override replaces this whole body, inflation
     * included.
     */
    public void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 15852971)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 15852971);
            return;
        }
        LayoutInflater.from(context).inflate(a.d(R.layout.selfsettle_tips_view), this, true);
        titleView = (TextView) findViewById(R.id.tips_title);
        descriptionView = (TextView) findViewById(R.id.tips_description);

        // getString(2) reads tipsTitle and getString(0) reads tipsDescription, by their positions
        // in this array; index 1, tipsImage, is not read here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.tipsDescription, R.attr.tipsImage, R.attr.tipsTitle});
        String title = typedArray.getString(2);
        String description = typedArray.getString(0);
        typedArray.recycle();

        setTitle(title);
        setDescription(description);
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 6630030)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 6630030);
            return;
        }
        // A null or empty title is ignored rather than clearing the view, so any earlier text
        // stays.
        if (!TextUtils2.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setDescription(String description) {
        if (PatchProxy.isSupport(new Object[]{description}, this, changeQuickRedirect, 13203162)) {
            PatchProxy.accessDispatch(new Object[]{description}, this, changeQuickRedirect, 13203162);
            return;
        }
        if (!TextUtils2.isEmpty(description)) {
            descriptionView.setText(description);
        }
    }
}
