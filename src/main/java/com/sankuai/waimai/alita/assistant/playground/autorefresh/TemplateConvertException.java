/*
 * Checked exception that carries only a detail message, with no cause attached.
 */
package com.sankuai.waimai.alita.assistant.playground.autorefresh;

import com.meituan.android.paladin.b;

public class TemplateConvertException extends Exception {
    static {
        b.a("52dea0ebf5af6c78cc41518a3948ff7f");
    }
    public TemplateConvertException(String detailMessage) {
        super(detailMessage);
    }
}
