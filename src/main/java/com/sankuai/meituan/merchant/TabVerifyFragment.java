/*
 * Coupon-verification tab: an on-screen keypad edits a coupon-code field, and the verify key sends
 * the code, with spaces stripped, to a background request. A successful result opens a
 * confirmation screen and a failed one shows an error toast. onCreateView inflates the layout,
 * lets the injector wire the store, QR and history views, and gives one shared key listener to the
 * digit, delete and verify buttons. onResume refreshes the store label each time the tab comes
 * back, and clears the code when the host intent asks for it.
 */
package com.sankuai.meituan.merchant;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.verify.PoiSelectActivity;
import com.sankuai.meituan.merchant.verify.QRCodeReaderActivity;
import com.sankuai.meituan.merchant.verify.SuperConfirmActivity;
import com.sankuai.meituan.merchant.verify.VerifyHistoryActivity;

import unnamed.CaptchaFetcher;
import unnamed.TaskRunner;
import unnamed.UiUtils;

public class TabVerifyFragment extends BaseFragment {

    EditText couponCode;
    private TextView poiSelectView;

    /**
     * One listener serves all twelve keys. It rebuilds the text as the part before the cursor
     * (edited) plus the part after it, then reformats the result and puts the cursor just after
     * the edited part.
     */
    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button b = (Button) v;
            if (b != null) {
                String code = couponCode.getText().toString();
                int start = couponCode.getSelectionStart();
                // getSelectionStart can return -1 when the field has no selection, so a press is
                // ignored unless the cursor lies within the text.
                if (start >= 0 && start <= code.length()) {
                    String prev = code.substring(0, start);
                    String next = code.substring(start, code.length());
                    String value = null;
                    switch (b.getId()) {
                        case R.id.btn_digit_verify:
                            UiUtils.recordVerifyClick(0);
                            verifyCode();
                            return;
                        case R.id.btn_digit_delete:
                            // Trimming before dropping the last character also removes the
                            // double-space gap. For example, prev "1234  " trims to "1234" and
                            // becomes "123", so one press deletes the digit before the gap.
                            // Nothing happens when the text is empty or the cursor is at the
                            // start.
                            if (code.length() > 0 && start > 0) {
                                value = prev.trim();
                                if (value.length() > 0) {
                                    value = value.substring(0, value.length() - 1).trim();
                                }
                            } else {
                                return;
                            }
                            break;
                        default:
                            String add = b.getText().toString();
                            // The limit of 16 counts the separator spaces too, so typing stops
                            // once the displayed text reaches 16 characters.
                            if (code.length() < 16 && start < 16) {
                                // digits are grouped with a double space after the 4th and 10th character
                                if (prev.length() == 4 || prev.length() == 10) {
                                    // For example, text "1234" with the cursor at the end gives
                                    // prev "1234", so pressing 5 yields "1234  5" and pos 7.
                                    value = prev + "  " + add;
                                } else {
                                    value = prev + add;
                                }
                            } else {
                                return;
                            }
                            break;
                    }
                    // pos is taken before next is appended, so the cursor lands right after the
                    // edit. The min clamps it in case formatCouponCode returns text shorter than
                    // pos.
                    int pos = value.length();
                    value = value + next;
                    value = UiUtils.formatCouponCode(value);
                    couponCode.setText(value);
                    couponCode.setSelection(Math.min(pos, value.length()));
                }
            }
        }
    };

    public static TabVerifyFragment newInstance() {
        final TabVerifyFragment fragment = new TabVerifyFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public TabVerifyFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // FLAG_ALT_FOCUSABLE_IM keeps the system input method off the focused code field, so the
        // keypad buttons are the way to type.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final View fragmentVerify = inflater.inflate(R.layout.main_tab_verify, container, false);
        ButterKnife.inject(this, fragmentVerify);

        poiSelectView = (TextView) fragmentVerify.findViewById(R.id.verify_poiselect);

        couponCode = (EditText) fragmentVerify.findViewById(R.id.coupon_code);
        couponCode.requestFocus();

        Button keyDelete = (Button) fragmentVerify.findViewById(R.id.btn_digit_delete);
        keyDelete.setOnClickListener(keyClickListener);
        // Returning false leaves the long press unconsumed, so the normal click also fires on
        // release. Because the field is now empty, the delete branch then returns at once.
        keyDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                couponCode.setText(null);
                return false;
            }
        });

        // Digit keys are looked up by the resource names btn_digit_0 to btn_digit_9, so all ten
        // ids must exist in the layout.
        for (int i = 0; i <= 9; i++) {
            int resId = getResources().getIdentifier("btn_digit_" + i, "id", getActivity().getPackageName());
            Button keyDigit = (Button) fragmentVerify.findViewById(resId);
            keyDigit.setOnClickListener(keyClickListener);
        }

        Button keyVerify = (Button) fragmentVerify.findViewById(R.id.btn_digit_verify);
        keyVerify.setOnClickListener(keyClickListener);

        return fragmentVerify;
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent intent = getActivity().getIntent();
        // A missing intent or a missing extra counts as false, so the typed code stays.
        boolean clearCode = intent == null ? false : intent.getBooleanExtra("clearCode", false);

        if (clearCode) {
            couponCode.setText("");
        }

        int count = UiUtils.getPoiCount();
        // With no stores the label is made unclickable. With exactly one store it shows that
        // store's name but loses its drawables and its click. Coming back from the picker runs
        // onResume again, which refreshes the name.
        if (count == 0) {
            poiSelectView.setText("暂无可验证分店");
            poiSelectView.setCompoundDrawables(null, null, null, null);
            poiSelectView.setClickable(false);
        } else {
            poiSelectView.setText(UiUtils.getPoiName());
            if (count == 1) {
                poiSelectView.setCompoundDrawables(null, null, null, null);
                poiSelectView.setClickable(false);
            }
        }
    }

    final void verifyCode() {
        // While UiUtils reports a check in progress, presses of the verify key do nothing.
        if (!UiUtils.isVerifying()) {
            final String code = UiUtils.removeSpaces(couponCode.getText().toString());
            if (!UiUtils.isValidCouponCode(code)) {
                UiUtils.showToast(getActivity(), "目测您输入的不是禾米券密码～");
                return;
            }
            showProgressDialog("正在验证。。。");
            // The request runs off the main thread through TaskRunner. onPostExecute then hands
            // the result and the same stripped code to onVerified on the main thread.
            TaskRunner.execute(new AsyncTask<Void, Void, JSONResult<SuperVerify>>() {

                @Override
                protected JSONResult<SuperVerify> doInBackground(Void... params) {
                    String accessToken = UiUtils.getAccessToken();
                    return CaptchaFetcher.verifyCoupon(accessToken, code, true, 0);
                }

                @Override
                protected void onPostExecute(JSONResult<SuperVerify> result) {
                    onVerified(result, code);
                }

            }, new Void[]{});
        }
    }

    protected void onVerified(JSONResult<SuperVerify> result, String code) {
        // The dialog is hidden for every result. If the fragment has lost its activity, the method
        // stops there and shows nothing.
        hideProgressDialog();
        if (getActivity() == null) {
            return;
        }
        if (result.isSuccess()) {
            Intent intent = new Intent(getActivity(), SuperConfirmActivity.class);
            intent.putExtra("coupon_verify", result.getObject());
            intent.putExtra("coupon_code", code);
            startActivity(intent);
        } else {
            UiUtils.showToast(getActivity(), result.getErrorMsg());
        }
    }

    @OnClick(R.id.verify_poiselect)
    public void poiSelect(View v) {
        Intent intent = new Intent(getActivity(), PoiSelectActivity.class);
        intent.putExtra("isInit", false);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.verify_qr)
    public void verifyQR(View v) {
        Intent intent = new Intent(getActivity(), QRCodeReaderActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.verify_history)
    public void verifyHistory(View v) {
        Intent intent = new Intent(getActivity(), VerifyHistoryActivity.class);
        startActivity(intent);
    }

}
