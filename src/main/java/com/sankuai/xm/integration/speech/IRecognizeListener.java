/*
 * Callback for speech recognition: recognized text, or an error code and message.
 */
package com.sankuai.xm.integration.speech;

public interface IRecognizeListener {

    void onResult(String words);

    void onError(int error, String msg);
}
