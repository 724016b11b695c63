package com.dianping.dataservice.cache.impl;

import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.dataservice.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A cache lookup's answer: the entry's time, its stored bytes as result (null on a miss, with an
 * error), and the headers stored with it as a JSON object of lowercased names.
 */
public class BasicCacheResponse implements HttpResponse {
    private final long time;
    private final Object result;
    private final String headerJson;
    private final Object error;

    public BasicCacheResponse(long time, Object result, String headerJson, Object error) {
        this.time = time;
        this.result = result;
        this.headerJson = headerJson;
        this.error = error;
    }

    /** The time stored with the entry, 0 on a miss. */
    public long time() {
        return time;
    }

    public String headerJsonString() {
        return headerJson;
    }

    /** 200 for a hit, 0 for a miss. */
    @Override
    public int statusCode() {
        return result == null ? 0 : 200;
    }

    @Override
    public List<NameValuePair> headers() {
        if (headerJson == null) {
            return Collections.emptyList();
        }
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        try {
            JSONObject json = new JSONObject(headerJson);
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                headers.add(new BasicNameValuePair(name, json.optString(name)));
            }
        } catch (JSONException e) {
            return Collections.emptyList();
        }
        return headers;
    }

    @Override
    public Object result() {
        return result;
    }

    @Override
    public Object error() {
        return error;
    }
}
