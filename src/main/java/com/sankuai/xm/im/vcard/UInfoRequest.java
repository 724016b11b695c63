/*
 * Builds a batch request to the /uinfo/api/v1/user/get endpoint with id type 1, sending ids under
 * key "ul"; only the single-id constructor turns on request merging.
 */
package com.sankuai.xm.im.vcard;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;

import java.util.Collection;
import java.util.Collections;

/**
 * 用户信息信息请求
 *
 */
public class UInfoRequest extends MultiInfoRequest {
    static {
        Paladin.record(9133692917971952888L);
    }

    public UInfoRequest(long id) {
        super("/uinfo/api/v1/user/get", true, 1, Collections.singletonList(id));
        // Kept so parseParams re-adds it and merges can pass it to other requests.
        mSingleId = id;
    }

    public UInfoRequest(Collection<Long> uids) {
        super("/uinfo/api/v1/user/get", false, 1, uids);
    }

    @NonNull
    @Override
    public String getParamKey() {
        return "ul";
    }
}
