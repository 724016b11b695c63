package com.meituan.ssologin.biz.impl;

import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;

import io.reactivex.Observable;
import unnamed.BaseRepository;
import unnamed.PasswordResetApi;

/**
 * PasswordResetApi on the IAM service of the current environment.
 */
public class PasswordResetRepository extends BaseRepository implements PasswordResetApi {
    @Override
    public Observable<IamBaseResponse> resetPassword(ResetPasswordRequest request) {
        return getIamApi().resetPassword(request);
    }
}
