/*
 * Presents the photo camera screen as a fragment whose root UI block is a CameraRootBlock. Each
 * time the fragment becomes visible, either through onResume or through onHiddenChanged reporting
 * that it is no longer hidden, it calls ExportReporter.reportFragmentView. Every method first
 * defers to PatchProxy when a patch is registered under its numeric id.
 */
package com.sankuai.waimai.ugc.creator.ability.camera;

import android.os.Bundle;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.framework.BaseFragment;

import unnamed.CameraRootBlock;
import unnamed.ExportReporter;
import unnamed.FragmentRootBlock;

public class PhotoCameraFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6988357666406888353L);
    }

    public static PhotoCameraFragment newInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7432121)) {
            return (PhotoCameraFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7432121);
        }
        Bundle args = new Bundle();
        PhotoCameraFragment fragment = new PhotoCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is passed to the patch dispatcher as a Byte: 1 for hidden, 0 for shown.
        Object[] objArr = {Byte.valueOf(hidden ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6468156)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6468156);
            return;
        }
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger onResume, so this branch covers views after a
        // hide and show; hiding reports nothing.
        if (!hidden) {
            ExportReporter.reportFragmentView(this);
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14673393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14673393);
            return;
        }
        super.onResume();
        // Reports after super.onResume on every resume, including a return from another activity.
        ExportReporter.reportFragmentView(this);
    }

    @Override
    public FragmentRootBlock onCreateFragmentRootBlock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A new CameraRootBlock is built for this fragment unless a patch supplies the block.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10005655) ? (FragmentRootBlock) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10005655) : new CameraRootBlock(this);
    }
}
