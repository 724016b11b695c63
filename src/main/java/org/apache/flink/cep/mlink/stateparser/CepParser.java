/*
 * Turns a JSON rule string into a CepConfig. Top-level fields are read with defaults, the same
 * string is handed to StateParser to build the NFA states, and an optional returnValue object is
 * parsed into an expression. Any exception is printed, and the config is returned with whatever
 * fields were set before it.
 */
package org.apache.flink.cep.mlink.stateparser;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.flink.cep.mlink.bean.BaseEvent;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.ExpressionParser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CepParser<T extends BaseEvent> {

    public CepConfig<T> parse(String json) {
        CepConfig<T> cepConfig = new CepConfig<T>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            cepConfig.version = jsonObject.optString("version");
            cepConfig.identifier = jsonObject.optString("identifier");
            cepConfig.allowEventSet = parseJSONArray(jsonObject.optString("globalEventNames"));
            // maxTimes falls back to -1 when absent, within falls back to 0, and outputFormat
            // falls back to Overlap.
            cepConfig.maxTimes = jsonObject.optInt("maxTimes", -1);
            cepConfig.windowTime = jsonObject.optLong("within");
            StateParser<T> stateParser = new StateParser<T>();
            cepConfig.states = stateParser.generateStates(json);
            cepConfig.outputFormat = jsonObject.optString("outputFormat", CepConfig.OUTPUT_FORMAT.OVERLAP);
            if(jsonObject.has("returnValue")) {
                JSONObject returnValueJSONObject = jsonObject.optJSONObject("returnValue");
                if(returnValueJSONObject != null) {
                    cepConfig.returnExpressionNode = ExpressionParser.parse(returnValueJSONObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cepConfig;
    }

    /**
     * Rebuilds the array from its string form. An empty string gives null, and text that is not a
     * JSON array gives an empty set.
     */
    Set parseJSONArray(String jsonArrayString) {
        Set result = null;
        if (!TextUtils.isEmpty(jsonArrayString)) {
            result = new HashSet();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(jsonArrayString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    result.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }
}
