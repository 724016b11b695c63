package com.meituan.msc.modules.reporter;

import com.meituan.msc.common.report.ReportEvent;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * The reporter of a mini program's page renderers: render metrics, messages and render errors, with the
 * program's common tags.
 */
public class RenderReporter extends MSCReporter {

    /** Reports a message of the renderer. */
    public void reportMessage(String msg) {
        ReportEvent event = record("msc.render.message");
        event.tag("message", msg).send();
    }

    /** Reports an error of the renderer, of type type, with the error's fields as tags. */
    public void reportRenderError(JSONObject errorJson, String type) {
        JSONObject payload = new JSONObject();
        try {
            if (errorJson != null) {
                for (java.util.Iterator<String> keys = errorJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    payload.put(key, errorJson.opt(key));
                }
            }
            payload.put("type", type);
        } catch (JSONException ignored) {
            // A field that can't be copied is left out.
        }
        reportEvent(payload, "msc.render.error", null);
    }
}
