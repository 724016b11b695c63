/*
 * Runs an MRN container activity that first makes sure the launch intent's data URI carries the
 * query parameters mrn_biz, mrn_entry and mrn_component. onCreate fills these in through
 * appendMrnDebugParams and only then passes control to the base class.
 */
package com.sankuai.merchant.business.debug;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNDevLoadActivity2 extends MRNBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("27d04f4666b969a80634dd030b716f4c");
    }

    @Override // com.meituan.android.mrn.container.MRNBaseActivity
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8842c1fd728f40cb596f421815a2e249", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8842c1fd728f40cb596f421815a2e249");
            return;
        }
        // Runs before super.onCreate, so the rewritten data is already on the intent when the base
        // class's onCreate runs.
        appendMrnDebugParams();
        super.onCreate(bundle);
    }

    private void appendMrnDebugParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1256585b93da982cd4607a84961110fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1256585b93da982cd4607a84961110fd");
            return;
        }
        Uri data = getIntent().getData();
        // If any one of the three parameters is missing, all three are appended and existing
        // parameters are kept. For example, a URI holding only mrn_biz=x ends up with mrn_biz
        // twice, and getQueryParameter then returns the first value, x.
        if (data == null || data.getQueryParameter("mrn_biz") == null || data.getQueryParameter("mrn_entry") == null || data.getQueryParameter("mrn_component") == null) {
            // When the intent has no data at all, a default base URI is used instead.
            Uri.Builder buildUpon = (data == null ? Uri.parse("mrn_internal://mrn/mrn") : data).buildUpon();
            buildUpon.appendQueryParameter("mrn_biz", "mrn");
            buildUpon.appendQueryParameter("mrn_entry", "mrn-debug");
            buildUpon.appendQueryParameter("mrn_component", "mrndebug_load");
            // Replaces the intent's data, so later getIntent().getData() calls return the new URI.
            getIntent().setData(buildUpon.build());
        }
    }
}
