package com.dianping.dataservice;

/**
 * What a data service answers: the result on success, the error on failure.
 */
public interface Response extends unnamed.BaseResponse3 {
    Object result();

    Object error();
}
