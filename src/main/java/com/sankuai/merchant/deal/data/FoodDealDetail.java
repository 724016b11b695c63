/*
 * Extends DealDetail with a deal type, a publish channel and a nested ConfirmInfo that holds its
 * own canConfirmDeal flag and a confirm link. Everything it inherits, including the null-to-empty
 * id getters, works unchanged.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class FoodDealDetail extends DealDetail {

    static {
        a.c(-7770812715199518092L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public ConfirmInfo confirmInfo;
    public int dealType;

    public String publishChannel;

    /**
     * The accessors are named getDealConfirmInfo and setDealConfirmInfo, but the field is
     * confirmInfo, so Gson maps the key confirmInfo.
     */
    public ConfirmInfo getDealConfirmInfo() {
        return this.confirmInfo;
    }

    public int getDealType() {
        return this.dealType;
    }

    public String getPublishChannel() {
        return this.publishChannel;
    }

    public void setDealConfirmInfo(ConfirmInfo confirmInfo) {
        this.confirmInfo = confirmInfo;
    }

    public void setDealType(int type) {
        this.dealType = type;
    }

    public void setPublishChannel(String publishChannel) {
        this.publishChannel = publishChannel;
    }


    @Keep
    public static class ConfirmInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This flag is separate from the inherited DealDetail.canConfirmDeal, and nothing here
         * keeps the two in step.
         */
        public boolean canConfirmDeal;
        public String confirmUrl;

        public String getConfirmUrl() {
            return this.confirmUrl;
        }

        public boolean isCanConfirmDeal() {
            return this.canConfirmDeal;
        }

        public void setCanConfirmDeal(boolean canConfirmDeal) {
            this.canConfirmDeal = canConfirmDeal;
        }

        public void setConfirmUrl(String confirmUrl) {
            this.confirmUrl = confirmUrl;
        }
    }
}
