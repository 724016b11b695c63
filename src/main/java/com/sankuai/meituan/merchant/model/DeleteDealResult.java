package com.sankuai.meituan.merchant.model;

/**
 * The result code and message of deleting a deal.
 */
public class DeleteDealResult {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
