/*
 * Extends the text form to accept a price and check it against an inclusive lower bound, an
 * exclusive upper bound, a maximum number of decimal places and, optionally, the values of sibling
 * price forms. init reads the bounds and sibling ids from XML attributes, and onAttachedToWindow
 * resolves the ids into form references by searching the root view. validate checks the whole
 * value before submit and then defers to the parent's check. validateText reacts to edits: it
 * first revalidates the linked forms so their tips follow this field, then sets state 0 once all
 * checks pass.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.Preconditions;

public class NormalPriceForm extends NormalTextForm {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 小数点后可以输入的最大位数
     */
    private int decimalDigits;

    /**
     * 输入框最高可以输入的价格，不包含这个值
     */
    private float maxValue;

    /**
     * 输入框允许输入的最小值，小于这个值会给出提示
     */
    private float minValue;

    /**
     * 同级关联的表单id，最高价格比低了，会给出提示，最高价格不能低于/等于低价
     */
    private int maxRelatedId;

    /**
     * 同级关联的表单id，最低价比高了，会给出提示，最低价格不能高于/等于高价
     */
    private int minRelatedId;

    /**
     * 最高价格
     */
    private NormalPriceForm maxRelatedForm;

    /**
     * 最低价格
     */
    private NormalPriceForm minRelatedForm;

    /**
     * Only this constructor skips init, so its fields keep the Java defaults of zero instead of
     * the attribute defaults.
     */
    public NormalPriceForm(Context context) {
        super(context);
    }

    public NormalPriceForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalPriceForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 19304, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 19304, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NormalPriceForm, defStyleAttr, 0);
        try {
            // Defaults when an attribute is absent: 2 decimal places, an exclusive maximum of
            // 10000, a minimum of 0, and -1 for both related ids, meaning no linked form.
            decimalDigits = typedArray.getInt(4, 2);
            maxValue = typedArray.getFloat(0, 10000);
            minValue = typedArray.getFloat(1, 0);
            maxRelatedId = typedArray.getResourceId(2, -1);
            minRelatedId = typedArray.getResourceId(3, -1);
        } finally {
            typedArray.recycle();
        }
        // Asks for a decimal number keyboard; validate still parses and range-checks whatever text
        // arrives.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Linked forms are looked up on each attach from the root view, so they must already be in the
     * same hierarchy; an id that matches no view, or a view of another type, leaves the reference
     * unchanged.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19305, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19305, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        if (minRelatedId != -1) {
            View view = getRootView().findViewById(minRelatedId);
            if (view instanceof NormalPriceForm) {
                minRelatedForm = (NormalPriceForm) view;
            }
        }
        if (maxRelatedId != -1) {
            View view = getRootView().findViewById(maxRelatedId);
            if (view instanceof NormalPriceForm) {
                maxRelatedForm = (NormalPriceForm) view;
            }
        }
    }

    @Override
    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19306, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19306, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // With no edit text or no context, the field fails without showing any tip.
        if (editText == null || getContext() == null) {
            return false;
        }
        String text = editText.getText().toString();
        // Blank input, including input of only spaces, puts the form in state 1 and fails; each
        // rejection below uses state 2 with its own tip.
        if (TextUtils.isEmpty(text) || text.trim().length() == 0) {
            setState(1);
            return false;
        }
        float value;
        try {
            // Float.parseFloat trims surrounding whitespace and accepts exponent forms such as
            // 1e3, which has no dot and so skips the decimal check below.
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            setNormalTextErrorTip(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips));
            setState(2);
            return false;
        }
        // The lower bound is inclusive and the upper bound exclusive: with the defaults, 0 and
        // 9999.99 pass, while -0.01 and 10000 fail.
        if (value < minValue) {
            setNormalTextErrorTip(String.format(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_price_down_limit_tips), minValue));
            setState(2);
            return false;
        } else if (value >= maxValue) {
            setNormalTextErrorTip(String.format(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_price_limit_tips), maxValue));
            setState(2);
            return false;
        } else {
            // Only digits after the first dot are counted; with 2 decimals allowed, 12.345 has 3
            // and fails, while 12.3 and 12. pass.
            int point_index = text.indexOf(".");
            if (point_index != -1 && point_index >= 0 && point_index < text.length()) {
                String digitText = text.substring(point_index + 1);
                if (digitText.length() > decimalDigits) {
                    setNormalTextErrorTip(String.format(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_price_digit_limit_tips), decimalDigits));
                    setState(2);
                    return false;
                }
            }
            // maxRelatedForm holds the upper price, and this value must be strictly below it, so
            // 20 against 20 fails; an unparsable sibling value fails this form without setting a
            // tip.
            if (maxRelatedForm != null && !TextUtils.isEmpty(maxRelatedForm.getValueText())) {
                String relatedText = maxRelatedForm.getValueText();
                float relatedValue;
                try {
                    relatedValue = Float.parseFloat(relatedText);
                } catch (NumberFormatException e) {
                    return false;
                }
                if (value >= relatedValue) {
                    setNormalTextErrorTip(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_value_tips));
                    setState(2);
                    return false;
                }
            }
            // minRelatedForm holds the lower price, and this value must be strictly above it; for
            // example, 5 against 5 fails.
            if (minRelatedForm != null && !TextUtils.isEmpty(minRelatedForm.getValueText())) {
                String relatedText = minRelatedForm.getValueText();
                float relatedValue;
                try {
                    relatedValue = Float.parseFloat(relatedText);
                } catch (NumberFormatException e) {
                    return false;
                }
                if (value <= relatedValue) {
                    setNormalTextErrorTip(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_value_tips));
                    setState(2);
                    return false;
                }
            }
        }
        // The parent's text validation runs only after every price rule has passed.
        return super.validate();
    }

    /**
     * Runs on edits; unlike validate, empty or blank text ends in state 0 here, so an emptied
     * field shows no error until validate runs.
     */
    @Override
    public void validateText(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 19307, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 19307, new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        // Linked forms are revalidated before this text is checked, so their tips are refreshed
        // against their own rules whenever this field changes, even when this text is blank.
        if (maxRelatedForm != null && !TextUtils.isEmpty(maxRelatedForm.getValueText())) {
            maxRelatedForm.validate();
        }
        if (minRelatedForm != null && !TextUtils.isEmpty(minRelatedForm.getValueText())) {
            minRelatedForm.validate();
        }
        String text = s.toString();
        if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
            float value;
            try {
                value = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                setNormalTextErrorTip(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips));
                setState(2);
                return;
            }
            if (value < minValue) {
                setNormalTextErrorTip(String.format(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_price_down_limit_tips), minValue));
                setState(2);
                return;
            }
            if (value >= maxValue) {
                setNormalTextErrorTip(String.format(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_price_limit_tips), maxValue));
                setState(2);
                return;
            }
            int point_index = text.indexOf(".");
            if (point_index != -1 && point_index >= 0 && point_index < text.length()) {
                String digitText = text.substring(point_index + 1);
                Preconditions.checkNotNull((Object) digitText);
                if (digitText.length() > decimalDigits) {
                    setNormalTextErrorTip(String.format(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_price_digit_limit_tips), decimalDigits));
                    setState(2);
                    return;
                }
            }
            // The linked form is revalidated again and this value compared with it; an unparsable
            // linked value ends the method without changing this form's state.
            if (maxRelatedForm != null && !TextUtils.isEmpty(maxRelatedForm.getValueText())) {
                maxRelatedForm.validate();
                String relatedText = maxRelatedForm.getValueText();
                float relatedValue;
                try {
                    relatedValue = Float.parseFloat(relatedText);
                } catch (NumberFormatException e) {
                    return;
                }
                if (value >= relatedValue) {
                    setNormalTextErrorTip(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_value_tips));
                    setState(2);
                    return;
                }
            }
            if (minRelatedForm != null && !TextUtils.isEmpty(minRelatedForm.getValueText())) {
                minRelatedForm.validate();
                String relatedText = minRelatedForm.getValueText();
                float relatedValue;
                try {
                    relatedValue = Float.parseFloat(relatedText);
                } catch (NumberFormatException e) {
                    return;
                }
                if (value <= relatedValue) {
                    setNormalTextErrorTip(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_value_tips));
                    setState(2);
                    return;
                }
            }
        }
        // Reached for blank text or when every check passes; state 0 replaces any earlier error
        // state.
        setState(0);
    }

}
