/*
 * Mutable result object for a save: a success flag, a message, a numeric id, a second flag, a
 * redirect URL and another message, each read and written through its own getter and setter. None
 * of the setters checks its input, so callers must fill in whichever fields matter.
 */
package com.sankuai.meituan.merchant.model;

public class SavePoiResult {
    /**
     * As a primitive this reads false until set, so an unset result looks like a failure.
     */
    private boolean result;
    private String msg;
    /**
     * The annotation gives the key "poiid", which differs in case from the field name poiId.
     */
    @JSONField("poiid")
    private long poiId;
    private boolean settleRes;
    private String redirectUrl;
    private String setMessage;

    /**
     * Boolean getters use the JavaBeans "is" prefix, so bean-style tools see a property named
     * result.
     */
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

    public void setSetMessage(String setMessage) {
        this.setMessage = setMessage;
    }
}
