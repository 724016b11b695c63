package com.dianping.jscore.model;

import com.dianping.jscore.JavaScriptInterface;

import org.json.JSONObject;

/**
 * A native object the script can see: its fields as JSON, and its functions by name.
 */
public interface Encoding {
    JSONObject encode();

    String[] getFunctionNames();

    JavaScriptInterface[] getFunctions();
}
