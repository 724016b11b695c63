/*
 * Pairs an authorization string with a CommonRespDTO, both public and with plain accessors. The
 * class is Serializable and is the type that VideoSignResponse wraps as data.
 */
package com.sankuai.merchant.h5.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

import java.io.Serializable;

@Keep
public class QueryVideoUploadAppSignDTO implements Serializable {
    static {
        a.c(3331426688269652676L);
    }

    public String authorization;
    public CommonRespDTO commonResp;

    public String getAuthorization() {
        return authorization;
    }

    public CommonRespDTO getCommonResp() {
        return commonResp;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setCommonResp(CommonRespDTO commonResp) {
        this.commonResp = commonResp;
    }

}
