package com.dianping.dataservice;

/**
 * What a data service answers: the result on success, the error on failure.
 */
public interface Response {
    Object result();

    Object error();
}
