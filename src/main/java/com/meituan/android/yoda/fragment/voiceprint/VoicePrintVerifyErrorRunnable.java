/*
 * Holds a VoicePrintSubFragment2 and a com.meituan.android.yoda.retrofit.Error so that running it
 * calls the static VoicePrintSubFragment2._lambda$onVerifyError$50 with both, which lets that call
 * be handed over as a Runnable.
 */
package com.meituan.android.yoda.fragment.voiceprint;

public final class VoicePrintVerifyErrorRunnable implements Runnable {
    public final VoicePrintSubFragment2 fragment;
    public final com.meituan.android.yoda.retrofit.Error error;

    private VoicePrintVerifyErrorRunnable(VoicePrintSubFragment2 fragment, com.meituan.android.yoda.retrofit.Error error) {
        this.fragment = fragment;
        this.error = error;
    }

    public static Runnable create(VoicePrintSubFragment2 fragment, com.meituan.android.yoda.retrofit.Error error) {
        return new VoicePrintVerifyErrorRunnable(fragment, error);
    }

    @Override
    public void run() {
        // Both values are fixed at creation, so every run passes the same pair.
        VoicePrintSubFragment2._lambda$onVerifyError$50(this.fragment, this.error);
    }
}
