package com.sankuai.merchant.business.setting.data;

/**
 * The actionType of a voice-conflict report ({@link ReportNotifyParams}): the broadcast was cut
 * off by another voice, or the merchant tapped or closed its floating window. 0 stays the unset
 * default of ReportNotifyParams.
 */
public enum ReportNotifyEnum {
    INTERRUPT(1),
    CLICK(2),
    CLOSE(3);

    private final int value;

    ReportNotifyEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
