/*
 * Checked exception holding only a message; the template parser stores it in ParseResult.error
 * instead of throwing it.
 */
package com.sankuai.waimai.alita.assistant.playground;

public class DownloadException extends Exception {
    static {
        com.meituan.android.paladin.b.a("8518ed328e4f3f1f37c418b5ab30ab31");
    }
    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
