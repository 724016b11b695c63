/*
 * Serializable base for request models, holding one handlerId string that subclasses such as
 * PhotoParams inherit along with its accessors.
 */
package com.sankuai.merchant.platform.base.component.jsBridge.customaction.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;

@NoProGuard
public class BaseRequest implements Serializable {
    private String handlerId;

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }
}
