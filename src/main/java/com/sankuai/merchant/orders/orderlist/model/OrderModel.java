/*
 * Holds one page of orders from the list and polling endpoints, together with paging and polling
 * hints, and defines the per-order entry and its action buttons. ItemsEntity identity rests only
 * on bizId and orderId, so a fresher copy of an order equals the stale one. update copies the
 * fresher copy's values onto an existing instance in place. Each entry lists OpsEntity buttons
 * whose opKey has the same type and name as the field handlerOrderV2 posts, and whose opType tells
 * what a click does. Several setters and both identity methods can be routed through PatchProxy,
 * which skips their body when a patch takes the call.
 */
package com.sankuai.merchant.orders.orderlist.model;

import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Objects;

@Keep
public class OrderModel {
    /**
     * Static hook read by the PatchProxy guards in this class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 最近更新时间戳
     */
    private long lastUpdateTime;
    /**
     * 是否还有更多
     */
    private boolean hasMore;
    /**
     * 下次轮询间隔
     */
    private int nextPollingInterval;
    /**
     * 订单列表
     */
    private List<ItemsEntity> items;

    static {
        b.a("6ca06b5534c90d945db6eae180e01278");
    }

    /**
     * This page-level value is kept separately from each ItemsEntity's own lastUpdateTime.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        Object[] os = {Long.valueOf(lastUpdateTime)};
        ChangeQuickRedirect changeQuickRedirect = OrderModel.changeQuickRedirect;
        // If a patch takes the call, the body returns without storing the value, so lastUpdateTime
        // keeps its previous value.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "49a570e9ea0d8cd07b60baea739d4061",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "49a570e9ea0d8cd07b60baea739d4061");
            return;
        }
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Stays 0 until set, since the field is a primitive int with no initializer.
     */
    public int getNextPollingInterval() {
        return nextPollingInterval;
    }

    public void setNextPollingInterval(int nextPollingInterval) {
        this.nextPollingInterval = nextPollingInterval;
    }

    /**
     * May return null: unlike OrderFilterStatusModel.getOrderStatuses, no empty list is created
     * lazily.
     */
    public List<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    /**
     * One order row. Its fields are plain values set through setters or by update, and only bizId
     * and orderId take part in equality.
     */
    @Keep
    public static class ItemsEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * poiId
         */
        private int poiId;
        /**
         * 业务id
         */
        private int bizId;
        /**
         * 订单id
         */
        private String orderId;
        /**
         * 订单图标url
         */
        private String icon;
        /**
         * 订单标题
         */
        private String title;
        /**
         * 订单状态文案
         */
        private String status;
        /**
         * 订单状态码
         */
        private int statusId;
        /**
         * 订单状态颜色
         */
        private String statusColor;
        /**
         * 订单类型
         */
        private int orderType;
        /**
         * 下单时间 展示字段
         */
        private String noticeTime;
        /**
         * 下单时间戳
         */
        private long noticeTimestamp;
        /**
         * 订单跳转url
         */
        private String detailUrl;
        /**
         * 订单核心信息
         */
        private String coreInfo;
        /**
         * 订单其他信息列表
         */
        private List<String> otherInfo;

        /**
         * 订单最近更新时间(时间戳)
         */
        private long lastUpdateTime;

        /**
         * 过期时间文案
         */
        private String expireText;

        /**
         * 过期时间戳
         */
        private long expireTimestamp;

        /**
         * Action buttons for this order. The field is null until set, and update shares the source
         * item's list reference rather than copying it.
         */
        private List<OpsEntity> ops;

        public int getPoiId() {
            return poiId;
        }

        public void setPoiId(int poiId) {
            this.poiId = poiId;
        }

        public int getBizId() {
            return bizId;
        }

        /**
         * bizId is part of the identity used by equals and hashCode. Changing it on an entry
         * already used as a HashSet element or HashMap key makes that entry unreachable there.
         */
        public void setBizId(int bizId) {
            this.bizId = bizId;
        }

        public String getOrderId() {
            return orderId;
        }

        /**
         * Changing orderId alters identity the same way changing bizId does.
         */
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }

        public long getNoticeTimestamp() {
            return noticeTimestamp;
        }

        /**
         * Guarded like setLastUpdateTime: a patch that takes the call leaves the field unchanged.
         */
        public void setNoticeTimestamp(long noticeTimestamp) {
            Object[] os = {Long.valueOf(noticeTimestamp)};
            ChangeQuickRedirect changeQuickRedirect = ItemsEntity.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "63e0a7406df9841a9f3a1401536e7614",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "63e0a7406df9841a9f3a1401536e7614");
                return;
            }
            this.noticeTimestamp = noticeTimestamp;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getCoreInfo() {
            return coreInfo;
        }

        public void setCoreInfo(String coreInfo) {
            this.coreInfo = coreInfo;
        }

        public List<String> getOtherInfo() {
            return otherInfo;
        }

        public void setOtherInfo(List<String> otherInfo) {
            this.otherInfo = otherInfo;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            Object[] os = {Long.valueOf(lastUpdateTime)};
            ChangeQuickRedirect changeQuickRedirect = ItemsEntity.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e6360cb9a3d5d07e60180b64b16a5f26",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e6360cb9a3d5d07e60180b64b16a5f26");
                return;
            }
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getExpireText() {
            return expireText;
        }

        public void setExpireText(String expireText) {
            this.expireText = expireText;
        }

        public long getExpireTimestamp() {
            return expireTimestamp;
        }

        public void setExpireTimestamp(long expireTimestamp) {
            Object[] os = {Long.valueOf(expireTimestamp)};
            ChangeQuickRedirect changeQuickRedirect = ItemsEntity.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "55f9b1861bdd65b85cbd8d327aaab166",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "55f9b1861bdd65b85cbd8d327aaab166");
                return;
            }
            this.expireTimestamp = expireTimestamp;
        }

        public List<OpsEntity> getOps() {
            return ops;
        }

        public void setOps(List<OpsEntity> ops) {
            this.ops = ops;
        }

        /**
         * Copies the source item's values into this instance through the setters, one field at a
         * time, so an instance held elsewhere shows the newer data without being replaced. item
         * must be non-null, or the first getter throws NullPointerException. setLastUpdateTime,
         * setExpireTimestamp and setNoticeTimestamp carry their own patch guards, so each of those
         * copies can be diverted separately.
         */
        public void update(ItemsEntity item) {
            Object[] os = {item};
            ChangeQuickRedirect changeQuickRedirect = ItemsEntity.changeQuickRedirect;
            // A patch that takes this call skips every copy below.
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "1ec9327bcb5e1b9dd568cfce6526e3ef",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "1ec9327bcb5e1b9dd568cfce6526e3ef");
                return;
            }
            // The identity fields are copied as well, so after the call this entry equals item
            // under equals.
            setPoiId(item.getPoiId());
            setBizId(item.getBizId());
            setIcon(item.getIcon());
            setOrderId(item.getOrderId());
            setOrderType(item.getOrderType());
            setTitle(item.getTitle());
            setLastUpdateTime(item.getLastUpdateTime());
            setStatus(item.getStatus());
            setStatusColor(item.getStatusColor());
            setExpireTimestamp(item.getExpireTimestamp());
            setExpireText(item.getExpireText());
            setDetailUrl(item.getDetailUrl());
            setCoreInfo(item.getCoreInfo());
            // Assigns the list objects by reference, so this entry and item share them, and a
            // later change to either list shows up in both.
            setOtherInfo(item.getOtherInfo());
            setOps(item.getOps());
            setNoticeTime(item.getNoticeTime());
            setNoticeTimestamp(item.getNoticeTimestamp());
        }

        /**
         * Two entries are equal when bizId matches and orderId matches under TextUtils.equals,
         * which also treats two null ids as equal. Status, timestamps and ops are ignored. An old
         * and a refreshed snapshot of order "A1" in business 2 compare equal, while the same id in
         * business 3 does not.
         */
        @Override
        public boolean equals(Object obj) {
            Object[] os = {obj};
            ChangeQuickRedirect changeQuickRedirect = ItemsEntity.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "25698a9778ad1bf763cf245e7a82b9de",
                    4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                        "25698a9778ad1bf763cf245e7a82b9de");
            }
            // Any object that is not an ItemsEntity, null included, fails instanceof and yields
            // false.
            if (obj instanceof ItemsEntity) {
                ItemsEntity item = (ItemsEntity) obj;
                return item.getBizId() == getBizId() && TextUtils.equals(item.getOrderId(), getOrderId());
            }
            return false;
        }

        /**
         * Hashes exactly the two fields equals compares, so equal entries get equal hash codes;
         * Objects.hash accepts a null orderId.
         */
        @RequiresApi
        @Override
        public int hashCode() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ItemsEntity.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "df9b8e58f4870c9aafc1a2d915a00c50",
                    4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                        "df9b8e58f4870c9aafc1a2d915a00c50");
            }
            return Objects.hash(getBizId(), getOrderId());
        }

        /**
         * Describes one action button of an order: its label, colour, emphasis and display flag,
         * an optional confirmation step, and the key that handlerOrderV2 accepts as opKey.
         */
        @Keep
        public static class OpsEntity {
            /**
             * 按钮无事发生
             */
            public static final int OP_TYPE_NOTHING = 0;
            /**
             * 按钮toast
             */
            public static final int OP_TYPE_TOAST = 1;
            /**
             * 按钮跳转
             */
            public static final int OP_TYPE_REDIRECT = 2;

            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 按钮标题
             */
            private String opName;
            /**
             * 按钮interaction 0.无事发生 1.toast 2.redirect
             */
            private int opType;
            /**
             * 按钮key
             */
            private String opKey;
            /**
             * 点击按钮是否需要弹出二次确认弹窗
             */
            private boolean needConfirm;
            /**
             * 二次确认弹窗的文案
             */
            private String confirmText;
            /**
             * 按钮强调
             */
            private boolean highlight;
            /**
             * 按钮展示标记
             */
            private int display;
            /**
             * 按钮文字色
             */
            private String opColor;

            public String getOpName() {
                return opName;
            }

            public void setOpName(String opName) {
                this.opName = opName;
            }

            /**
             * Compare against OP_TYPE_NOTHING, OP_TYPE_TOAST and OP_TYPE_REDIRECT; setOpType
             * stores any int without checking it against them.
             */
            public int getOpType() {
                return opType;
            }

            public void setOpType(int opType) {
                this.opType = opType;
            }

            public String getOpKey() {
                return opKey;
            }

            public void setOpKey(String opKey) {
                this.opKey = opKey;
            }

            /**
             * Paired with confirmText, which holds the dialog text. The class does not tie the two
             * together, so a true flag may come with a null text.
             */
            public boolean isNeedConfirm() {
                return needConfirm;
            }

            public void setNeedConfirm(boolean needConfirm) {
                this.needConfirm = needConfirm;
            }

            public String getConfirmText() {
                return confirmText;
            }

            public void setConfirmText(String confirmText) {
                this.confirmText = confirmText;
            }

            public boolean isHighlight() {
                return highlight;
            }

            public void setHighlight(boolean highlight) {
                this.highlight = highlight;
            }

            public int getDisplay() {
                return display;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public String getOpColor() {
                return opColor;
            }

            public void setOpColor(String opColor) {
                this.opColor = opColor;
            }
        }
    }
}
