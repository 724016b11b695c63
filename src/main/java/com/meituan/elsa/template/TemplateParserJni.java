/*
 * Exposes one native static method that takes a template JSON string and a second string and
 * returns a string; nothing is checked on the Java side.
 */
package com.meituan.elsa.template;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class TemplateParserJni {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2082374383957766951L);
    }

    /**
     * 加入配置给 so 解析
     */
    public native static String updateSlotToTemplate(String templateJson, String id2urlJsonPath);
}
