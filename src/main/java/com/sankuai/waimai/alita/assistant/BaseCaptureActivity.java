/*
 * Sends every scan result from the zxing capture screen through one overridable hook, which by
 * default simply closes the screen.
 */
package com.sankuai.waimai.alita.assistant;

import com.meituan.android.paladin.b;

public class BaseCaptureActivity extends com.google.zxing.client.android.BaseCaptureActivity {
    static {
        b.a("efe785c61305bebb2bc72f52b5c22d4a");
    }

    /**
     * Final, so subclasses react by overriding handleDecodeResultInternal instead.
     */
    @Override
    public final void handleDecodeResult(String decodedResult) {
        handleDecodeResultInternal(decodedResult);
    }

    public void handleDecodeResultInternal(String decodedResult) {
        finish();
    }
}
