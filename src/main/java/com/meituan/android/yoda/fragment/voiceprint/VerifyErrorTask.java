/*
 * Wraps a fragment and an error in a Runnable that hands both to VoicePrintSubFragment2's static
 * verify-error handler when run. The private constructor means instances come only from create.
 */
package com.meituan.android.yoda.fragment.voiceprint;

// Runs the fragment's verify-error handling for the given error.
final class VerifyErrorTask implements Runnable {
    private final VoicePrintSubFragment2 fragment;
    private final com.meituan.android.yoda.retrofit.Error error;

    private VerifyErrorTask(VoicePrintSubFragment2 fragment, com.meituan.android.yoda.retrofit.Error error) {
        this.fragment = fragment;
        this.error = error;
    }

    public static Runnable create(VoicePrintSubFragment2 fragment, com.meituan.android.yoda.retrofit.Error error) {
        return new VerifyErrorTask(fragment, error);
    }

    @Override
    public void run() {
        VoicePrintSubFragment2._lambda$onVerifyError$0(fragment, error);
    }
}
