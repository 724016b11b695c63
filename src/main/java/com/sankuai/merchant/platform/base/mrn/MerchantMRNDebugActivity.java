/*
 * Makes sure the launching intent carries the three MRN routing query parameters before the base
 * activity starts, and fills in fixed debug values when any of them is missing. onCreate rewrites
 * the intent data first and only then hands control to the base class.
 */
package com.sankuai.merchant.platform.base.mrn;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MerchantMRNDebugActivity extends MerchantMRNBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f7b31432d6c83181b208935714f36584", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f7b31432d6c83181b208935714f36584");
            return;
        }
        // This must run before super.onCreate, so the base onCreate already sees the rewritten
        // intent data.
        transformUr();
        super.onCreate(savedInstanceState);
    }

    private void transformUr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b33363295d6ede42c8eb1d8c0b36989e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b33363295d6ede42c8eb1d8c0b36989e");
            return;
        }
        Uri uri = getIntent().getData();
        // If any one of mrn_biz, mrn_entry or mrn_component is absent, all three debug values are
        // appended. A URI that already has all three is left as it is. With no intent data at all,
        // a fixed built-in base URI is used instead.
        if (uri == null || uri.getQueryParameter("mrn_biz") == null || uri.getQueryParameter("mrn_entry") == null || uri.getQueryParameter("mrn_component") == null) {
            Uri.Builder builder = uri != null ? uri.buildUpon() : Uri.parse("mrn_internal://mrn/mrn").buildUpon();
            builder.appendQueryParameter("mrn_biz", "mrn").appendQueryParameter("mrn_entry", "mrn-debug").appendQueryParameter("mrn_component", "mrndebug_load");
            getIntent().setData(builder.build());
        }
    }
}
