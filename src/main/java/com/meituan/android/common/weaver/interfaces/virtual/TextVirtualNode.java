package com.meituan.android.common.weaver.interfaces.virtual;

/**
 * A virtual (non-View) node that shows text, such as a text node of a script-rendered page.
 */
public interface TextVirtualNode extends BaseVirtualNode {
    CharSequence getText();

    CharSequence getHint();
}
