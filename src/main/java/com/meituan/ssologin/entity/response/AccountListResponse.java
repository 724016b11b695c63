package com.meituan.ssologin.entity.response;

import com.meituan.ssologin.entity.AccountInfo;

import java.util.List;

/**
 * The server's reply to an account list request: a code (200 on success), a message, and the
 * accounts the signed-in user may switch to.
 */
public class AccountListResponse {
    private int code;
    private String msg;
    private List<AccountInfo> data;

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

    public List<AccountInfo> getData() {
        return data;
    }

    public void setData(List<AccountInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AccountListResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
