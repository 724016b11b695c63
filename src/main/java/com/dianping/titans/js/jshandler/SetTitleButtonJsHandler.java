package com.dianping.titans.js.jshandler;

import android.view.View;

import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.widget.BaseTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * the page's setLLButton / setLRButton / setRLButton / setRRButton call. It puts a button with the
 * page's text ("text") and icon ("icon") at that place of the title bar, hidden when "disable" is
 * true; a tap answers the page's callback with {"action":"click"}. setTitleButton puts it again, on
 * the title bar the host has now (after the host swaps its title bar).
 */
public class SetTitleButtonJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        setTitleButton();
    }

    public void setTitleButton() {
        if (jsHost() == null || jsBean() == null) {
            return;
        }
        ITitleBar titleBar = jsHost().getTitleBarHost();
        if (titleBar == null) {
            jsCallbackErrorMsg("no title bar");
            return;
        }
        JSONObject args = jsBean().argsJson;
        String text = args.optString("text", null);
        String icon = args.optString("icon", null);
        boolean visible = !args.optBoolean("disable", false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject result = new JSONObject();
                try {
                    result.put("action", "click");
                } catch (JSONException ignored) {
                }
                jsCallback(result);
            }
        };
        String method = jsBean().method == null ? "" : jsBean().method;
        if (titleBar instanceof BaseTitleBar) {
            BaseTitleBar bar = (BaseTitleBar) titleBar;
            if (method.endsWith("LLButton")) {
                bar.setLLButton(text, icon, visible, listener);
            } else if (method.endsWith("LRButton")) {
                bar.setLRButton(text, icon, visible, listener);
            } else if (method.endsWith("RLButton")) {
                bar.setRLButton(text, icon, visible, listener);
            } else {
                bar.setRRButton(text, icon, visible, listener);
            }
        } else {
            titleBar.setRRButton(text, icon, visible, listener);
        }
    }
}
