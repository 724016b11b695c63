/*
 * Defines integer codes for the kinds of entries a message view's menu can hold, each a distinct
 * value from 1 to 13.
 */
package com.sankuai.xm.imui.session.view.menu;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MsgViewMenuType {
    /**
     * SOURCE retention drops this annotation at compile time, so it only guides source-level
     * checks and adds nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuType {
    }

    /**
     * Codes run consecutively without gaps, so a new entry should take 14 to stay unique.
     */
    public static final int MSG_STATUS = 1;
    public static final int COPY = 2;
    public static final int FORWARD = 3;
    public static final int DELETE = 4;
    public static final int COLLECT = 5;
    public static final int SAVE = 6;
    public static final int CANCEL = 7;
    public static final int QUOTE = 8;
    public static final int MORE = 9;
    public static final int TTS = 10;
    public static final int ASR = 11;
    public static final int ADMIN_CANCEL = 12;
    public static final int MULTI_SELECT = 13;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1550899764368316858L);
    }
}
