package com.sankuai.merchant.platform.base.push.reachreport;

/**
 * 推送消息的触达状态，按消息的生命周期排序；上报时服务端收到的是数值（getValue）。
 */
public enum MessageStatus {
    REACHED(1, "到达"),
    SHOW(2, "展示"),
    CLICK(3, "点击"),
    COMPLETE(4, "完成");

    private final int value;
    private final String desc;

    MessageStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
