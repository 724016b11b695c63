package com.meituan.ssologin.biz.impl;

import com.meituan.ssologin.biz.api.PhoneCheckApi;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;

import io.reactivex.Observable;
import unnamed.BaseAccountService;

/**
 * PhoneCheckApi on the SSO login service of the current environment.
 */
public class PhoneCheckRepository extends BaseAccountService implements PhoneCheckApi {

    @Override
    public Observable<CheckedPhoneAndMisResponse> checkPhoneAndMis(CheckedPhoneAndMisRequest request) {
        return getApiService().checkedPhoneAndMis(request);
    }
}
