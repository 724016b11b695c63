/*
 * Result of a modal: confirm and cancel flags plus a text content string.
 */
package com.meituan.msi.api.dialog;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ModalResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1566953747479301242L);
    }

    // 		bool    	是否点击确定
    public boolean confirm;

    // bool		是否点击取消
    public boolean cancel;

    // string		文本内容
    public String content;
}
