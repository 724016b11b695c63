/*
 * A labelled numeric input that reads its label, initial text, unit, hint, maximum value, decimal
 * limit, enabled and required flags, and colours from XML attributes, then inflates and binds its
 * views. While it is attached, a weakly held watcher trims digits past maxDecimalLength. If the
 * parsed value exceeds maxValue, the watcher shows errorTip and puts the maximum into the field.
 * isValidInput checks the value against (0, maxValue] and turns the label to the error colour only
 * when the field is required; setNormalState resets it. Setters change the maximum, error tip,
 * enabled state and unit padding after construction.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.TextUtils2;
import unnamed.ToastUtils8;

public class NumberFormView extends FrameLayout {

    //region field
    public String label;
    public String text;
    /**
     * Parsed from the max-number attribute, 10000 when that is missing or unparsable; read by the
     * watcher and isValidInput, and overridable through setMaxValue.
     */
    public float maxValue;
    /**
     * Default 2; negative attribute values are reset to 2.
     */
    public int maxDecimalLength;
    public String errorTip;
    /**
     * Raw attribute string; only its parsed form in maxValue is used afterwards.
     */
    public String maxNumberText;
    public String unit;
    /**
     * Applied to the edit text at init and by setEnable.
     */
    public boolean enabled;
    // 是否禁用输入
    public boolean disableInput;
    // 是否必填
    public boolean required;
    public String hint;

    /**
     * Used only by setErrorState, and only when required is true.
     */
    @ColorInt
    public int errorColor;
    @ColorInt
    public int normalColor;

    public TextView labelView;
    public EditText editText;
    public TextView unitView;
    public TextView requiredView;

    /**
     * Created on the first attach and reused on later attaches.
     */
    public TextWatcher textWatcher;
    //endregion

    static {
        Paladin.c(-5681297452215874295L);
    }

    /**
     * Does not call initAttributes, so the view fields stay null and the other methods need the
     * attribute constructor.
     */
    public NumberFormView(@NonNull Context context) {
        super(context);
    }

    public NumberFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            //android studio预览时不需要实现下面的复杂方法
            return;
        }

        // With no attributes this also returns before inflating, leaving the views null.
        if (attrs == null) {
            return;
        }
        // The getters below index into this array by position, e.g. 4 is the error colour and 8
        // the maximum number; reordering the array means changing every index.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, new int[]{
                android.R.attr.enabled,                    //是否可用
                android.R.attr.hint,                    //hint
                R.attr.numberFormDisableInput,          //是否禁用输入 默认false 即默认可输入
                R.attr.numberFormEdit,                  //editText.text
                R.attr.numberFormErrorColor,            //errorColor
                R.attr.numberFormErrorTip,              //错误提示语
                R.attr.numberFormLabel,                 //控件标签
                R.attr.numberFormMaxDecimalLength,      //小数后最大可输入
                R.attr.numberFormMaxNumber,             //最大值
                R.attr.numberFormNormalColor,           //正常状态颜色
                R.attr.numberFormRequired,              //是否必填
                R.attr.numberFormUnit                   //单位
        }, 0, 0);

        try {
            errorColor = typedArray.getColor(4, context.getResources().getColor(R.color
                    .dishmanagement_normal_text_error_color));
            normalColor = typedArray.getColor(9, context.getResources().getColor(R.color
                    .dishmanagement_normal_text_normal_color));
            label = typedArray.getString(6);
            text = typedArray.getString(3);
            errorTip = typedArray.getString(5);
            unit = typedArray.getString(11);
            hint = typedArray.getString(1);
            enabled = typedArray.getBoolean(0, true);
            disableInput = typedArray.getBoolean(2, false);
            required = typedArray.getBoolean(10, false);
            maxDecimalLength = typedArray.getInt(7, 2);
            maxNumberText = typedArray.getString(8);
        } finally {
            typedArray.recycle();
        }

        // Example: an attribute value of -1 becomes 2.
        if (maxDecimalLength < 0) {
            maxDecimalLength = 2;
        }

        // Example: "99.5" gives 99.5, while "abc" throws NumberFormatException and falls back to
        // 10000.
        if (TextUtils.isEmpty(maxNumberText)) {
            maxValue = 10000;
        } else {
            try {
                maxValue = Float.parseFloat(maxNumberText);
            } catch (NumberFormatException e) {
                maxValue = 10000;
            }
        }
        // The label is mandatory: without it construction fails before inflation.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("numberFormLabel cannot be empty");
        }
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = context.getString(R.string.dishmanagement_input_wrong_format_tips);
        }

        LayoutInflater.from(context).inflate(Paladin.d(R.layout.number_form_view), this, true);
        labelView = (TextView) findViewById(R.id.number_form_label);
        editText = (EditText) findViewById(R.id.number_form_edit);
        unitView = (TextView) findViewById(R.id.number_form_unit);
        requiredView = (TextView) findViewById(R.id.number_form_required);

        labelView.setText(label);

        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        if (TextUtils.isEmpty(unit)) {
            unitView.setText("");
        } else {
            unitView.setText(unit);
        }
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        // Initial text is not trimmed or range-checked because the watcher is only added on
        // attach.
        editText.setText(text);
        editText.setEnabled(enabled);
        // Removing the key listener blocks keyboard input while the field stays enabled; setText
        // still works.
        if(disableInput){
            editText.setKeyListener(null);
        }

        if (required) {
            requiredView.setVisibility(VISIBLE);
        } else {
            requiredView.setVisibility(GONE);
        }
    }

    /**
     * Only the label colour is reset; the edit text colour is never changed by this class.
     */
    public void setNormalState() {
        labelView.setTextColor(normalColor);
    }

    /**
     * Does nothing when the field is not required, so an invalid optional field gives no colour
     * cue.
     */
    public void setErrorState() {
        if (required) {
            labelView.setTextColor(errorColor);
        }
    }

    public String getValue() {
        return getTextValue();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 输入监听，如果不满足要求则 toast 提示
        if (textWatcher == null && editText != null) {
            textWatcher = new NumberInputWatcher(this);
        }

        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removed so the watcher gets no callbacks after detach; the field keeps it for reuse.
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }
        super.onDetachedFromWindow();
    }

    public String getTextValue() {
        return editText.getText().toString();
    }

    public void setTextFormEdit(final String str) {
        if(TextUtils.isEmpty(str)){
            editText.setText("");
            return;
        }
        // If parsing fails, finally still sets the original string unchanged, e.g. "abc" is shown
        // as is; a parsed value goes through TextUtils2.formatNumber with pattern "0.##".
        String text = str;
        try {
            float value = Float.parseFloat(str);
            String formatStr = TextUtils2.formatNumber(value, "0.##");
            text = formatStr;
        } catch (Exception e) {
        }finally {
            editText.setText(text);
        }
    }

    public void setTextFormUnitPaddingLeft(int left){
        if(unitView != null){
            // left is a dimension resource id converted to pixels; the other paddings are kept.
            unitView.setPadding(getContext().getResources().getDimensionPixelOffset(left),unitView.getPaddingTop(),unitView.getPaddingRight(),unitView.getPaddingBottom());
        }
    }

    /**
     * 设置错误弹窗提示内容，默认为产品资源文件
     */
    public void setTextFormErrorTip(String errorTip) {
        // Shown by the watcher when input exceeds maxValue.
        this.errorTip = errorTip;
    }

    public void setMaxValue(final float maxValue) {
        // Affects later watcher checks and isValidInput; text already in the field is not
        // re-checked.
        this.maxValue = maxValue;
    }

    /**
     * 是否可用
     */
    public void setEnable(boolean enable){
        // Stored even before the views exist.
        enabled = enable;
        //当view声明周期没有进行完或者被销毁不能执行
        if (editText != null){
            editText.setEnabled(enabled);
        }
    }

    /**
     * 确认输入的金额是否合理
     */
    public boolean isValidInput() {
        if (editText.getText() == null) {
            setErrorState();
            return false;
        }
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            setErrorState();
            return false;
        }
        // -1 makes unparsable text fail the negative check. Examples with maxValue 10000: "abc"
        // and "0" give false, "0.5" gives true, "10001" gives false.
        float inputValue = -1;
        try {
            inputValue = Float.parseFloat(text);
        } catch (NumberFormatException e) {
        }
        // Accepts values in (0, maxValue]. Float.compare orders NaN above every number, so NaN is
        // rejected too.
        if (Float.compare(inputValue, maxValue) > 0 || Float.compare(inputValue, 0) == 0 || inputValue < 0) {
            setErrorState();
            return false;
        }
        return true;
    }

    /**
     * Holds the view weakly, so callbacks return early once the view is collected.
     */
    private static class NumberInputWatcher implements TextWatcher {
        public WeakReference<NumberFormView> viewRef;

        public NumberInputWatcher(NumberFormView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (s == null) {
                return;
            }
            if (viewRef == null) {
                return;
            }
            NumberFormView view = viewRef.get();
            if (view == null) {
                return;
            }
            String sStr = s.toString();
            if (TextUtils.isEmpty(sStr)) {
                return;
            }
            // Example with maxDecimalLength 2: "3.145" has its dot at 1 and decimals "145", so
            // delete from 4 leaves "3.14". With exactly two decimals delete removes nothing, and
            // sStr keeps the untrimmed text for the parse below.
            final int decimalIndex = sStr.indexOf(".");
            if (decimalIndex != -1 && decimalIndex >= 0 && decimalIndex < sStr.length()) {
                String decimalStr = sStr.substring(decimalIndex + 1);
                if (decimalStr.length() >= getMaxDecimalLength(view)) {
                    s.delete(decimalIndex + getMaxDecimalLength(view) + 1, s.length());
                }
            }

            // A parse failure, e.g. "." or "-", leaves 0, so the maximum check does not fire.
            double inputValue = 0;
            try {
                inputValue = Float.parseFloat(sStr);
            } catch (NumberFormatException e) {
                //如果出现Error 则直接赋值为0
            }
            // Example with maxValue 10000: "10001" shows the tip and passes "10000.0" to
            // setTextFormEdit. Its setText re-enters this watcher with a value that is not above
            // the maximum, so the loop stops.
            if (Double.compare(inputValue, getMaxValue(view)) > 0) {
                ToastUtils8.showToast(view.getContext(), getErrorTip(view));
                view.setTextFormEdit(String.valueOf(getMaxValue(view)));
            }
        }
    }

    /**
     * These static accessors let the static watcher read the view's fields.
     */
    public static int getMaxDecimalLength(NumberFormView view) {
        return view.maxDecimalLength;
    }

    public static float getMaxValue(NumberFormView view) {
        return view.maxValue;
    }

    public static String getErrorTip(NumberFormView view) {
        return view.errorTip;
    }
}
