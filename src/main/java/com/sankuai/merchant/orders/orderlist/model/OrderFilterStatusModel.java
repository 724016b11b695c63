/*
 * Models the two-level filter tree returned by getFilter: each business is a parent DropDownItem,
 * and its order statuses are leaf items. The @SerializedName fields map to JSON keys, but the link
 * from a child back to its parent has no JSON mapping. getOrderStatuses, and getChildList through
 * it, writes that back-reference into every child on each call. A child's unique tag includes its
 * parent's bizId only after the children have been read through the parent at least once.
 */
package com.sankuai.merchant.orders.orderlist.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.dropdowndata.DropDownItem;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OrderFilterStatusModel implements DropDownItem<OrderFilterStatusModel, OrderFilterStatusModel.OrderStatusesEntity> {
    /**
     * Static hook shared by all instances and read by each PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bizId")
    private int bizId;
    @SerializedName("bizName")
    private String bizName;
    @SerializedName("orderStatuses")
    private List<OrderStatusesEntity> orderStatuses;

    static {
        b.a("14e1f271f97eb1144c4aafb5929249d4");
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    /**
     * Returns null only if a patch handles the call: a missing list is replaced by an empty
     * ArrayList stored in the field, so items added to the returned list stay in the model.
     */
    public List<OrderStatusesEntity> getOrderStatuses() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OrderFilterStatusModel.changeQuickRedirect;
        // When PatchProxy.isSupport accepts this method's key, the body is skipped and the result
        // of accessDispatch is returned, so neither the lazy list nor the parent reset happens.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "105078fee9f2956c83738d0603925c8e",
                4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "105078fee9f2956c83738d0603925c8e");
        }
        if (orderStatuses == null) {
            orderStatuses = new ArrayList<>();
        }

        //每次获取时都为所有的OrderStatusesEntity重新设置parent
        for (OrderStatusesEntity status : orderStatuses) {
            // Re-linking on every read also covers lists swapped in through setOrderStatuses or
            // filled before any parent existed. setParent is private to the entity, so within this
            // file this loop is the only place parent is written.
            status.setParent(this);
        }
        return orderStatuses;
    }

    /**
     * Stores the list as given, null included; its entries get their parent only on the next
     * getOrderStatuses or getChildList call.
     */
    public void setOrderStatuses(List<OrderStatusesEntity> orderStatuses) {
        this.orderStatuses = orderStatuses;
    }

    @Override
    public String nameString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OrderFilterStatusModel.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9abe4c0213da358c60e69d90456ba74c",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "9abe4c0213da358c60e69d90456ba74c");
        }
        // Uses bizName as the item's name string; it is null if the JSON had no bizName.
        return getBizName();
    }

    @Override
    public List<OrderStatusesEntity> getChildList() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OrderFilterStatusModel.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3badf8e1613fc711ed9808fd42fb8dd4",
                4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "3badf8e1613fc711ed9808fd42fb8dd4");
        }
        // Delegates so the child list gets the same lazy creation and parent linking as
        // getOrderStatuses.
        return getOrderStatuses();
    }

    @Override
    public OrderFilterStatusModel getData() {
        return this;
    }

    @Override
    public Object getUniqueTag() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OrderFilterStatusModel.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "61bd8f24b2061b2b4d0ef698741732b5",
                4611686018427387904L)) {
            return PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "61bd8f24b2061b2b4d0ef698741732b5");
        }
        // Returns bizId boxed as an Integer, such as 3, whereas children return a String such as
        // "312", so a parent tag never equals a child tag.
        return getBizId();
    }

    /**
     * Reports children even when the status list is empty.
     */
    @Override
    public boolean hasChild() {
        return true;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Keep
    public static class OrderStatusesEntity implements DropDownItem<OrderStatusesEntity, Object> {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("statusId")
        private int statusId;
        @SerializedName("statusName")
        private String statusName;
        //DropDownItem 接口的实现，可以让它实现层级的视图选择
        private OrderFilterStatusModel parent;

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        @Override
        public String nameString() {
            return getStatusName();
        }

        /**
         * Statuses are leaves, so this returns null rather than an empty list.
         */
        @Override
        public List<Object> getChildList() {
            return null;
        }

        @Override
        public OrderStatusesEntity getData() {
            return this;
        }

        /**
         * 由父级的bizId与statusId拼接成标识
         */
        @Override
        public Object getUniqueTag() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = OrderStatusesEntity.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ca7c1437ee9c9ad59b47a523446e0902",
                    4611686018427387904L)) {
                return PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                        "ca7c1437ee9c9ad59b47a523446e0902");
            }
            // The ternary yields either the boxed bizId or an empty string, and + with the String
            // makes a concatenation. bizId 3 and statusId 12 give "312". With no parent set yet,
            // the tag is just "12".
            return (parent != null ? parent.getBizId() : "") + String.valueOf(getStatusId());
        }

        /**
         * Claims a parent even before setParent has run, while getParent still returns null.
         */
        @Override
        public boolean hasParent() {
            return true;
        }

        @Override
        public boolean hasChild() {
            return false;
        }

        private void setParent(OrderFilterStatusModel parent) {
            this.parent = parent;
        }

        /**
         * Null until the owning model's getOrderStatuses or getChildList has been called.
         */
        public OrderFilterStatusModel getParent() {
            return parent;
        }
    }
}
