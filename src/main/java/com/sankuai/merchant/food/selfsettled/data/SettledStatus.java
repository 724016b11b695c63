/*
 * Records a settlement status for one account and partner: an overall status, separate POI and
 * qualification review statuses each with a list of reason strings, and a hint. It is Serializable
 * and holds only ints, Strings and Lists of String.
 */
package com.sankuai.merchant.food.selfsettled.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;
import java.util.List;

/**
 * 入驻状态实体类
 */
@NoProGuard
public class SettledStatus implements Serializable {

    /**
     * 账号id
     */
    private int bizAcctId;

    /**
     * 合作方id
     */
    private int partnerId;

    /**
     * 当前状态
     */
    private int status;

    /**
     * POI信息审核状态
     */
    private int poiStatus;

    /**
     * POI信息驳回理由
     */
    private List<String> poiRejectReasons;

    /**
     * 经营资质审核状态
     */
    private int qualificationStatus;

    /**
     * 经营资质审核理由
     */
    private List<String> qualificationReasons;

    /**
     * 审核提示
     */
    private String hint;

    public int getBizAcctId() {
        return bizAcctId;
    }

    public void setBizAcctId(int bizAcctId) {
        this.bizAcctId = bizAcctId;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * status, poiStatus and qualificationStatus are raw ints with no checks here, and each reads 0
     * until it is set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPoiStatus() {
        return poiStatus;
    }

    public void setPoiStatus(int poiStatus) {
        this.poiStatus = poiStatus;
    }

    public int getQualificationStatus() {
        return qualificationStatus;
    }

    public void setQualificationStatus(int qualificationStatus) {
        this.qualificationStatus = qualificationStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null when never set.
     */
    public List<String> getPoiRejectReasons() {
        return poiRejectReasons;
    }

    /**
     * Stores the given list by reference; for Java serialization to succeed, the List
     * implementation passed in must itself be Serializable.
     */
    public void setPoiRejectReasons(List<String> poiRejectReasons) {
        this.poiRejectReasons = poiRejectReasons;
    }

    public List<String> getQualificationReasons() {
        return qualificationReasons;
    }

    public void setQualificationReasons(List<String> qualificationReasons) {
        this.qualificationReasons = qualificationReasons;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

}
