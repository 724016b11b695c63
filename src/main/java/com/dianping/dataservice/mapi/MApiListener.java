package com.dianping.dataservice.mapi;

import com.dianping.model.SimpleMsg;

/**
 * Hears a typed mapi request end: its result decoded into T, or the message of its failure.
 */
public interface MApiListener<T> {
    void onRequestFinish(MApiRequest<T> request, T result);

    void onRequestFailed(MApiRequest<T> request, SimpleMsg message);
}
