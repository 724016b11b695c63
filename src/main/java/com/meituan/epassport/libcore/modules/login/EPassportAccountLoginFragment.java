/*
 * A deprecated login form fragment that inflates a layout with tenant, username and password
 * fields and exposes the entered text through getters for its host to read. onViewCreated binds
 * the three EditText fields once the view exists, and it shows or hides the tenant row according
 * to ThemeConfig.isTenantVisible(). The getters read these fields directly, so they give results
 * only after onViewCreated has run; before that the fields are null. Each method first offers its
 * call to PatchProxy and runs its own body only when no redirect is supported.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@Deprecated
public class EPassportAccountLoginFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText mTenantTv;
    private EditText mUserNameTv;
    private EditText mPasswordTv;

    static {
        PaladinResolver.register("9b9b89b1308cf513b520910cfd67255f");
    }

    /**
     * A plain factory that sets no arguments bundle, because the fragment holds no state beyond
     * the views it binds later.
     */
    public static Fragment instance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0dc2c07198819db494578782f4e61066", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0dc2c07198819db494578782f4e61066");
        }
        return new EPassportAccountLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ab0e5d8c493395a3329102f39070ddc0", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ab0e5d8c493395a3329102f39070ddc0");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and attaching it here as well would give it two parents.
        return inflater.inflate(com.meituan.android.paladin.PaladinResolver.resolve(R.layout.epassport_fragment_account_login), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1995c18c77fa17b30209e90d8bf015e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a1995c18c77fa17b30209e90d8bf015e");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // When the container is hidden, the tenant field is still
        // bound and getTenantId still reads it.
        view.findViewById(R.id.tenant_container).setVisibility(ThemeConfig.isTenantVisible() ? View.VISIBLE : View.GONE);
        // The fields are reassigned on every onViewCreated, so after the view is recreated the
        // getters read the new EditTexts rather than the destroyed ones.
        mTenantTv = (EditText) view.findViewById(R.id.tenant);
        mUserNameTv = (EditText) view.findViewById(R.id.username);
        mPasswordTv = (EditText) view.findViewById(R.id.password);
    }

    public String getTenantId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ca3871603a1ef169689d5051c756a02c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ca3871603a1ef169689d5051c756a02c");
        }
        // EditText extends TextView, so the cast only widens the type passed to
        // ViewUtils.getTextString. If this is called before onViewCreated, the null field is what
        // gets passed.
        return ViewUtils.getTextString((TextView) mTenantTv);
    }

    public String getUserName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bc4f8e468fe6a578fd331de63d7868a5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bc4f8e468fe6a578fd331de63d7868a5");
        }
        return ViewUtils.getTextString((TextView) mUserNameTv);
    }

    public String getPassword() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "63aba301f9a2ec42ca3d0ef4ab98b148", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "63aba301f9a2ec42ca3d0ef4ab98b148");
        }
        return ViewUtils.getTextString((TextView) mPasswordTv);
    }
}
