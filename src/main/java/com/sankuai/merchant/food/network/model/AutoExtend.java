/*
 * Model carrying one message text that starts with a preset default.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * 自动延期
 */
@NoProGuard
public class AutoExtend {

    /**
     * The embedded newline splits the default text into two lines.
     */
    private String msg = "延期成功\n自动延期关闭，项目到期下线";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
