/*
 * Checked exception built from a detail message alone; it has no cause constructor.
 */
package com.sankuai.waimai.alita.assistant.playground.autorefresh;

import com.meituan.android.paladin.b;

public class TemplateDownloadException extends Exception {
    static {
        b.a("f73e47c0d00400ae975e768c065b306d");
    }

    public TemplateDownloadException(String detailMessage) {
        super(detailMessage);
    }
}
