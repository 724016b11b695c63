/*
 * Declares callbacks for text input, cursor moves, and show, hide, dismiss events.
 */
package com.meituan.mmp.lib.api.input.textarea;

public interface TextAreaCallback {
    boolean onInput(String value);

    void onSelectionChange(int cursor);

    void onShow();

    void onHide();

    void onDismiss();
}
