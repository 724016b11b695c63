package com.meituan.android.yoda.interfaces;

import org.json.JSONObject;

/**
 * A page that the verification host passes values on to: the picked country code, as {name, code}
 * or as the JSON object {"name", "code"} that a web page sends.
 */
public interface Messenger extends CountryCodeListener {
    void setCountryCode(JSONObject countryCode);
}
