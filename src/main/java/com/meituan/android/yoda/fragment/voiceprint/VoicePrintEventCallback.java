/*
 * A stateless FinishListener whose onEvent calls the static VoicePrintSubFragment1.onEvent;
 * because it holds no data, one shared INSTANCE serves every caller.
 */
package com.meituan.android.yoda.fragment.voiceprint;

import com.meituan.android.yoda.interfaces.FinishListener;

public final class VoicePrintEventCallback implements FinishListener {
    public static final VoicePrintEventCallback INSTANCE = new VoicePrintEventCallback();

    private VoicePrintEventCallback() {
    }

    public static FinishListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEvent() {
        VoicePrintSubFragment1.onEvent();
    }
}
