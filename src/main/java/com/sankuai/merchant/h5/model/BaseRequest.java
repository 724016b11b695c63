/*
 * Serializable request model holding one handler identifier; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.sankuai.merchant.h5.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class BaseRequest implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2147614344623065803L);
    }

    /**
     * Starts null and is never validated; being public, it can also be set directly, bypassing the
     * setter.
     */
    public String handlerId;

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }
}
