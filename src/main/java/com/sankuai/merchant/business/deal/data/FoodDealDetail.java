/*
 * Extends DealDetail with the deal's publish channel, an integer deal type and a confirm-online
 * block built from its own nested ConfirmInfo type.
 */
package com.sankuai.merchant.business.deal.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.business.setting.data.DealDetail;

import java.io.Serializable;

@Keep
public class FoodDealDetail extends DealDetail implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The accessors are named getDealConfirmInfo and setDealConfirmInfo while the field is
     * confirmInfo, so field-based mapping and accessor-based tools see different names.
     */
    private ConfirmInfo confirmInfo;

    //投放渠道
    private String publishChannel;
    //商品类型
    private int dealType;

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

    /**
     * Raw integer type code; no allowed set of values is checked here, and it reads 0 when never
     * set.
     */
    public int getDealType() {
        return dealType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    /**
     * A different class from DealInfo.ConfirmInfo: this one names its flag canConfirmDeal, so code
     * converting between the two must map the flag by hand.
     */
    @Keep
    public static class ConfirmInfo implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        //是否可以确认上线
        private boolean canConfirmDeal;
        //跳转网页，进行确认上线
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
