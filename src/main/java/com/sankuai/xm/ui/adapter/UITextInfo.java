/*
 * Holds the text and font settings of a text message body; createTextUIMessage fills only text.
 * toString lists all five fields on one line unless PatchProxy redirects the call.
 */
package com.sankuai.xm.ui.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UITextInfo {
    public static ChangeQuickRedirect changeQuickRedirect; // change quickredirect
    public String text; //文本内容
    public String fontName; //字体
    public int fontSize; //字体大小
    public boolean bold; //是否加粗
    public short cipher_type; // 加密类型

    @Override
    public String toString() {
        // text and fontName are wrapped in single quotes, so a null prints as 'null'.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13171, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13171, new Class[0], String.class) : "UITextInfo{text='" + this.text + "', fontName='" + this.fontName + "', fontSize=" + this.fontSize + ", bold=" + this.bold + ", cipher_type=" + ((int) this.cipher_type) + "}";
    }
}
