package com.meituan.android.msc.renderer;

import java.nio.ByteBuffer;

/** What the native renderer asks of the Java side: it hands over UI command batches and asks for text sizes. */
public interface NativeCallback {
    void onRenderStep(int sign);

    void onNativeCallback(ByteBuffer buffer);

    float[] getTextAttachmentFrame(int sign, int attachmentIndex);

    float[] measureText(int sign, double width, double height, ByteBuffer text);
}
