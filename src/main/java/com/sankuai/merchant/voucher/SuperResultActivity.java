/*
 * Shows the outcome of a successful coupon verification. onCreate attaches a header holding the
 * title and subtitle from the "coupon_verify" CouponVerifyResult extra, then fills the list
 * through CouponResultAdapter. The confirm button finishes back to the caller with RESULT_OK,
 * while the back button opens the home screen. verifyType is read once from the intent and is
 * shared by the adapter and by both click analytics events as their "source" value. findView must
 * run first because it assigns mList, which the header inflation and initList both use.
 */
package com.sankuai.merchant.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.voucher.adapter.CouponResultAdapter;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperResultActivity extends BaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView mList;
    /**
     * Holds the "verifyType" extra, defaulting to 1 when the extra is absent.
     */
    private int verifyType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1307, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1307, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_super_result);
        findView();
        // The header is inflated against mList with attachToRoot false, so it gets list layout
        // params but is attached only through addHeaderView.
        View inflate = LayoutInflater.from(this).inflate(R.layout.voucher_super_result_header, this.mList, false);
        Intent intent = getIntent();
        TextView textView = (TextView) inflate.findViewById(R.id.voucher_result_title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.voucher_result_desc);
        // A null data object with isSelectable false keeps the header from being clickable. It is
        // also added before initList sets the adapter, an order ListView requires on platform
        // versions before API 19.
        this.mList.addHeaderView(inflate, null, false);
        this.verifyType = intent.getIntExtra("verifyType", 1);
        CouponVerifyResult couponVerifyResult = (CouponVerifyResult) intent.getParcelableExtra("coupon_verify");
        // Without the extra, the header keeps its layout text and no adapter is set, but the show
        // event below is still tracked.
        if (couponVerifyResult != null) {
            // Null or empty titles are shown as "".
            String successTitle = TextUtils.isEmpty(couponVerifyResult.getSuccessTitle()) ? "" : couponVerifyResult.getSuccessTitle();
            String successSubTitle = TextUtils.isEmpty(couponVerifyResult.getSuccessSubTitle()) ? "" : couponVerifyResult.getSuccessSubTitle();
            textView.setText(successTitle);
            textView2.setText(successSubTitle);
            initList(couponVerifyResult);
        }
        AnalyticsTracker.trackEvent(null, "verify_success", null, "show_success", null);
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1308, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1308, new Class[0], Void.TYPE);
            return;
        }
        this.mList = (ListView) findViewById(R.id.list);
        Button button = (Button) findViewById(R.id.btn_confirm);
        Button button2 = (Button) findViewById(R.id.btn_back);
        button2.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    private void initList(CouponVerifyResult couponVerifyResult) {
        if (PatchProxy.isSupport(new Object[]{couponVerifyResult}, this, changeQuickRedirect, false, 1309, new Class[]{CouponVerifyResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponVerifyResult}, this, changeQuickRedirect, false, 1309, new Class[]{CouponVerifyResult.class}, Void.TYPE);
            return;
        }
        // When CollectionUtils2.isEmpty reports the ticket list empty, it is replaced by a new
        // ArrayList so the adapter receives a list object; the result passed in is modified in
        // place.
        if (CollectionUtils2.isEmpty(couponVerifyResult.getTicketList())) {
            couponVerifyResult.setTicketList(new ArrayList());
        }
        this.mList.setAdapter(new CouponResultAdapter(this, couponVerifyResult, this.verifyType));
    }

    /**
     * Logs the continue click tagged with verifyType, then sets the result and closes this screen.
     */
    public void continueVerify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1310, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1310, new Class[0], Void.TYPE);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("source", Integer.valueOf(this.verifyType));
        AnalyticsTracker.trackEvent(null, "verify_success", hashMap, "click_continue", null);
        // RESULT_OK tells the calling screen to continue verifying.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Logs the back click tagged with verifyType and opens the home screen through IntentLauncher.
     * Unlike continueVerify, it neither sets a result nor calls finish here.
     */
    public void backIndex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1311, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1311, new Class[0], Void.TYPE);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("source", Integer.valueOf(this.verifyType));
        AnalyticsTracker.trackEvent(null, "verify_success", hashMap, "click_back", null);
        IntentLauncher.openHome(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1312, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 1312, new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.btn_confirm) {
            continueVerify();
        } else if (view.getId() == R.id.btn_back) {
            backIndex();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], Void.TYPE);
            return;
        }
        // Both statistics calls are made before super.onResume().
        com.meituan.android.common.statistics.a.a(com.meituan.android.common.statistics.utils.a.a((Object) this), "merchant");
        com.meituan.android.common.statistics.a.b(com.meituan.android.common.statistics.utils.a.a((Object) this), "c_361ipb54");
        super.onResume();
    }
}
