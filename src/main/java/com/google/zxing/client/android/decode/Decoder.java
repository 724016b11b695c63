/*
 * Contract for anything that decodes a frame and can be stopped.
 */
package com.google.zxing.client.android.decode;

public interface Decoder {
    void decode(FrameData data, ResultCallback callback);

    void stop();
}
