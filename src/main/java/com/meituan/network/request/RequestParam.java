package com.meituan.network.request;

import java.util.List;

/**
 * The parts of an MSI network request that the front end sends beside its url, method, header and
 * data.
 */
public class RequestParam {

    /**
     * The request's "_mt" part: the keys of the host's common params (IMsiNetworkCommonParams) that
     * the request carries, in its headers and in its url query.
     */
    public static class RequestMtparam {
        public List<String> commonParamsKeys;
    }
}
