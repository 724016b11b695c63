/*
 * Shows a digit pad for entering a receipt code, with the current shop's name as the title and a
 * title button that opens shop selection. initView runs inside onSetContentView, so the pad exists
 * before onResume reads the launching intent. When the intent URI carries a serialnumber, onResume
 * either sends the user to login with that same intent or starts the pad and types the number into
 * it. Returning from any started activity re-reads the title, so it follows a shop change.
 */
package com.dianping.tuan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dianping.base.activity.MerchantActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;
import unnamed.AccountNavigator2;
import unnamed.DigitPadController;

public class VerifyReceiptActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initView. onResume checks it for null before using it.
     */
    public DigitPadController verifyView;
    static {
        com.meituan.android.paladin.a.c(7246435852169781888L);
    }

    /**
     * Builds the pad controller, styles its edit field and key pad, and adds them to the container
     * in that order, so the field sits above the pad. It needs the layout set first, because it
     * looks up my_zone_container.
     */
    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16763814)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16763814);
            return;
        }
        setTitle(shopConfig().g());
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.my_zone_container);
        this.verifyView = new DigitPadController(this);
        this.verifyView.editTextLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.verifyView.editTextLayout.setDeleteButtonBackgroundSrc(com.meituan.android.paladin.a.d(R.drawable.delete_num));
        this.verifyView.editTextLayout.setContainerViewBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.white_bg));
        this.verifyView.digitPadLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.verifyView.digitPadLayout.setButtonBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.digited_home_btn_num));
        this.verifyView.digitPadLayout.getVerifyButton().setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.digited_home_btn_verify));
        this.verifyView.digitPadLayout.setKeyViewBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.white_bg));
        linearLayout.addView(this.verifyView.editTextLayout);
        linearLayout.addView(this.verifyView.digitPadLayout);
        setTitleButton("更换门店", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the shop picker with request code 1. onActivityResult does not check the
                // code; it refreshes the title after any result.
                VerifyReceiptActivity.this.startActivityForResult("dpmer://selectshop", 1);
            }
        });
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // ActivityTrace.begin is matched by an end call on the patched path and on the normal
        // path, so the trace is closed either way.
        ActivityTrace.begin();
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 720244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 720244);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Re-reads the title from shopConfig().g() so that a shop chosen in the picker shows at
        // once.
        setTitle(shopConfig().g());
        ActivityTrace.end();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2383881)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2383881);
            return;
        }
        super.onDestroy();
        this.titleButton.setTextColor(getResources().getColor(R.color.text_color_gray));
    }

    @Override
    public boolean needSelectShop() {
        return true;
    }

    @Override
    public void onSetContentView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14647951)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14647951);
            return;
        }
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_verify_receipt));
        // initView must follow setContentView, because its findViewById call looks in the layout
        // set here.
        initView();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9779500)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9779500);
            return;
        }
        super.onResume();
        // Runs only when the activity was started with a data URI. A missing or empty serialnumber
        // leaves the pad unchanged.
        if (!(getIntent() == null || getIntent().getData() == null)) {
            String queryParameter = getIntent().getData().getQueryParameter("serialnumber");
            if (!TextUtils.isEmpty(queryParameter)) {
                if (!isLogined()) {
                    // When not logged in, the launching intent, still carrying the serialnumber
                    // URI, gets new-task and clear-task flags and is handed to the login flow.
                    // This activity then finishes without touching the pad.
                    getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    AccountNavigator2.launchUnifyLoginWithIntent(this, getIntent());
                    finish();
                    return;
                }
                DigitPadController digitPadController = this.verifyView;
                if (digitPadController != null) {
                    // start is called before typeDigits, so the pad is running before the serial
                    // number's digits are entered.
                    digitPadController.start();
                    this.verifyView.typeDigits(queryParameter);
                }
            }
        }
    }
}
