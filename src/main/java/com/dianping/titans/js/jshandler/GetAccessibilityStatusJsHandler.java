package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's getAccessibilityStatus call: whether accessibility services are on ("enabled") and
 * whether a screen reader explores by touch ("touchExploration"), e.g. TalkBack.
 */
public class GetAccessibilityStatusJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        Context context = jsHost() == null ? null : jsHost().getContext();
        if (context == null) {
            jsCallbackErrorMsg("no context");
            return;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        JSONObject result = new JSONObject();
        try {
            result.put("enabled", manager != null && manager.isEnabled());
            result.put("touchExploration", manager != null && manager.isTouchExplorationEnabled());
        } catch (JSONException e) {
            // keys are never null
        }
        jsCallback(result);
    }
}
