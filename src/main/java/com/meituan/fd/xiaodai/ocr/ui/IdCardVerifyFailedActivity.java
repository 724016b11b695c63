/*
 * Shows the ID-card verification failure screen and sends the user back to IdCardDemoActivity to
 * try again. The user gets there either from the confirm button or when a result with request code
 * 99 comes back as RESULT_OK. startActivity is the entry point and passes the error text as the
 * "errorInfo" extra; the rest of the screen comes from BaseVerifyFailedActivity. Each method first
 * asks PatchProxy whether a patch is registered in changeQuickRedirect; if one is, the call is
 * dispatched there and the body below does not run.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IdCardVerifyFailedActivity extends BaseVerifyFailedActivity {

    /**
     * Patch slot passed to every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public IdCardVerifyFailedActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4beb83f713fe95691a86e542bd08a92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4beb83f713fe95691a86e542bd08a92", new Class[0], Void.TYPE);
        }
    }

    public static void startActivity(Activity activity, String errorInfo) {
        if (PatchProxy.isSupport(new Object[]{activity, errorInfo}, null, changeQuickRedirect, true, "3a63913786f6f400761a3bdf4e660aaf", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, errorInfo}, null, changeQuickRedirect, true, "3a63913786f6f400761a3bdf4e660aaf", new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        // A plain start, not for result, so the launching activity gets nothing back from this
        // screen.
        Intent intent = new Intent(activity, IdCardVerifyFailedActivity.class);
        intent.putExtra("errorInfo", errorInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "66cf9b294ddc24ee2148d6cfc840904d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "66cf9b294ddc24ee2148d6cfc840904d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // confirm_btn is inherited and must already be set once super.onCreate returns, or this
        // line throws.
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect clickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, clickRedirect, false, "bd486bdd0afa3a85cd7d24ff20eae6b6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, clickRedirect, false, "bd486bdd0afa3a85cd7d24ff20eae6b6", new Class[]{View.class}, Void.TYPE);
                } else {
                    // The confirm event is logged before leaving. The retry screen is opened and
                    // this one is finished, so the failure page does not stay on the back stack
                    // behind it.
                    eventStatByKey("evt_confirm_id");
                    IdCardDemoActivity.startActivity(IdCardVerifyFailedActivity.this, null, false);
                    IdCardVerifyFailedActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "398bb0a878f84f097639b5253a0cdf85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "398bb0a878f84f097639b5253a0cdf85", new Class[0], Void.TYPE);
        } else {
            // super.onBackPressed is not called; the screen is closed with finish and the back
            // action is then reported through goBackStat.
            finish();
            goBackStat();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "dc9d9dc8cd9a8a9f17debefbb76557f1", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "dc9d9dc8cd9a8a9f17debefbb76557f1", new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Both conditions must hold: any other request code, or a cancelled result, leaves this
        // screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            IdCardDemoActivity.startActivity(this, null, false);
            finish();
        }
    }

}
