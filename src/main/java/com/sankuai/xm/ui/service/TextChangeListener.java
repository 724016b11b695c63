/*
 * Callback passing the current text as a single string.
 */
package com.sankuai.xm.ui.service;

public interface TextChangeListener {

    public void onTextChange(final String textInfo);
}
