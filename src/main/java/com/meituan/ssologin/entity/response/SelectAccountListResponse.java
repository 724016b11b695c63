package com.meituan.ssologin.entity.response;

import com.meituan.ssologin.entity.SelectAccountInfo;

import java.util.List;

/**
 * The server's reply to a request for the accounts bound to a phone number: a code (200 on
 * success), a message, and the accounts to choose from.
 */
public class SelectAccountListResponse {
    private int code;
    private String msg;
    private List<SelectAccountInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<SelectAccountInfo> getData() {
        return data;
    }

    public void setData(List<SelectAccountInfo> data) {
        this.data = data;
    }
}
