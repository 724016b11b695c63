/*
 * Money-entry form made of a caption, a currency symbol and a custom keyboard edit field. Input is
 * capped at ten characters. On each edit, a text watcher trims any digits past two decimal places,
 * parses the rest as a double and reports it through MoneyChangeListener. refreshSymbol and
 * resetInput switch the symbol between a gray empty-state look and an orange active look while
 * hiding or showing the keyboard.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * 核销的时候收钱
 */
public class VerifyMoneyForm extends FrameLayout {

    public TextView descText;
    public TextView symbolText;
    public VoucherKeyboardEditText moneyInput;

    /**
     * Optional; while it is null, edits are not reported to anyone.
     */
    public MoneyChangeListener moneyChangeListener;

    public String descString;

    public VerifyMoneyForm(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public VerifyMoneyForm(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // In the layout editor nothing is inflated, so all view fields stay null there.
        if(isInEditMode()) {
            return;
        }

        // Reads the single descText attribute; index 0 of the TypedArray matches that one-element
        // attribute array.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, new int[]{R.attr.descText}, 0, 0);
        try {
            descString = a.getString(0);
        } finally {
            // Recycling in finally releases the TypedArray even if getString throws.
            a.recycle();
        }

        // The caption falls back to a fixed default when the attribute is missing or empty.
        if (TextUtils.isEmpty(descString)) {
            descString = "消费金额";
        }

        LayoutInflater.from(context).inflate(R.layout.voucher_widget_verify_money, this, true);
        descText = (TextView) findViewById(R.id.verify_money_desc);
        symbolText = (TextView) findViewById(R.id.verify_money_symbol);
        moneyInput = (VoucherKeyboardEditText) findViewById(R.id.verify_money_input);

        // At most ten characters including the dot, so "1234567.89" is the longest value with two
        // decimals.
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(10)};
        moneyInput.setFilters(inputFilters);

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double money = 0D;
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    String moneyStr = s.toString();
                    int dotPosition = moneyStr.indexOf('.');
                    // Integers such as "250" are reported at once as 250.0, with no trimming.
                    if (dotPosition < 0) {
                        if (moneyChangeListener != null) {
                            moneyChangeListener.onMoneyChanged(parseMoney(moneyStr));
                        }
                        return;
                    }
                    // 点后超过2位，在此截断
                    int delta = moneyStr.length() - dotPosition;
                    if (delta > 3) {
                        // Keeps the dot and two digits: "12.345" becomes "12.34" by removing index
                        // 5 up to 6.
                        int endPosition = dotPosition + 3;
                        int index = moneyStr.length();
                        if (endPosition >= index) {
                            if (moneyChangeListener != null) {
                                moneyChangeListener.onMoneyChanged(parseMoney(moneyStr));
                            }
                            return;
                        }
                        // Changing s here fires afterTextChanged again with the trimmed text, so
                        // listeners may receive the same value twice.
                        s.replace(endPosition, index, "");
                    }
                    // Re-read from the field so the parse uses the trimmed value rather than the
                    // original string.
                    moneyStr = moneyInput.getText().toString();
                    money = parseMoney(moneyStr);
                }
                if (moneyChangeListener != null) {
                    moneyChangeListener.onMoneyChanged(money);
                }
            }
        });


        descText.setText(descString);
    }

    private double parseMoney(String money) {
        // Empty input yields 0, and unparseable text such as "." also yields 0 through the catch.
        if (TextUtils.isEmpty(money)) {
            return 0d;
        }

        double moneyInt;
        try {
            moneyInt = Double.parseDouble(money);
        } catch (Exception e) {
            moneyInt = 0D;
        }
        return moneyInt;
    }

    public void setOnKeyboardChangeListener(VoucherKeyboardEditText.OnKeyboardChangeListener listener) {
        moneyInput.setOnKeyboardChangeListener(listener);
    }

    public void setOnMoneyChangeListener(MoneyChangeListener listener) {
        moneyChangeListener = listener;
    }

    /**
     * Parses the raw field text directly; empty or invalid text ends as 0 via the catch, matching
     * parseMoney.
     */
    public double getInputMoney() {
        double moneyInt;
        try {
            String moneyString = moneyInput.getText().toString();
            moneyInt = Double.parseDouble(moneyString);
        } catch (Exception e) {
            moneyInt = 0D;
        }
        return moneyInt;
    }

    public void clearInput() {
        moneyInput.setText("");
    }

    public void refreshSymbol() {
        // The keyboard is hidden first, and then the symbol's text and colour show whether any
        // amount was entered.
        moneyInput.dismissKeyboard();
        if (TextUtils.isEmpty(moneyInput.getText().toString())) {
            symbolText.setText(R.string.voucher_default_money_gray);
            symbolText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CCCCCC));
        } else {
            symbolText.setText(R.string.voucher_default_money);
            symbolText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF6000));
        }
    }

    public void resetInput() {
        // Deferred through post, so the keyboard request and symbol update run after work already
        // queued for the view.
        moneyInput.post(new Runnable() {
            @Override
            public void run() {
                moneyInput.showKeyboard();
                symbolText.setText(R.string.voucher_default_money);
                symbolText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF6000));
            }
        });
    }

    /**
     * Overrides the caption taken from the XML attribute or the default, and shows it immediately.
     */
    public void setDescString(String hotelRoomDystr) {
        descString = hotelRoomDystr;
        descText.setText(descString);
    }


    public interface MoneyChangeListener {
        void onMoneyChanged(double money);
    }
}
