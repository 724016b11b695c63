/*
 * Contract for a source that builds a list of named values to insert, plus the key that identifies
 * the source.
 */
package com.dianping.ELinkToLog.InsertParams;

import android.app.Activity;

import java.util.List;

import org.json.JSONObject;

import unnamed.InsertResult;

public interface IInsertParams {
    public List<InsertResult> buildInsertParams(Activity activity, JSONObject param);
    public String getParamKey();
}
