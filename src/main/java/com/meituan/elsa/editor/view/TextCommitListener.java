/*
 * Callback that receives each chunk of text the input method commits.
 */
package com.meituan.elsa.editor.view;

public interface TextCommitListener {
    public void onTextCommitted(CharSequence text);
}
