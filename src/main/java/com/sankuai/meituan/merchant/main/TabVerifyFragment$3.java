/*
 * Handles the keys of the on-screen coupon keypad. The verify key starts verification, the delete
 * key removes the character before the cursor, and any other key inserts its label at the cursor.
 * Each edit splits the text at the cursor, changes the left part, runs left plus right through
 * AppUtils.formatCouponCode, and puts the cursor back after the edited left part.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;
import android.widget.Button;

import com.sankuai.meituan.merchant.R;

import unnamed.AppUtils;

class TabVerifyFragment$3 implements View.OnClickListener {
    final TabVerifyFragment fragment;

    TabVerifyFragment$3(TabVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        if (button == null) {
            return;
        }
        String digitsBefore = this.fragment.couponCodeInput.getText().toString();
        int pos = this.fragment.couponCodeInput.getSelectionStart();
        // getSelectionStart gives -1 when the field has no cursor, and such clicks are ignored, as
        // is a position past the end.
        if (pos < 0 || pos > digitsBefore.length()) {
            return;
        }
        String substr1 = digitsBefore.substring(0, pos);
        String substr2 = digitsBefore.substring(pos, digitsBefore.length());

        String newDigits = null;
        switch (button.getId()) {
            case R.id.btn_digit_verify:
                AppUtils.setVerifyMode(0);
                fragment.verifyCoupon();
                return;
            case R.id.btn_digit_delete:
                // The trim before removal drops a trailing separator, so the last non-space
                // character is removed. The trim after drops any separator that is left exposed.
                // Example: "1234  5" with the cursor at the end becomes "1234", and the cursor
                // lands at 4.
                if (digitsBefore.length() > 0 && pos > 0) {
                    newDigits = substr1.trim();
                    if (newDigits.length() > 0) {
                        newDigits = newDigits.substring(0, newDigits.length() - 1).trim();
                    }
                    break;
                }
                // Delete with an empty field or the cursor at the start changes nothing.
                return;
            default:
                String digitAdd = button.getText().toString();
                // Sixteen characters is three groups of four digits joined by two-space
                // separators, so typing stops at twelve digits.
                if (digitsBefore.length() < 16 && pos < 16) {
                    // Lengths 4 and 10 mark the ends of the first two groups, and there the
                    // separator is inserted before the digit: "1234" plus 5 gives "1234  5".
                    if (substr1.length() != 4 && substr1.length() != 10) {
                        newDigits = substr1 + digitAdd;
                        break;
                    }
                    newDigits = substr1 + "  " + digitAdd;
                    break;
                }
                return;
        }
        // Taking the min keeps setSelection within the formatted text, whatever length
        // formatCouponCode returns.
        int cursorMax = newDigits.length();
        String displayDigits = AppUtils.formatCouponCode(newDigits + substr2);
        fragment.couponCodeInput.setText(displayDigits);
        fragment.couponCodeInput.setSelection(Math.min(cursorMax, displayDigits.length()));
    }
}
