/*
 * Gson response envelope whose JSON "data" field becomes a TemplateVo.
 */
package com.sankuai.meituan.print.network.template;

import com.google.gson.annotations.SerializedName;
import unnamed.BaseResponse2;

public class TemplateResponse extends BaseResponse2 {

    @SerializedName("data")
    public TemplateVo data;
}
