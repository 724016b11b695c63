/*
 * Holds a batch of order rows read from JSON by Gson. OrderModel carries the batch-level
 * lastUpdateTime, hasMore and nextPollingInterval values plus a list of ItemsEntity rows, and each
 * row nests a list of DetailsEntity text lines and a list of OpsEntity actions. Gson builds each
 * object with its no-argument constructor and fills fields by their @SerializedName keys, so a key
 * missing from the JSON leaves that field at its Java default of 0, false or null. ItemsEntity
 * counts two rows as the same order when bizId and orderId match, and its update method copies a
 * newer row's values into an existing one in place. Some constructors and setters first call
 * PatchProxy.isSupport and, when it returns true, pass the call to PatchProxy.accessDispatch and
 * skip their own body.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OrderModel {
    /**
     * Static hook passed to every PatchProxy call in OrderModel; each nested class has its own
     * separate field, so setting this one leaves theirs unchanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * lastUpdateTime : 64566456
     * hasMore : false
     */

    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    /**
     * Stays false when the JSON has no hasMore key.
     */
    @SerializedName("hasMore")
    private boolean hasMore;
    /**
     * Stays null, not empty, when the JSON has no items key, so code that walks getItems must
     * handle null.
     */
    @SerializedName("items")
    private List<ItemsEntity> items;
    /**
     * Plain int with no unit given here; stays 0 when the key is absent.
     */
    @SerializedName("nextPollingInterval")
    private int nextPollingInterval;

    /**
     * Besides the PatchProxy check the body does nothing, so a new instance keeps the Java
     * defaults until Gson or the setters fill it.
     */
    public OrderModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16c8a7a3f9508c2bfbf88fb240bfd02a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16c8a7a3f9508c2bfbf88fb240bfd02a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reads the field directly with no PatchProxy check, unlike the setter below.
     */
    public long getLastUpdateTime() {

        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        // The value is boxed into a Long so it fits the Object[] argument list, and its matching
        // Class array holds Long.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Long(lastUpdateTime)}, this, changeQuickRedirect, false, "ac42ab5c15c3f93e8a33fdeaf471f6ed", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            // When this branch runs, the assignment in the else branch is skipped, so the field
            // changes only if the dispatched code changes it.
            PatchProxy.accessDispatch(new Object[]{new Long(lastUpdateTime)}, this, changeQuickRedirect, false, "ac42ab5c15c3f93e8a33fdeaf471f6ed", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.lastUpdateTime = lastUpdateTime;
        }
    }

    /**
     * These plain accessors have no PatchProxy check and always read or write the field directly.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getNextPollingInterval() {
        return nextPollingInterval;
    }

    public void setNextPollingInterval(int nextPollingInterval) {
        this.nextPollingInterval = nextPollingInterval;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this model.
     */
    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to that list show up here
     * too.
     */
    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    /**
     * One order row, whose identity for equals is the pair bizId and orderId and not its display
     * fields.
     */
    @Keep
    public static class ItemsEntity {
        /**
         * This class's own hook, separate from OrderModel's, read by its constructor, update,
         * equals and the two long setters.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * poiId : 111
         * bizId : 123
         * orderId : 12345
         * isTodoOrder : true
         * title : 标题~
         * status : 待接单
         * orderTime : 10:01 入单
         * details : [{"text":"商品X3","textColor":"#FF1A1A1A","textSize":17,"textFormat":0},{"text":"房间号大概“离手机囧看到就”","textColor":"#FF8A8A8A","textSize":13,"textFormat":0},{"text":"用户5分钟内支付","textColor":"#FF8A8A8A","textSize":13,"textFormat":0},{"text":"外卖单","textColor":"#FF000000","textSize":13,"textFormat":0},{"text":"距送达2分钟","textColor":"#ff8a8a8a","textSize":13,"textFormat":0},{"text":"骑手取货中","textColor":"#ff102bbd","textSize":13,"textFormat":0}]
         * ops : [{"opName":"拨打电话","opType":0,"opKey":"telephone","needConfirm":false,"confirmText":"","highlight":false},{"opName":"撤销","opType":0,"opKey":"cancel","needConfirm":true,"confirmText":"确定撤销此单吗","highlight":false}]
         */

        @SerializedName("poiId")
        private int poiId;
        /**
         * Compared in equals together with orderId; poiId is not part of that comparison.
         */
        @SerializedName("bizId")
        private int bizId;
        /**
         * Compared with TextUtils.equals, so two rows whose orderId is null count as equal when
         * their bizIds match.
         */
        @SerializedName("orderId")
        private String orderId;
        /**
         * The JSON key isTodoOrder maps to this field, while its accessors are named isTodoOrder
         * and setTodoOrder.
         */
        @SerializedName("isTodoOrder")
        private boolean isTodoOrder;
        @SerializedName("icon")
        private String icon;
        @SerializedName("title")
        private String title;
        @SerializedName("status")
        private String status;
        @SerializedName("orderTime")
        private String orderTime;
        @SerializedName("detailUrl")
        private String detailUrl;
        /**
         * Null when the key is absent; update copies the reference, so two rows can end up sharing
         * one list.
         */
        @SerializedName("details")
        private List<DetailsEntity> details;
        @SerializedName("ops")
        private List<OpsEntity> ops;
        @SerializedName("tag")
        private String tag;
        @SerializedName("tagColor")
        private String tagColor;
        @SerializedName("recentOrderText")
        private String recentOrderText;
        /**
         * Kept apart from the orderTime string; nothing here derives one from the other, and
         * update copies both.
         */
        @SerializedName("orderTimestamp")
        private long orderTimestamp;

        /**
         * Per-row value, separate from OrderModel's own lastUpdateTime.
         */
        @SerializedName("lastUpdateTime")
        private long lastUpdateTime;

        public ItemsEntity() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "653be9a9d949271b478e419a16c5b507", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "653be9a9d949271b478e419a16c5b507", new Class[0], Void.TYPE);
            }
        }

        /**
         * Copies all sixteen fields from the argument, including nulls, so an absent value in the
         * newer row clears the old one. A null argument throws NullPointerException at the first
         * getter unless the call is dispatched.
         */
        public void update(ItemsEntity itemsEntity) {
            if (PatchProxy.isSupport(new Object[]{itemsEntity}, this, changeQuickRedirect, false, "7b21ba93844c137a5b77ee05110e642b", 4611686018427387904L, new Class[]{ItemsEntity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemsEntity}, this, changeQuickRedirect, false, "7b21ba93844c137a5b77ee05110e642b", new Class[]{ItemsEntity.class}, Void.TYPE);
            } else {
                // bizId and orderId are copied too, so after update this row compares equal to
                // rows matching the argument, not its old identity.
                setPoiId(itemsEntity.getPoiId());
                setBizId(itemsEntity.getBizId());
                setTag(itemsEntity.getTag());
                setTagColor(itemsEntity.getTagColor());
                setIcon(itemsEntity.getIcon());
                setOrderId(itemsEntity.getOrderId());
                setTodoOrder(itemsEntity.isTodoOrder());
                setTitle(itemsEntity.getTitle());
                // This setter and setOrderTimestamp run their own PatchProxy checks, so these two
                // values may be handled by dispatched code instead of being assigned.
                setLastUpdateTime(itemsEntity.getLastUpdateTime());
                setRecentOrderText(itemsEntity.getRecentOrderText());
                setStatus(itemsEntity.getStatus());
                setOrderTimestamp(itemsEntity.getOrderTimestamp());
                setOrderTime(itemsEntity.getOrderTime());
                setDetailUrl(itemsEntity.getDetailUrl());
                // Both lists are shared by reference with the argument, not copied element by
                // element.
                setDetails(itemsEntity.getDetails());
                setOps(itemsEntity.getOps());
            }
        }

        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "eb471f46b31ce692bf399d277cc279ec", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                // When patched, the result comes from accessDispatch, cast to Boolean and unboxed.
                return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "eb471f46b31ce692bf399d277cc279ec", new Class[]{Object.class}, Boolean.TYPE);
            }
            // For example, rows with bizId 2 and orderId "9" are equal whatever their title or
            // status, while bizId 2 against bizId 3 gives false; null or any non-ItemsEntity fails
            // instanceof and gives false.
            if (o instanceof ItemsEntity && ((ItemsEntity) o).getBizId() == this.getBizId() && TextUtils.equals(((ItemsEntity) o).getOrderId(), this.getOrderId())) {
                return true;
            }
            return false;
        }

        public String getTagColor() {
            return tagColor;
        }

        public void setTagColor(String tagColor) {
            this.tagColor = tagColor;
        }

        public int getPoiId() {
            return poiId;
        }

        public void setPoiId(int poiId) {
            this.poiId = poiId;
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

        public boolean isTodoOrder() {
            return isTodoOrder;
        }

        public void setTodoOrder(boolean todoOrder) {
            isTodoOrder = todoOrder;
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

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * Same pattern as the outer setter: the assignment runs only when isSupport returns false.
         */
        public void setLastUpdateTime(long lastUpdateTime) {
            if (PatchProxy.isSupport(new Object[]{new Long(lastUpdateTime)}, this, changeQuickRedirect, false, "7afeb30a5f4e1eb986462cc3d17f1762", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(lastUpdateTime)}, this, changeQuickRedirect, false, "7afeb30a5f4e1eb986462cc3d17f1762", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.lastUpdateTime = lastUpdateTime;
            }
        }

        public List<DetailsEntity> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsEntity> details) {
            this.details = details;
        }

        public List<OpsEntity> getOps() {
            return ops;
        }

        public void setOps(List<OpsEntity> ops) {
            this.ops = ops;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getRecentOrderText() {
            return recentOrderText;
        }

        public void setRecentOrderText(String recentOrderText) {
            this.recentOrderText = recentOrderText;
        }

        public long getOrderTimestamp() {
            return orderTimestamp;
        }

        /**
         * Also guarded by PatchProxy, so update's copy of orderTimestamp goes through this check.
         */
        public void setOrderTimestamp(long orderTimestamp) {
            if (PatchProxy.isSupport(new Object[]{new Long(orderTimestamp)}, this, changeQuickRedirect, false, "90dc4bbea21d77cc82593cc462664b0f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(orderTimestamp)}, this, changeQuickRedirect, false, "90dc4bbea21d77cc82593cc462664b0f", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.orderTimestamp = orderTimestamp;
            }
        }

        /**
         * One action entry for a row, with plain fields filled from JSON and no logic of its own.
         */
        @Keep
        public static class OpsEntity {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * opName : 拨打电话
             * opType : 0
             * opKey : telephone
             * needConfirm : false
             * confirmText :
             * highlight : false
             */

            @SerializedName("opName")
            private String opName;
            /**
             * Stays 0 when the key is absent, the same value the sample entries carry.
             */
            @SerializedName("opType")
            private int opType;
            @SerializedName("opKey")
            private String opKey;
            /**
             * Stored separately from confirmText; nothing here checks that text is present when
             * needConfirm is true.
             */
            @SerializedName("needConfirm")
            private boolean needConfirm;
            @SerializedName("confirmText")
            private String confirmText;
            @SerializedName("highlight")
            private boolean highlight;
            /**
             * Not in the sample above, so older payloads without this key leave it at 0.
             */
            @SerializedName("display")
            private int display;

            public OpsEntity() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca9d268c0dd15b3d303ae30a69ab808e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca9d268c0dd15b3d303ae30a69ab808e", new Class[0], Void.TYPE);
                }
            }

            public String getOpName() {
                return opName;
            }

            public void setOpName(String opName) {
                this.opName = opName;
            }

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
        }

        /**
         * One styled text line of a row, holding the values as received without parsing them.
         */
        @Keep
        public static class DetailsEntity {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * text : 商品X3
             * textColor : #FF1A1A1A
             * textSize : 17
             * textFormat : 0
             */

            @SerializedName("text")
            private String text;
            /**
             * Kept as the raw string from the JSON; it is not parsed into a color here.
             */
            @SerializedName("textColor")
            private String textColor;
            /**
             * Whole number only, since the field is an int.
             */
            @SerializedName("textSize")
            private int textSize;
            /**
             * Stays 0 when the key is absent, the same value every sample entry carries.
             */
            @SerializedName("textFormat")
            private int textFormat;

            public DetailsEntity() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fedb42fd2016218e142f81817eb1d72", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fedb42fd2016218e142f81817eb1d72", new Class[0], Void.TYPE);
                }
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public int getTextSize() {
                return textSize;
            }

            public void setTextSize(int textSize) {
                this.textSize = textSize;
            }

            public int getTextFormat() {
                return textFormat;
            }

            public void setTextFormat(int textFormat) {
                this.textFormat = textFormat;
            }
        }
    }
}
