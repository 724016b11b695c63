/*
 * Base map fragment on the SDK's TextureSupportMapFragment that overrides getContext, returning
 * mRealContext when it is set and the host activity otherwise, so every getContext call in
 * subclasses goes through that choice. It also keeps one progress dialog in a field, shown by
 * showProgressDialog and dismissed by hideProgressDialog.
 */
package com.sankuai.merchant.platform.base.map;

import android.app.ProgressDialog;
import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.TextureSupportMapFragment;

/**
 * Map SDK 基础
 */
public class MapBaseFragment extends TextureSupportMapFragment {

    static {
        b.a("256c483306c38cf633ec184c65d0e6e8");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after construction; code that sets it makes getContext return it instead of the
     * activity.
     */
    public Context mRealContext;
    protected ProgressDialog progressDialog;

    public MapBaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c87ce4cc5021d8e917089651d2262231", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c87ce4cc5021d8e917089651d2262231");
        } else {
            this.mRealContext = null;
        }
    }

    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8775ea3cd939217b3d12c14e340f894f", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8775ea3cd939217b3d12c14e340f894f");
        }
        if (this.mRealContext == null) {
            // Before attachment or after detachment getActivity can be null, so getContext can
            // return null in that state.
            return getActivity();
        }
        return this.mRealContext;
    }

    /**
     * i is a string resource id for the message; the dialog has an empty title, can be cancelled
     * with Back but not by touching outside, and each call replaces the field without dismissing
     * an earlier dialog.
     */
    public void showProgressDialog(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "73ea3185e6ba4a0415e8f53ea1cd0639", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "73ea3185e6ba4a0415e8f53ea1cd0639");
            return;
        }
        this.progressDialog = ProgressDialog.show(getActivity(), "", getString(i));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    public void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c82a8b81ada0963179c81909a935c63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c82a8b81ada0963179c81909a935c63");
            return;
        }
        // Dismisses only a dialog that exists and is showing while the fragment is added; an
        // IllegalArgumentException from dismiss is ignored, leaving the field set.
        if (this.progressDialog != null && this.progressDialog.isShowing() && isAdded()) {
            try {
                this.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
