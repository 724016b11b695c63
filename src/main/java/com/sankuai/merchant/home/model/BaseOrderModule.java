/*
 * Base work-order record shared by order models. Two records count as the same order when bizId
 * and orderId match, and hashCode is built from those same two fields, so the pair works as a key
 * in hash sets and maps. The other fields carry display and timing data, and isUpdate compares
 * lastUpdateTime to decide whether an incoming copy is newer.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class BaseOrderModule {
    /**
     * Values for orderType.
     */
    public static final int ORDER_TYPE_TODO    = 1;    //待办工单
    public static final int ORDER_TYPE_NOTICE = 2;    //即时提醒
    public static final int ORDER_TYPE_NORMAL  = 3;    // 历史提醒

    /**
     * 判断 bizId + orderId 均相同
     */
    @Override
    public boolean equals(Object obj) {
        // A non-BaseOrderModule falls through to Object.equals, which is identity, so the result
        // is false for any other type. TextUtils.equals treats two null orderIds as equal.
        if (obj instanceof BaseOrderModule) {
            BaseOrderModule module = (BaseOrderModule) obj;
            return bizId == module.getBizId() &&
                    TextUtils.equals(orderId, module.getOrderId());
        }
        return super.equals(obj);
    }

    /**
     * 业务Id
     */
    public int bizId;

    /**
     * 业务订单号
     */
    public String orderId;

    /**
     * Deprecated numeric id; poiIdStr is the form read through getPoiIdStr.
     */
    public long poiId;

    public String poiIdStr;
    /**
     * 工单链接
     */
    public String detailUrl;

    /**
     * 工单类型
     * 1 - 待办工单
     * 2 - 即时提醒
     * 3 - 历史工单
     */
    public int orderType;

    /**
     * 工单最近一次更新时间
     */
    public long lastUpdateTime;

    /**
     * 工单状态
     */
    public int statusId;

    /**
     * 工单标签
     */
    public String tag;

    /**
     * 提醒时间
     */
    public long noticeTimestamp;

    @Deprecated
    public long getPoiId() {
        return poiId;
    }

    @Deprecated
    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public String getPoiIdStr() {
        // Lazily fills poiIdStr from poiId when it is null or empty, and stores the result. For
        // example, poiId 123 with no string gives "123", and an unset poiId gives "0".
        if(TextUtils.isEmpty(poiIdStr)) {
            poiIdStr = String.valueOf(poiId);
        }
        return poiIdStr;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getNoticeTimestamp() {
        return noticeTimestamp;
    }

    public void setNoticeTimestamp(long noticeTimestamp) {
        this.noticeTimestamp = noticeTimestamp;
    }

    @Override
    public int hashCode() {
        // Uses only the fields compared in equals, so equal records hash alike. For example, bizId
        // 2 with a null orderId gives 62.
        return bizId * 31 + (orderId != null ? orderId.hashCode() : 0);
    }

    /**
     * True only when the argument is strictly newer. A null argument or an equal timestamp returns
     * false.
     */
    public boolean isUpdate(BaseOrderModule module) {
        return module != null && module.lastUpdateTime > getLastUpdateTime();
    }

}
