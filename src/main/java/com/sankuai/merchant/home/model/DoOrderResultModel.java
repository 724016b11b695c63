/*
 * Server reply to an action on a work order. respType picks how the client reacts, respContent
 * holds the text to show, and order carries the order's refreshed state. The nested DoOrderModule
 * adds display fields and can be turned into a NoticeOrderModel for the instant-reminder list.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

@Keep
public class DoOrderResultModel {

    /**
     * Values for respType. A value outside 0 to 2 is not checked here.
     */
    public static final int RESPONSE_TYPE_DO_NOTHING        = 0;     //不处理
    public static final int RESPONSE_TYPE_SHOW_TOAST      = 1;     //服务端下发文案使用Toast 提示用户
    public static final int RESPONSE_TYPE_JUMP_PAGE      = 2;     //跳转下单后返回的Url地址

    /**
     * 操作结果信息
     */
    public String respContent;

    /**
     * 当前工单信息
     */
    public DoOrderModule order;

    /**
     * 响应类型，取值见 RESPONSE_TYPE_*
     */
    public int respType;

    @Keep
    public static class DoOrderModule extends TodoOrderModel {

        /**
         * Display-only fields; convertToNoticeOrder copies only recentOrderText and noticeTime
         * from this group.
         */
        public String icon;

        public String noticeTime;

        public String title;

        public String recentOrderText;

        public String status;

        public String statusColor;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRecentOrderText() {
            return recentOrderText;
        }

        public void setRecentOrderText(String recentOrderText) {
            this.recentOrderText = recentOrderText;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }

        // 转换为即时提醒工单
        public NoticeOrderModel convertToNoticeOrder() {
            // Builds a new object rather than sharing this one, so later edits to either do not
            // affect the other. It copies ids, tag, recentOrderText, both notice times,
            // lastUpdateTime, orderType and detailUrl. icon, title, status and statusColor are not
            // carried over. poiIdStr is read through its getter, so an empty value may arrive
            // already filled from poiId.
            NoticeOrderModel noticeOrderModel = new NoticeOrderModel();
            noticeOrderModel.setBizId(getBizId());
            noticeOrderModel.setPoiId(getPoiId());
            noticeOrderModel.setPoiIdStr(getPoiIdStr());
            noticeOrderModel.setOrderId(getOrderId());
            noticeOrderModel.setTag(getTag());
            noticeOrderModel.setRecentOrderText(getRecentOrderText());
            noticeOrderModel.setNoticeTime(getNoticeTime());
            noticeOrderModel.setNoticeTimestamp(getNoticeTimestamp());
            noticeOrderModel.setLastUpdateTime(getLastUpdateTime());
            noticeOrderModel.setOrderType(getOrderType());
            noticeOrderModel.setDetailUrl(getDetailUrl());
            return noticeOrderModel;
        }
    }

    public String getRespContent() {
        return respContent;
    }

    public void setRespContent(String respContent) {
        this.respContent = respContent;
    }

    public DoOrderModule getOrder() {
        return order;
    }

    public void setOrder(DoOrderModule order) {
        this.order = order;
    }

    public int getRespType() {
        return respType;
    }

    public void setRespType(int respType) {
        this.respType = respType;
    }
}
