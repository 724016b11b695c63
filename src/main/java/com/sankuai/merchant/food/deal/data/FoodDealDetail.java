/*
 * Adds three fields to the DealDetail model it extends: a nested confirmation object, a
 * publish-channel string and an integer deal type. The confirmation object is stored in field
 * confirmInfo but exposed as getDealConfirmInfo/setDealConfirmInfo. Its nested ConfirmInfo names
 * its flag canConfirmDeal, unlike DealInfo.ConfirmInfo's canConfirm.
 */
package com.sankuai.merchant.food.deal.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;
import com.sankuai.merchant.platform.base.net.model.DealDetail;

import java.io.Serializable;

@NoProGuard
public class FoodDealDetail extends DealDetail implements Serializable {

    private ConfirmInfo confirmInfo;

    private String publishChannel;

    private int dealType; //团购类型

    public FoodDealDetail() {

    }

    public ConfirmInfo getDealConfirmInfo() {
        return confirmInfo;
    }

    public void setDealConfirmInfo(ConfirmInfo confirmInfo) {
        this.confirmInfo = confirmInfo;
    }

    public String getPublishChannel() {
        return publishChannel;
    }

    public void setPublishChannel(String publishChannel) {
        this.publishChannel = publishChannel;
    }

    public int getDealType() {
        return dealType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    @NoProGuard
    public static class ConfirmInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private boolean canConfirmDeal;

        private String confirmUrl;

        public boolean isCanConfirmDeal() {
            return canConfirmDeal;
        }

        public void setCanConfirmDeal(boolean canConfirmDeal) {
            this.canConfirmDeal = canConfirmDeal;
        }

        public String getConfirmUrl() {
            return confirmUrl;
        }

        public void setConfirmUrl(String confirmUrl) {
            this.confirmUrl = confirmUrl;
        }

    }
}
