/*
 * Callbacks for an editor's interactivity, editability, reset, show and hide changes.
 */
package com.meituan.elsa.editor.view;

public interface EditorStateListener {
   void setInteractive(boolean interactive);
   void setEditable(boolean editable);
   void onReset();
   void onShow();
   void onHide();
}
