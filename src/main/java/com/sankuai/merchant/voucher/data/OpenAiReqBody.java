package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

/**
 * The recognition model settings in a photo config (PhotoConfigData.modelParams): which model
 * reads the written codes, and the prompt it is given.
 */
@Keep
public class OpenAiReqBody {

    public String model;
    public String promotText;

    public String getModel() {
        return model;
    }

    public String getPromotText() {
        return promotText;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPromotText(String promotText) {
        this.promotText = promotText;
    }
}
