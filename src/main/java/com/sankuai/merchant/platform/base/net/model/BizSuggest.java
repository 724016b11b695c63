/*
 * Holds a feedback reply message that keeps its initial literal "反馈成功" unless set.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * Description: 意见反馈类。
 */
@NoProGuard
public class BizSuggest {
    private String msg = "反馈成功";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
