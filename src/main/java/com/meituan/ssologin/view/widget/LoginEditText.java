package com.meituan.ssologin.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An input line of the SSO login screens: a text input, and for phone numbers a country-code
 * label in front of it ("+86") that the screen can make clickable.
 */
public class LoginEditText extends LinearLayout {

    public interface OnCountryCodeClickListener {
        void onClick();
    }

    private final TextView countryCodeView;
    private final EditText input;
    private String countryCode = "86";
    private OnFocusChangeListener inputFocusListener;
    private OnFocusChangeListener extraFocusListener;

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        CharSequence hint = null;
        int inputType = InputType.TYPE_CLASS_TEXT;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.hint, android.R.attr.inputType});
            hint = a.getText(0);
            inputType = a.getInt(1, inputType);
            a.recycle();
        }
        countryCodeView = new TextView(context);
        countryCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        countryCodeView.setTextColor(Color.parseColor("#333333"));
        countryCodeView.setPadding(0, 0, 16, 0);
        countryCodeView.setVisibility(inputType == InputType.TYPE_CLASS_PHONE ? VISIBLE : GONE);
        addView(countryCodeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        input.setBackground(null);
        input.setSingleLine(true);
        input.setInputType(inputType);
        input.setHint(hint);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (inputFocusListener != null) {
                inputFocusListener.onFocusChange(v, hasFocus);
            }
            if (extraFocusListener != null) {
                extraFocusListener.onFocusChange(v, hasFocus);
            }
        });
        countryCodeView.setText("+" + countryCode);
    }

    public EditText getEditText() {
        return input;
    }

    /** The text typed, without surrounding spaces. */
    public String getText() {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    public void setText(String text) {
        input.setText(text);
        if (text != null) {
            input.setSelection(input.getText().length());
        }
    }

    /** The dialling code shown in front of a phone number, without "+", e.g. "86". */
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String code) {
        countryCode = TextUtils.isEmpty(code) ? "86" : code.replace("+", "").trim();
        countryCodeView.setText("+" + countryCode);
        countryCodeView.setVisibility(VISIBLE);
    }

    public void setOnCountryCodeClickListener(final OnCountryCodeClickListener listener) {
        countryCodeView.setOnClickListener(listener == null ? null : (View.OnClickListener) v -> listener.onClick());
    }

    public void addTextWatcher(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    public void requestInputFocus() {
        input.requestFocus();
    }

    public void requestEditFocus() {
        requestInputFocus();
    }

    public void setEditable(boolean editable) {
        input.setEnabled(editable);
        input.setFocusable(editable);
        input.setFocusableInTouchMode(editable);
    }

    public void setPhoneEditable(boolean editable) {
        setEditable(editable);
        countryCodeView.setEnabled(editable);
    }

    public void setInputFocusChangeListener(OnFocusChangeListener listener) {
        this.inputFocusListener = listener;
    }

    public void setInputFocusListener(OnFocusChangeListener listener) {
        setInputFocusChangeListener(listener);
    }

    public void addFocusChangeListener(OnFocusChangeListener listener) {
        this.extraFocusListener = listener;
    }
}
