package com.dianping.dataservice.mapi;

import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.http.FormInputStream;

import java.util.List;

/**
 * The form body of a mapi POST: alternating names and values, sent form-encoded in UTF-8.
 */
public class MApiFormInputStream extends FormInputStream {

    public MApiFormInputStream(String... keyValues) {
        this(new FormInputStream(keyValues).form());
    }

    public MApiFormInputStream(List<NameValuePair> form) {
        super(form, "UTF-8");
    }
}
