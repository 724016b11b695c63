/*
 * Defines masks for choosing which data to clear: CLEAR_MSG 1, CLEAR_CHAT_LIST 2 and
 * CLEAR_SYNC_READ 4 are separate bits, so 1 | 2 gives 3 for messages plus list, and CLEAR_ALL sets
 * every bit of the int, so it covers all three.
 */
package com.sankuai.xm.im;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @description 清除数据配置
 */
public class ClearDataConfig {
    /**
     * 清除所有数据
     */
    public static final int CLEAR_ALL = 0xFFFFFFFF;
    /**
     * 清除消息内容
     */
    public static final int CLEAR_MSG = 0x00000001;
    /**
     * 清除列表
     */
    public static final int CLEAR_CHAT_LIST = 0x00000002;
    /**
     * 仅清除同步读对应数据
     */
    public static final int CLEAR_SYNC_READ = 0x00000004;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7584693211334581821L);
    }
}
