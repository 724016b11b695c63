/*
 * Groups what a promotion printout is built from: a shop name, a queue number, an int waitMin and
 * a list of promotion strings. The constructor sets all four, and they can be changed later
 * through the setters or the public fields.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PromotionPrinterData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String shopName;
    public int waitMin;
    public List<String> promotions;
    public String queueNum;
    /**
     * The parameter order is shopName, queueNum, waitMin, promotions, which differs from the field
     * order. The list is stored as given, not copied, so the caller's later changes show through
     * getPromotions. A redirected call leaves every field at its default.
     */
    public PromotionPrinterData(String shopName,String queueNum,int waitMin, List<String> promotions) {
        if (PatchProxy.isSupport(new Object[]{shopName, queueNum, new Integer(waitMin), promotions}, this, changeQuickRedirect, false, "13c101d41452e210d97265666f67594f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shopName, queueNum, new Integer(waitMin), promotions}, this, changeQuickRedirect, false, "13c101d41452e210d97265666f67594f");
            return;
        }
        this.shopName = shopName;
        this.waitMin = waitMin;
        this.promotions = promotions;
        this.queueNum = queueNum;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getQueueNum() {
        return queueNum;
    }

    public void setQueueNum(String queueNum) {
        this.queueNum = queueNum;
    }

    public int getWaitMin() {
        return waitMin;
    }

    public void setWaitMin(int waitMin) {
        this.waitMin = waitMin;
    }

    public List<String> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<String> promotions) {
        this.promotions = promotions;
    }
}
