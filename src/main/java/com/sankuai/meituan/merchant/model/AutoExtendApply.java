package com.sankuai.meituan.merchant.model;

/**
 * The message of applying for a deal's automatic extension.
 */
public class AutoExtendApply {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
