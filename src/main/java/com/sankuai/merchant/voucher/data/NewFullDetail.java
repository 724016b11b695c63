/*
 * Models the ticket detail response: counts and flags, up to three alternative ticket-detail
 * objects, the login names, and a city-to-poi tree. Poi defines its own identity. equals prefers
 * the string id and falls back to the numeric one, and both hashCode and getPoiIdStr fill an empty
 * string id from poiId. These rules govern how instances behave as set members and map keys. The
 * name getters substitute an empty string for null, while the getNodeValue methods return the raw
 * value.
 */
package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;


/**
 * Payload of getCouponDetailV3. Nested Poi and PoiCity feed node-based lists through
 * NodeValueHolder.
 */
@Keep
public class NewFullDetail {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8887018648502462850L);
    }

    public int code;
    public int totalPoiSize;
    public int totalAcctSize;
    public boolean isNew;
    public int voucherType;
    // 新券
    public NewTicketDetail newTicketDetail;
    public TicketDetail ticketDetail;
    public List<PoiCity> cityPoiList;
    public List<String> loginNames;

    /**
     * Another shape of ticket detail alongside newTicketDetail and ticketDetail; each is a plain
     * field, so any the response leaves out stays null.
     */
    public CouponDetail oldTicketDetail;
    @Keep
    public static class PoiCity implements NodeValueHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cityName;
        public List<Poi> poiList;

        /**
         * Returns cityName as is, possibly null, whereas getCityName turns null into an empty
         * string.
         */
        @Override
        public String getNodeValue() {
            return cityName;
        }

        public String getCityName() {
            return cityName == null ? "" : cityName;
        }

        public List<Poi> getPoiList() {
            return poiList;
        }
    }

    @Keep
    public static class Poi implements NodeValueHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long poiId;
        public String poiName;
        public String poiIdStr;

        public Poi() {
        }

        /**
         * If a patch handles this constructor, all three fields keep their defaults: 0 and null.
         */
        public Poi(long poiId, String poiName, String poiIdStr) {
            Object[] objArr = {new Long(poiId), poiName, poiIdStr};
            ChangeQuickRedirect changeQuickRedirect = Poi.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6166914)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6166914);
                return;
            }
            this.poiId = poiId;
            this.poiName = poiName;
            this.poiIdStr = poiIdStr;
        }

        /**
         * Marked deprecated; equals and hashCode rely on poiIdStr whenever it is set, and use
         * poiId only to fill or replace an empty one.
         */
        @Deprecated
        public long getPoiId() {
            return poiId;
        }


        @Deprecated
        public void setPoiId(long poiId) {
            Object[] objArr = {new Long(poiId)};
            ChangeQuickRedirect changeQuickRedirect = Poi.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3312444)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3312444);
            } else {
                this.poiId = poiId;
            }
        }

        public String getPoiName() {
            return poiName == null ? "" : poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        /**
         * Fills poiIdStr from poiId when it is null or empty and stores the result, so the call
         * mutates the object: with poiId 1024 and no string id it returns "1024", and later reads
         * of the field see that value.
         */
        public String getPoiIdStr() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Poi.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3496431)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3496431);
            }
            if (TextUtils.isEmpty(poiIdStr)) {
                this.poiIdStr = String.valueOf(poiId);
            }
            return poiIdStr;
        }

        public void setPoiIdStr(String poiIdStr) {
            this.poiIdStr = poiIdStr;
        }

        /**
         * Returns poiName as is, possibly null, unlike getPoiName.
         */
        @Override
        public String getNodeValue() {
            return poiName;
        }

        @Override
        public int hashCode() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Poi.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12605547)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12605547)).intValue();
            }
            // Goes through getPoiIdStr, so hashing also fills an empty poiIdStr; after that,
            // equals compares the strings instead of poiId. A null name adds 0 to the hash.
            return (31 * getPoiIdStr().hashCode()) + (poiName == null ? 0 : poiName.hashCode());
        }

        @Override
        public boolean equals(Object o) {
            Object[] objArr = {o};
            ChangeQuickRedirect changeQuickRedirect = Poi.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10324665)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10324665)).booleanValue();
            }
            if (this == o) {
                return true;
            }
            // getClass rather than instanceof, so a subclass instance never equals a plain Poi.
            if (o != null && getClass() == o.getClass()) {
                Poi poi = (Poi) o;
                // If either string id is null or empty, only the numeric ids are compared;
                // otherwise only the strings are, and poiId is ignored.
                if (TextUtils.isEmpty(poiIdStr) || TextUtils.isEmpty(poi.poiIdStr)) {
                    if (poiId != poi.poiId) {
                        return false;
                    }
                } else if (!poiIdStr.equals(poi.poiIdStr)) {
                    return false;
                }
                // Matching ids are not enough: the names must also match, and two null names count
                // as equal.
                return TextUtils.equals(poiName, poi.poiName);
            }
            return false;
        }
    }

    public int getCode() {
        return code;
    }

    public int getTotalPoiSize() {
        return totalPoiSize;
    }

    public int getTotalAcctSize() {
        return totalAcctSize;
    }

    public boolean isNew() {
        return isNew;
    }

    public List<String> getLoginNames() {
        return loginNames;
    }

    public void setLoginNames(List<String> loginNames) {
        this.loginNames = loginNames;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public NewTicketDetail getNewTicketDetail() {
        return newTicketDetail;
    }

    public TicketDetail getTicketDetail() {
        return ticketDetail;
    }

    public List<PoiCity> getCityPoiList() {
        return cityPoiList;
    }

    /**
     * Setter for isNew; the name drops the is prefix.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNewTicketDetail(NewTicketDetail newTicketDetail) {
        this.newTicketDetail = newTicketDetail;
    }

    public void setTicketDetail(TicketDetail ticketDetail) {
        this.ticketDetail = ticketDetail;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    public void setTotalAcctSize(int totalAcctSize) {
        this.totalAcctSize = totalAcctSize;
    }

    public CouponDetail getOldTicketDetail() {
        return oldTicketDetail;
    }

    public void setOldTicketDetail(CouponDetail oldTicketDetail) {
        this.oldTicketDetail = oldTicketDetail;
    }
}
