package com.sankuai.meituan.print.network.template;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.print.network.BaseResponse;

public class TemplateResponse extends BaseResponse{

    @SerializedName("data")
    public TemplateVo data;
}
