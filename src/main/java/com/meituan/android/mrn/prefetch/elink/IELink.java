/*
 * Implementations add link parameters for a bundle into a JSON object.
 */
package com.meituan.android.mrn.prefetch.elink;

import com.meituan.android.mrn.engine.MRNBundle;

import org.json.JSONObject;

public interface IELink {

    void insertELinkParam(JSONObject linkParams, MRNBundle bundle);
}
