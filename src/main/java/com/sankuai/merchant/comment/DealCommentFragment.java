/*
 * Supplies the MT and DP deal-comment pages for a BaseCommentFragment, carrying only the
 * isMultiple flag. newInstance stores that flag in the argument Bundle. Each create method passes
 * the isMultiple field to MTDealCommentFragment or DPDealCommentFragment, and no counts or poi id
 * are involved.
 */
package com.sankuai.merchant.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.dianping.DPDealCommentFragment;
import com.sankuai.merchant.comment.meituan.MTDealCommentFragment;

public class DealCommentFragment extends BaseCommentFragment {
    // Hot-fix redirect installed by Robust
    public static ChangeQuickRedirect changeQuickRedirect;

    public DealCommentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db745ea97411de5371196452fe92f3cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db745ea97411de5371196452fe92f3cd", new Class[0], Void.TYPE);
        }
    }

    /**
     * Unlike CustomerCommentFragment's factory, only "isMultiple" is written here, so these pages
     * receive no unread counts and no poi id.
     */
    public static DealCommentFragment newInstance(boolean isMultiple) {
        if (PatchProxy.isSupport(new Object[]{isMultiple ? (byte) 1 : (byte) 0}, (Object) null, changeQuickRedirect, true, "bbacb403e1225d07c7af2666bbc7a1bf", 4611686018427387904L, new Class[]{Boolean.TYPE}, DealCommentFragment.class)) {
            return (DealCommentFragment) PatchProxy.accessDispatch(new Object[]{isMultiple ? (byte) 1 : (byte) 0}, (Object) null, changeQuickRedirect, true, "bbacb403e1225d07c7af2666bbc7a1bf", new Class[]{Boolean.TYPE}, DealCommentFragment.class);
        } else {
            DealCommentFragment fragment = new DealCommentFragment();
            Bundle args = new Bundle();
            args.putBoolean("isMultiple", isMultiple);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public Fragment createDpFragment() {
        // Passes the inherited isMultiple field rather than reading the bundle key directly.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5085a15637ca052cb67970d803c09ec", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5085a15637ca052cb67970d803c09ec", new Class[0], Fragment.class) : DPDealCommentFragment.newInstance(this.isMultiple);
    }

    @Override
    public Fragment createMtFragment() {
        // Builds the MT deal page the same way createDpFragment builds the DP one. Each method has
        // its own PatchProxy check, so a patch installed for one does not redirect the other.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3a6b635e86f24d609ca495f97867639", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3a6b635e86f24d609ca495f97867639", new Class[0], Fragment.class) : MTDealCommentFragment.newInstance(this.isMultiple);
    }
}
