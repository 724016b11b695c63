/*
 * Local notice that sets both its own TYPE field and the base type to -1 when it is constructed.
 */
package com.sankuai.xm.im.notice.bean;

import com.meituan.android.paladin.b;

/**
 * 本地事件定义
 */
public class IMLocalNotice extends IMNotice {
    static {
        b.a(-3263563595306570730L);
    }

    public int TYPE;

    public IMLocalNotice() {
        TYPE = -1;
        setType(TYPE);
    }
}
