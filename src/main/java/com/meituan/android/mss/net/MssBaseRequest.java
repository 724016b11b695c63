package com.meituan.android.mss.net;

import java.util.List;

import unnamed.NameValuePair2;

/**
 * Base of the requests MssClient sends for an object of a bucket. c is the bucket and d the object
 * key (a plain header request keeps its HTTP method and URL there); b holds the request's own
 * headers, null for none.
 */
public abstract class MssBaseRequest {

    /** Which storage service a request goes to. */
    public enum RequestType {
        S3Plus,
        Venus
    }

    public List<NameValuePair2> b;
    public String c;
    public String d;
}
