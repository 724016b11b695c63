/*
 * Editor contract that exchanges content as JSON: getContents returns a JSONObject, setContents
 * and insertText take strings, and insertImage takes a JSONObject.
 */
package com.meituan.msc.mmpviews.editor.edit;

import android.support.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface IEditor {
    /**
     * 返回完整的内容数据
     */
    JSONObject getContents();

    /**
     * 设置内容数据
     */
    void setContents(String contents);

    /**
     * 插入文本内容
     */
    void insertText(String contents);

    /**
     * 插入图片
     */
    void insertImage(JSONObject src);

}
