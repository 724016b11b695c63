/*
 * Holds two switches and a list of limit details as public fields that also have getters and
 * setters, so callers may use either. Nothing here links the fields or checks the list.
 */
package com.dianping.horai.model;

import java.util.List;

/**
 * 交叉开关配置 是否支持线上发卡与限号相关信息
 */
public class OnlineQueueOrderConfig {

    public boolean supportOnlineGetOrder;
    public boolean numberLimitSwitch;
    /**
     * Stays null until it is set; nothing here ties its contents to numberLimitSwitch.
     */
    public List<NumberLimitDetail> numberLimitDetails;

    public boolean isSupportOnlineGetOrder() {
        return supportOnlineGetOrder;
    }

    public void setSupportOnlineGetOrder(boolean supportOnlineGetOrder) {
        this.supportOnlineGetOrder = supportOnlineGetOrder;
    }

    public boolean isNumberLimitSwitch() {
        return numberLimitSwitch;
    }

    public void setNumberLimitSwitch(boolean numberLimitSwitch) {
        this.numberLimitSwitch = numberLimitSwitch;
    }

    public List<NumberLimitDetail> getNumberLimitDetails() {
        return numberLimitDetails;
    }

    public void setNumberLimitDetails(List<NumberLimitDetail> numberLimitDetails) {
        this.numberLimitDetails = numberLimitDetails;
    }
}
