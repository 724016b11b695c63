/*
 * Coupon verification tab in which an on-screen keypad edits a code field. The verify key checks
 * the code locally and then sends it to the server in a background task. onCreateView inflates the
 * layout, has ButterKnife attach the POI selector, QR and history handlers, and wires every keypad
 * key to one shared listener. onResume refreshes the POI selector from AppUtils. The keypad
 * listener and the long-press handler read couponCodeInput directly, so onCreateView must set it
 * before any key is handled.
 */
package com.sankuai.meituan.merchant.main;

import android.app.Activity;
import android.content.Intent;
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

import com.sankuai.meituan.merchant.BaseFragment2;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.verify.PoiSelectActivity;
import com.sankuai.meituan.merchant.verify.QRCodeReaderActivity;
import com.sankuai.meituan.merchant.verify.VerifyHistoryActivity;

import unnamed.AppUtils;
import unnamed.TaskRunner;

public class TabVerifyFragment extends BaseFragment2 {

    /**
     * Package-private so that the keypad and long-press listener classes can read and edit it.
     */
    EditText couponCodeInput;

    private TextView poiSelectView;

    public TabVerifyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // With FLAG_ALT_FOCUSABLE_IM on a focusable window, the focused code field does not bring
        // up the system keyboard, which leaves input to the keypad.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View root = inflater.inflate(R.layout.main_tab_verify, container, false);
        ButterKnife.inject(this, root);
        // The selector is looked up again here because the injector only attaches its click
        // listener and keeps no view.
        poiSelectView = (TextView) root.findViewById(R.id.verify_poiselect);
        couponCodeInput = (EditText) root.findViewById(R.id.coupon_code);
        // Focus gives the field the cursor that the keypad listener uses as its insertion point.
        couponCodeInput.requestFocus();
        Button deleteButton = (Button) root.findViewById(R.id.btn_digit_delete);
        deleteButton.setOnClickListener(digitClickListener);
        deleteButton.setOnLongClickListener(new TabVerifyFragment$1(this));
        for (int i = 0; i <= 9; i++) {
            // The ids are resolved from the names btn_digit_0 to btn_digit_9, so the layout must
            // define all ten. An unresolved name gives id 0 and no view.
            Button digitButton = (Button) root.findViewById(getResources().getIdentifier("btn_digit_" + i, "id", activity.getPackageName()));
            digitButton.setOnClickListener(digitClickListener);
        }
        Button digitButton = (Button) root.findViewById(R.id.btn_digit_verify);
        digitButton.setOnClickListener(digitClickListener);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getActivity().getIntent();
        // clearCode comes from the hosting activity's intent, so it empties the field on every
        // resume for as long as that extra stays set.
        boolean clearCode = intent != null?intent.getBooleanExtra("clearCode",false):false;
        if(clearCode){
            couponCodeInput.setText("");
        }
        //检查当前poi分店信息
        int count = AppUtils.getPoiCount();
        // With no branches, the selector shows a notice, loses its compound drawables and stops
        // taking clicks.
        if (count == 0) {//无分店可验证
            poiSelectView.setText("暂无可验证分店");
            poiSelectView.setCompoundDrawables(null, null, null, null);
            poiSelectView.setClickable(false);
        } else {
            String poiName = AppUtils.getPoiName();
            poiSelectView.setText(poiName);
            // A single branch leaves nothing to choose, so the selector shows its name but is
            // inert.
            if (count == 1) {
                poiSelectView.setCompoundDrawables(null, null, null, null);
                poiSelectView.setClickable(false);
            }
        }
    }

    /**
     * One listener serves the delete, digit and verify keys. It is built at construction, before
     * onCreateView attaches it.
     */
    private View.OnClickListener digitClickListener = new TabVerifyFragment$3(this);

    /**
     * 验证券号
     */
    final void verifyCoupon() {
        // Rapid repeat presses, as judged by AppUtils.isFastDoubleClick, return before any
        // request.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        // The field holds space-grouped display text, so the code is normalized before it is
        // checked and sent.
        String couponCode = AppUtils.normalizeCouponCode(couponCodeInput.getText().toString());
        // 检查券号是否合规
        if (!AppUtils.isValidCouponCode(couponCode)) {
            AppUtils.showToast(getActivity(), "目测您输入的不是示例券密码～");
            return;
        }

        // The background task's result handler closes this dialog on the main thread once the
        // request ends.
        showProgressDialog("正在验证。。。");
        TaskRunner.execute(new TabVerifyFragment$2(this, couponCode), new Void[0]);
    }


    @OnClick(R.id.verify_poiselect)
    public void poiSelect(View view) {
        Intent intent = new Intent(getActivity(), PoiSelectActivity.class);
        intent.putExtra("isInit", false);
        // When this screen returns, onResume rereads the POI name and count from AppUtils.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.verify_qr)
    public void verifyQR(View view) {
        startActivity(new Intent(getActivity(), QRCodeReaderActivity.class));
    }

    @OnClick(R.id.verify_history)
    public void verifyHistory(View view) {
        startActivity(new Intent(getActivity(), VerifyHistoryActivity.class));
    }
}
