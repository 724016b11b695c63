/*
 * Fragment that only supplies its layout resource id, resolved through PaladinResolver; its
 * variable and view setup hooks do nothing.
 */
package com.meituan.passport.login.fragment;

import android.os.Bundle;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.passport.BasePassportFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class AgencyFragment extends BasePassportFragment {
    /**
     * Static hook that getLayoutId checks before running its normal path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Registers this class's key with PaladinResolver at class load, before any instance can
        // resolve its layout.
        PaladinResolver.register("feb488c7709d1187ec36b6a30a5f658a");
    }

    @Override
    public int getLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, its dispatched result, unboxed from Integer, replaces
        // the layout id.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1b8418668fceae66d482307900c47b7",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                    "a1b8418668fceae66d482307900c47b7")).intValue();
        }
        // Otherwise the raw resource id is passed through PaladinResolver rather than returned
        // directly.
        return PaladinResolver.resolveId(R.layout.passport_fragment_agency);
    }

    @Override
    public void initVaribles(Bundle bundle) {
    }

    /**
     * No views are bound, so the inflated layout is shown unchanged.
     */
    @Override
    public void initViews(View view, Bundle bundle) {
    }
}
