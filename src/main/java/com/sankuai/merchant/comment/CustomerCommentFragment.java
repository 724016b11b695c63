/*
 * Builds a comment fragment whose MT and DP child pages are created from one argument Bundle.
 * newInstance stores the flag, both unread counts and the poi id under string keys.
 * createMtFragment and createDpFragment read those keys back to build MTCommentIndexFragment and
 * DPCommentIndexFragment. Activity results are handed to the current child page only when they
 * succeed.
 */
package com.sankuai.merchant.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.dianping.DPCommentIndexFragment;
import com.sankuai.merchant.comment.meituan.MTCommentIndexFragment;

public class CustomerCommentFragment extends BaseCommentFragment {
    // Hot-fix redirect installed by Robust
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every method here first asks PatchProxy.isSupport whether a patch covers this signature. If
     * one does, the call runs through accessDispatch and the normal body is skipped, so with no
     * patch this constructor does nothing.
     */
    public CustomerCommentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a11cbdc26b0c700f4414915938da3147", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a11cbdc26b0c700f4414915938da3147", new Class[0], Void.TYPE);
        }
    }

    public static CustomerCommentFragment newInstance(boolean isMultiple, int mtUnreadCount, int dpUnreadCount, String poiId) {
        // The boolean is packed as byte 1 or 0 in the patch argument array, while the class array
        // declares Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{isMultiple ? (byte) 1 : (byte) 0, mtUnreadCount, dpUnreadCount, poiId}, (Object) null, changeQuickRedirect, true, "412cbd419806d451d7e343542ea072e7", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class}, CustomerCommentFragment.class)) {
            return (CustomerCommentFragment) PatchProxy.accessDispatch(new Object[]{isMultiple ? (byte) 1 : (byte) 0, mtUnreadCount, dpUnreadCount, poiId}, (Object) null, changeQuickRedirect, true, "412cbd419806d451d7e343542ea072e7", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class}, CustomerCommentFragment.class);
        } else {
            CustomerCommentFragment customerCommentFragment = new CustomerCommentFragment();
            Bundle args = new Bundle();
            args.putBoolean("isMultiple", isMultiple);
            // The MT count goes under "left_number" and the DP count under "right_number", and the
            // create methods read these exact keys back. Example: newInstance(true, 3, 5, "12")
            // gives an MT page with 3 and a DP page with 5. A key that is missing or renamed reads
            // back as 0.
            args.putInt("left_number", mtUnreadCount);
            args.putInt("right_number", dpUnreadCount);
            args.putString("intent_poi_id", poiId);
            customerCommentFragment.setArguments(args);
            return customerCommentFragment;
        }
    }

    @Override
    public Fragment createDpFragment() {
        // Needs arguments set through newInstance; with the bare constructor getArguments() is
        // null and this throws. The flag comes from the inherited isMultiple field, not from the
        // bundle key.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d4f90734aab7adb56dcda63134694fa", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d4f90734aab7adb56dcda63134694fa", new Class[0], Fragment.class) : DPCommentIndexFragment.newInstance(this.isMultiple, getArguments().getInt("right_number"), getArguments().getString("intent_poi_id"));
    }

    @Override
    public Fragment createMtFragment() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c26d9899b0365c01e7118b49e55ae26", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c26d9899b0365c01e7118b49e55ae26", new Class[0], Fragment.class) : MTCommentIndexFragment.newInstance(this.isMultiple, getArguments().getInt("left_number"), getArguments().getString("intent_poi_id"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "071ddbb23351860957e0f47006846dd6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "071ddbb23351860957e0f47006846dd6", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (resultCode == -1 && this.currentFragment != null && (this.currentFragment instanceof BaseCommentIndexFragment)) {
            this.currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
