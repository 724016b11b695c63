package com.meituan.ssologin.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input of the SMS verification code. Once as many digits as the code has are typed, the
 * listener gets the whole code.
 */
public class AuthCodeView extends LinearLayout {

    public interface OnCodeInputListener {
        void onInputDown(String authCode);
    }

    /** Length of an SMS code. */
    public static final int CODE_LENGTH = 6;

    private final EditText input;
    private OnCodeInputListener listener;

    public AuthCodeView(Context context) {
        this(context, null);
    }

    public AuthCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(0.5f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onInputDown(s.toString());
                }
            }
        });
    }

    public void setOnCodeInputDown(OnCodeInputListener listener) {
        this.listener = listener;
    }

    public String getAuthCode() {
        return input.getText().toString();
    }

    public void clear() {
        input.setText("");
    }

    public void showSoftInput() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
