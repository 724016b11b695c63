/*
 * Provides a fragment that only shows the inflated customer-services layout. It returns 0 from
 * getBackground, reports its class name as its cid, and leaves every verification callback and
 * recycle empty. When it has no parent fragment, it is retained across configuration changes. Each
 * method with a patch redirect installed passes the call to PatchProxy instead of running its own
 * body.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public final class CustomerServicesFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-43119876933068369L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4492462)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4492462);
        } else {
            super.onCreate(savedInstanceState);
            // Retained instances cannot be nested inside another fragment, so setRetainInstance is
            // only called when there is no parent fragment. A nested instance is recreated along
            // with its parent.
            if (getParentFragment() == null) {
                setRetainInstance(true);
            }
        }
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public String getCid() {
        // Unless patched, the cid is the fully qualified class name,
        // com.meituan.android.yoda.fragment.CustomerServicesFragment.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15273579) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15273579) : CustomerServicesFragment.class.getName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 15911250)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 15911250);
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself, and passing true would add it twice.
            return inflater.inflate(a.d(R.layout.yoda_fragment_customerservices), container, false);
        }
    }

    @Override
    public void onNextVerify(String requestCode, int source, @Nullable Bundle extraInfo) {

    }

    @Override
    public void onProtectedVerify(String requestCode) {

    }

    @Override
    public void onVerifyListSwitch(String requestCode, int verifyType, @Nullable Bundle extraInfo) {
    }

    @Override
    public void onVerifySuccess(String requestCode, String token) {

    }

    @Override
    public void onVerifyError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {

    }

    @Override
    public void recycle() {

    }

    @Override
    public void onVerifyCancel(String requestCode) {

    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {

    }

}
