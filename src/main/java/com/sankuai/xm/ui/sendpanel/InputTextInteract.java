package com.sankuai.xm.ui.sendpanel;

/**
 * 输入框操作的API
 */
public interface InputTextInteract {
    /**
     * 插入字符
     * @param text 字符
     */
     void insertText(CharSequence text);

    /**
     * 追加字符
     * @param text 字符
     */
     void appendText(CharSequence text);


    /**
     * 删除一个字符
     */
     void backspace();

    /**
     * 获取当前输入框的文字
     * @return {@link CharSequence}
     */
     CharSequence getText();

    /**
     * 覆盖文字
     * @param text 文字
     */
     void setText(CharSequence text);
}
