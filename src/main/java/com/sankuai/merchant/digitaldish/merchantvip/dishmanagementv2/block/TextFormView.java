/*
 * Builds a labelled single-line text input row from XML attributes, with an optional unit, hint,
 * required marker and length limit. The two-argument constructor reads the attributes and inflates
 * the layout. onAttachedToWindow then hooks a LengthLimitWatcher onto the EditText that trims
 * input past limitLength and toasts errorTip, and onDetachedFromWindow unhooks it. Callers read
 * and write the text through getValue, getTextFormEdit and setTextFormEdit, check it with isValid,
 * and switch the label color with setErrorState and setNormalState.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.ToastUtils8;

/**
 * description : 文本表单视图
 */
public class TextFormView extends FrameLayout {

    /**
     * When PatchProxy.isSupport reports a redirect for a method id, the call is dispatched and the
     * rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3001567998969621107L);
    }

    public String label;
    public String value;
    public String unit;
    public String hint;
    public String errorTip;
    @ColorInt
    public int errorColor;
    @ColorInt
    public int normalColor;
    public boolean enabled;
    public boolean required;
    public boolean disableInput;
    /**
     * Maximum number of characters the length watcher keeps; defaults to 15 when the attribute is
     * absent.
     */
    public int limitLength;

    public TextView labelView;
    public EditText editText;
    public TextView unitView;
    public TextView requiredView;

    /**
     * Created once on first attach and reused, so repeated attach and detach add and remove the
     * same instance.
     */
    public TextWatcher textWatcher;

    /**
     * Creates an empty container: nothing is inflated, so editText and the other child views stay
     * null.
     */
    public TextFormView(@NonNull Context context) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3045192)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3045192);
            return;
        }


    }

    public TextFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 484119)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 484119);
            return;
        }

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 4063573)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 4063573);
            return;
        }
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }

        // Getter indices below are positions in this array, e.g. 3 = textFormEdit (initial value),
        // 6 = label, 7 = limit length, 10 = unit. Reorder the array only together with those
        // indices.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.enabled, android.R.attr.hint, R.attr.textFormDisableInput, R.attr.textFormEdit,
                        R.attr.textFormErrorColor, R.attr.textFormErrorTip, R.attr.textFormLabel, R.attr.textFormLimitLength,
                        R.attr.textFormNormalColor, R.attr.textFormRequired, R.attr.textFormUnit
                },
                0, 0);
        try {
            errorColor = a.getColor(4, context.getResources().getColor(R.color.dishmanagement_normal_text_error_color));
            normalColor = a.getColor(8, context.getResources().getColor(R.color.dishmanagement_normal_text_normal_color));
            label = a.getString(6);
            value = a.getString(3);
            errorTip = a.getString(5);
            unit = a.getString(10);
            limitLength = a.getInt(7, 15);
            hint = a.getString(1);
            // The field is enabled by default, and input is allowed unless disableInput is set.
            enabled = a.getBoolean(0, true);
            disableInput = a.getBoolean(2, false);
            required = a.getBoolean(9, false);
        } finally {
            a.recycle();
        }

        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("textFormLabel cannot be empty");
        }
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = context.getString(R.string.dishmanagement_input_wrong_format_tips);
        }

        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.text_form_view), this, true);

        labelView = findViewById(R.id.text_form_label);
        editText = findViewById(R.id.text_form_edit);
        unitView = findViewById(R.id.text_form_unit);
        requiredView = findViewById(R.id.text_form_required);

        labelView.setText(label);
        // A null or empty initial value becomes "", so value is never null after this point.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(unit)) {
            unitView.setText("");
        } else {
            unitView.setText(unit);
        }
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // The length watcher is added only on attach, so this initial text is not checked against
        // limitLength.
        editText.setText(value);
        editText.setEnabled(enabled);
        // Removing the key listener stops typing without touching the enabled flag set just above;
        // disableEdit does both.
        if (disableInput) {
            editText.setKeyListener(null);
        }

        if (required) {
            requiredView.setVisibility(VISIBLE);
        } else {
            requiredView.setVisibility(GONE);
        }
    }

    /**
     * Fails when the text is missing or only whitespace, e.g. "  " trims to "" and fails.
     * setErrorState recolors the label only for required forms, but the result is false either
     * way. A passing check does not restore the normal color.
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 114617)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 114617)).booleanValue();
        }

        if (editText.getText() == null) {
            setErrorState();
            return false;
        }
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            setErrorState();
            return false;
        }

        return true;
    }

    /**
     * Makes the field read-only by both disabling it and removing its key listener.
     */
    public void disableEdit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16540246)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16540246);
            return;
        }

        editText.setEnabled(false);
        editText.setKeyListener(null);
    }

    /**
     * Adds an extra watcher that runs alongside the length watcher; null is ignored. This class
     * never removes it, unlike the length watcher on detach.
     */
    public void addTextWatcher(TextWatcher watcher) {
        if (PatchProxy.isSupport(new Object[]{watcher}, this, changeQuickRedirect, 11942630)) {
            PatchProxy.accessDispatch(new Object[]{watcher}, this, changeQuickRedirect, 11942630);
            return;
        }

        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    public String getValue() {

        return getTextFormEdit();
    }

    /**
     * Returns the raw text without trimming, so it may carry the surrounding spaces that isValid
     * ignores.
     */
    public String getTextFormEdit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 958610)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 958610);
        }

        return editText.getText().toString();
    }

    /**
     * Null or empty input clears the field. While the view is attached, the watchers run on this
     * change, so text past limitLength is trimmed and toasted.
     */
    public void setTextFormEdit(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 9178034)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 9178034);
            return;
        }

        if (TextUtils.isEmpty(text)) {
            editText.setText("");
        } else {
            editText.setText(text);
        }
    }

    /**
     * 设置 TextFormErrorTip
     */
    public void setTextFormErrorTip(String errorTip) {
        // Only stores the message. The length watcher reads it at each overflow, so the new tip
        // appears on the next truncation toast.
        this.errorTip = errorTip;
    }

    /**
     * 输入达到长度限制时提示并截断
     */
    private static class LengthLimitWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak reference to the owning form; once it has been cleared the watcher does nothing.
         */
        public WeakReference<TextFormView> viewRef;

        public LengthLimitWatcher(TextFormView view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 15068025)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 15068025);
                return;
            }

            viewRef = new WeakReference<>(view);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 10322113)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 10322113);
                return;
            }
            if (s == null) {
                return;
            }
            if (viewRef == null) {
                return;
            }
            TextFormView view = viewRef.get();
            if (view == null) {
                return;
            }

            // The check is >, so only text past the limit shows the toast. With a limit of 15,
            // pasting 20 characters leaves the first 15. Deleting changes s, which calls this
            // watcher again.
            if (s.length() > view.limitLength) {
                ToastUtils8.showToast(view.getContext(), view.errorTip);
                s.delete(view.limitLength, s.length());
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8965434)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8965434);
            return;
        }

        // The parent is attached first. The watcher is then added once per attach and paired with
        // the removal in onDetachedFromWindow.
        super.onAttachedToWindow();

        if (textWatcher == null) {
            textWatcher = new LengthLimitWatcher(this);
        }
        if (textWatcher != null && editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15846623)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15846623);
            return;
        }

        // editText is null when no layout was inflated, hence the check. Removing the watcher here
        // balances the add in onAttachedToWindow, so a later reattach does not register it twice.
        if (textWatcher != null && editText != null) {
            editText.removeTextChangedListener(textWatcher);
        }

        super.onDetachedFromWindow();
    }

    /**
     * Has no effect when the form is not required, so optional fields never show the error color.
     */
    public void setErrorState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1994668)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1994668);
            return;
        }

        if (required) {
            labelView.setTextColor(errorColor);
        }
    }

    public void setNormalState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9696105)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9696105);
            return;
        }

        labelView.setTextColor(normalColor);
    }
}
