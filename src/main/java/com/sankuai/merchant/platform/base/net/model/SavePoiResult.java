/*
 * Holds the outcome of saving a POI: a result flag and message, the saved POI id read from the key
 * "poiid", and an optional redirect URL. A second flag, settleRes, comes with its own message,
 * setMessage.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * 保存POI用的返回结果
 */
@NoProGuard
public class SavePoiResult {
    private boolean result;
    private String msg;
    /**
     * poiId is a long, so the id reads 0 when the key is absent.
     */
    @SerializedName(value = "poiid")
    private long poiId;
    /**
     * 需要跳转时的目标url
     */
    private String redirectUrl;

    private boolean settleRes;

    private String setMessage;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public boolean isSettleRes() {
        return settleRes;
    }

    public void setSettleRes(boolean settleRes) {
        this.settleRes = settleRes;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getSetMessage() {
        return setMessage;
    }

    /**
     * The accessor names keep the field name as is, so "set" appears twice in the setter.
     */
    public void setSetMessage(String setMessage) {
        this.setMessage = setMessage;
    }
}
