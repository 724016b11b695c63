/*
 * Provides a labelled form field whose value is picked elsewhere and then written into a text
 * view. It also shows an error tip when the text is empty. The constructors read colors, label and
 * default text from the TextChooserForm styleable, inflate normal_chooser_form and wire the
 * chooser tap to an optional ChooserClickListener. The host fills the value with
 * setTextChooserValue and reads it back with getTextValue or getValue. Both readers run validate,
 * so reading the value also shows or hides the error tip.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class NormalChooserForm extends FrameLayout {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Package-private, so it can be set directly or through setOnChooserClickListener. It may stay
     * null.
     */
    ChooserClickListener chooserClickListener;
    private TextView chooserView;
    private String defaultText;
    private TextView errorTipsView;
    private int errorColor;
    private TextView labelView;
    private String labelText;
    private int normalColor;
    private String tipText;

    /**
     * Called on each tap of the chooser text, so the host can open its own picker.
     */
    public interface ChooserClickListener {
        void onChooserClick();
    }

    private void initView(Context context, AttributeSet attributeSet, int i) {
        String str;
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, quickRedirect, false, 19344, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, quickRedirect, false, 19344, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else if (!isInEditMode()) {
            // The indices 0 to 3 below follow the order of attributes in the TextChooserForm
            // styleable, so they must be changed if that array is reordered.
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TextChooserForm, i, 0);
            try {
                // When an attribute is absent, the color falls back to the dish_management colors
                // from com.sankuai.merchant.R.
                this.errorColor = obtainStyledAttributes.getColor(0, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_error_color));
                this.normalColor = obtainStyledAttributes.getColor(1, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_normal_color));
                this.labelText = obtainStyledAttributes.getString(2);
                this.defaultText = obtainStyledAttributes.getString(3);
            } finally {
                // The finally block recycles the TypedArray even if a read throws.
                obtainStyledAttributes.recycle();
            }
            LayoutInflater.from(context).inflate(R.layout.normal_chooser_form, this, true);
            this.labelView = (TextView) findViewById(R.id.normal_chooser_label);
            this.errorTipsView = (TextView) findViewById(R.id.text_form_error_tips);
            this.chooserView = (TextView) findViewById(R.id.normal_chooser);
            this.chooserView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 19293, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 19293, new Class[]{View.class}, Void.TYPE);
                    } else if (NormalChooserForm.this.chooserClickListener != null) {
                        NormalChooserForm.this.chooserClickListener.onChooserClick();
                    }
                }
            });
            this.labelView.setText(this.labelText);
            this.errorTipsView.setText(this.tipText);
            TextView textView = this.chooserView;
            // A missing or empty default text shows as "", never as null.
            if (TextUtils.isEmpty(this.defaultText)) {
                str = "";
            } else {
                str = this.defaultText;
            }
            textView.setText(str);
        }
    }

    public Object getValue() {
        // Same result and same side effect as getTextValue: "" when empty, and the error tip
        // updated.
        return getTextValue();
    }

    public NormalChooserForm(Context context) {
        this(context, null);
    }

    public NormalChooserForm(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NormalChooserForm(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context, attributeSet, i);
    }

    public void setOnChooserClickListener(ChooserClickListener chooserClickListener2) {
        this.chooserClickListener = chooserClickListener2;
    }

    /**
     * null and "" both become "". Setting a value does not run validate, so a shown error tip
     * stays until the next validate.
     */
    public void setTextChooserValue(String str) {
        String str2;
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, 19345, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, 19345, new Class[]{String.class}, Void.TYPE);
            return;
        }
        TextView textView = this.chooserView;
        if (TextUtils.isEmpty(str)) {
            str2 = "";
        } else {
            str2 = str;
        }
        textView.setText(str2);
    }

    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19346, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19346, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Empty text makes the error tip VISIBLE and fails. Otherwise the tip goes GONE,
        // so it takes no space.
        if (TextUtils.isEmpty(this.chooserView.getText().toString())) {
            this.errorTipsView.setVisibility(View.VISIBLE);
            return false;
        }
        this.errorTipsView.setVisibility(View.GONE);
        return true;
    }

    public String getTextValue() {
        // validate runs first, so the error tip's visibility changes on every read. An empty field
        // returns "", otherwise the displayed text, e.g. "Mon" gives "Mon" and hides the tip.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19347, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19347, new Class[0], String.class) : validate() ? this.chooserView.getText().toString() : "";
    }
}
