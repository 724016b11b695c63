/*
 * Routes an IndexSelectHelper selection to PxeMarkFragment._lambda$initListener$4, passing the
 * fragment captured at creation and the selected index unchanged.
 */
package com.meituan.android.uitool.biz.mark;

import com.meituan.android.uitool.utils.IndexSelectHelper;

public final class PxeMarkIndexSelectListener implements IndexSelectHelper.IndexSelectListener {

    public final PxeMarkFragment fragment;

    private PxeMarkIndexSelectListener(PxeMarkFragment fragment) {
        this.fragment = fragment;
    }

    public static IndexSelectHelper.IndexSelectListener create(PxeMarkFragment fragment) {
        return new PxeMarkIndexSelectListener(fragment);
    }

    @Override
    public void onIndexSelected(int index) {
        // No range check is made here, so whatever index the helper reports reaches the fragment
        // as is.
        PxeMarkFragment._lambda$initListener$4(fragment, index);
    }
}
