/*
 * Forwards each click, with the clicked view, to the static handler
 * VoicePrintVerifyFragment._lambda$init$0, passing the fragment captured at creation.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

final class VoicePrintClickListener implements View.OnClickListener {

    private final VoicePrintVerifyFragment fragment;

    private VoicePrintClickListener(VoicePrintVerifyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Instances come only from this factory, because the constructor is private.
     */
    public static View.OnClickListener create(VoicePrintVerifyFragment fragment){
        return new VoicePrintClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        VoicePrintVerifyFragment._lambda$init$0(fragment, v);
    }
}
