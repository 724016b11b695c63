/*
 * Relays CandidateView item clicks to PxeMarkFragment._lambda$initListener$3, passing the fragment
 * captured at creation along with the clicked CandidateItemInfo.
 */
package com.meituan.android.uitool.biz.mark;

import com.meituan.android.uitool.model.CandidateItemInfo;

public final class PxeMarkCandidateClickListener implements CandidateView.OnItemClickListener {

    public final PxeMarkFragment fragment;

    private PxeMarkCandidateClickListener(PxeMarkFragment fragment) {
        this.fragment = fragment;
    }

    public static CandidateView.OnItemClickListener create(PxeMarkFragment fragment) {
        return new PxeMarkCandidateClickListener(fragment);
    }

    @Override
    public void onClick(CandidateItemInfo info) {
        // The info object is forwarded exactly as received, with no filtering or null check at
        // this point.
        PxeMarkFragment._lambda$initListener$3(fragment, info);
    }
}
