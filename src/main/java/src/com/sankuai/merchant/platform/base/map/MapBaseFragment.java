/*
 * Base map fragment that resolves its Context from mRealContext, falling back to the hosting
 * activity, and manages an indeterminate progress dialog. showProgressDialog and
 * hideProgressDialog share the progressDialog field, so hide acts only on the dialog created by
 * the latest show.
 */
package com.sankuai.merchant.platform.base.map;

import android.app.ProgressDialog;
import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.TextureSupportMapFragment;

public class MapBaseFragment extends TextureSupportMapFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ProgressDialog progressDialog;
    /**
     * Public so that code outside the class can supply a Context. While it is null, getContext
     * returns getActivity(), which is null when the fragment is not attached.
     */
    public Context mRealContext;

    static {
        b.a("256c483306c38cf633ec184c65d0e6e8");
    }

    public MapBaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c87ce4cc5021d8e917089651d2262231", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c87ce4cc5021d8e917089651d2262231");
        } else {
            this.mRealContext = null;
        }
    }

    @Override
    public Context getContext() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8775ea3cd939217b3d12c14e340f894f", 4611686018427387904L) ? (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8775ea3cd939217b3d12c14e340f894f") : this.mRealContext == null ? getActivity() : this.mRealContext;
    }

    public void showProgressDialog(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "73ea3185e6ba4a0415e8f53ea1cd0639", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "73ea3185e6ba4a0415e8f53ea1cd0639");
            return;
        }
        // Uses getActivity() rather than getContext(), with an empty title. The dialog can be
        // closed with back but not by touching outside it.
        this.progressDialog = ProgressDialog.show(getActivity(), "", getString(i));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    public void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c82a8b81ada0963179c81909a935c63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c82a8b81ada0963179c81909a935c63");
        } else if (this.progressDialog == null || !this.progressDialog.isShowing() || !isAdded()) {
        } else {
            // Dismisses only when the dialog exists, is showing and the fragment is attached. An
            // IllegalArgumentException from dismiss is swallowed, and the field keeps its
            // reference.
            try {
                this.progressDialog.dismiss();
            } catch (IllegalArgumentException unused) {
            }
        }
    }
}
