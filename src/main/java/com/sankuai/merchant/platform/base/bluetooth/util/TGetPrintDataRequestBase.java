package com.sankuai.merchant.platform.base.bluetooth.util;

import android.support.annotation.Keep;

/**
 * 获取打印数据的请求体：打印数据的编号与类型，以及业务附加参数（JSON 串）。
 * 作为 Retrofit 的 @Body 以 JSON 发出，字段名即报文字段名。
 */
@Keep
public class TGetPrintDataRequestBase {
    /**
     * 打印数据编号
     */
    public String dataId;
    /**
     * 打印数据类型
     */
    public int dataType;
    /**
     * 业务附加参数
     */
    public String extraParam;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }
}
