/*
 * Shows one product's revenue detail. On first creation it titles the screen from the launching
 * intent, reads the product code and customer id extras, and places a Bill_Fragment built from
 * them into root_view of the layout chosen in onSetContentView.
 */
package com.dianping.bill;

import android.os.Bundle;

import com.dianping.base.activity.MerchantActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RevenueActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String PRODUCTCODE = "product_code";
    private static final String COSTOMERID  = "costomer_id";
    private static final String PRODUCTNAME = "product_name";

    static {
        com.meituan.android.paladin.a.c(5770377686703995073L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 11015277)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 11015277);
            return;
        }
        super.onCreate(bundle);
        // Runs only on a fresh start. When the activity is recreated with saved state, the
        // fragment manager restores the fragment it already holds, so no new one is built.
        if (bundle == null) {
            setTitle(getIntent().getStringExtra(PRODUCTNAME));
            // -1 and -2 are the defaults used when an extra is absent, and either value leads to
            // finish().
            int productCode = getIntent().getIntExtra(PRODUCTCODE, -1);
            int customId = getIntent().getIntExtra(COSTOMERID, -2);
            if (productCode == -1 || customId == -2) {
                finish();
            }
            Bill_Fragment fragment = Bill_Fragment.newInstance(productCode, customId);
            getSupportFragmentManager().beginTransaction().replace(com.sankuai.meituan.merchant.R.id.root_view, fragment).commit();
        }
    }

    @Override
    public void onSetContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7711100)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7711100);
            return;
        }
        setContentView(com.meituan.android.paladin.a.d(com.sankuai.meituan.merchant.R.layout.activity_revenue));
    }
}
