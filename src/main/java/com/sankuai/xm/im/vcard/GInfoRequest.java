/*
 * Builds a batch request to the /ginfo/api/v1/get endpoint with id type 2, sending ids under key
 * "gul"; only the single-id constructor turns on request merging.
 */
package com.sankuai.xm.im.vcard;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;

import java.util.Collection;
import java.util.Collections;

/**
 * 群信息请求
 * */
public class GInfoRequest extends MultiInfoRequest {
    static {
        Paladin.record(8545726023727482446L);
    }

    public GInfoRequest(long id) {
        super("/ginfo/api/v1/get", true, 2, Collections.singletonList(id));
        // Kept so parseParams re-adds it and merges can pass it to other requests.
        mSingleId = id;
    }

    public GInfoRequest(Collection<Long> ids) {
        super("/ginfo/api/v1/get", false, 2, ids);
    }

    @NonNull
    @Override
    public String getParamKey() {
        return "gul";
    }
}
