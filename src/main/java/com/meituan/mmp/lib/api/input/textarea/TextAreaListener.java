package com.meituan.mmp.lib.api.input.textarea;

/**
 * Receives focus changes and key events dispatched by TextAreaController.
 */
public interface TextAreaListener {

    /**
     * TextAreaController.dispatchKey ignores this result and reports true whenever a listener
     * exists.
     */
    boolean onKeyEvent(int keyCode);

    void onFocusChanged(boolean focused);
}
