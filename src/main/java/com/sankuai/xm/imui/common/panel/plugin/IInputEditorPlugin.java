/*
 * Input-editor plugin contract: it exposes its EditText, inserts @ mentions and builds a
 * TextMessage from the input, with event codes and mention tokens shared as constants.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.widget.EditText;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.entity.AtInfo;

/**
 * 输入框插件
 */
public interface IInputEditorPlugin extends IPlugin {

    /**
     * 编辑框为空
     */
    int EVENT_EDITOR_EMPTY = 1;

    /**
     * 编辑框不是空的
     */
    int EVENT_EDITOR_NOT_EMPTY = 2;

    /**
     * 输入@
     */
    int EVENT_AT = 3;

    /**
     * AT msg中的key
     */
    String AT_KEY_UID = "uid";
    /**
     * Group id and display name keys go with the uid key above in a mention entry.
     */
    String AT_KEY_GID = "gid";
    String AT_KEY_NAME = "name";

    /**
     * 开始位
     */
    char AT_START_TOKEN = '@';

    /**
     * 结束位
     */
    char AT_END_TOKEN = ' ';

    /**
     * Gives direct access to the underlying text field.
     */
    EditText getEditText();

    /**
     * 插入AtInfo信息
     *
     * @param atInfo    @信息
     * @param checkSize 是否检查@数量
     */
    void insertAtInfo(AtInfo atInfo, boolean checkSize);

    /**
     * 构建文本消息
     */
    TextMessage obtainTextMessage();
}
