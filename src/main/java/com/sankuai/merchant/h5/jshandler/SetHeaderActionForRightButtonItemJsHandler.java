/*
 * Configures the title bar's right-hand button from the page's arguments and reports taps back to
 * the page. exec parses the arguments into a RightItemData and replies with a fail status if that
 * does not work. Empty content resets the button. The type "text_button" uses content as the label
 * and "icon_button" uses it as the icon, both matched ignoring case; any other type leaves the bar
 * untouched. Each tap marks the parsed item with status "action" and sends it back serialised.
 */
package com.sankuai.merchant.h5.jshandler;

import android.text.TextUtils;
import android.view.View;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.ui.ITitleBar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;
import com.sankuai.merchant.h5.model.RightItemData;

/**
 * 设置导航条右按钮点击事件
 */
public class SetHeaderActionForRightButtonItemJsHandler extends BaseJsHandler {

    public static final Gson GSON;

    static {
        Paladin.record(-829385503268603876L);
        GSON = new GsonBuilder().enableComplexMapKeySerialization().create();
    }

    @Override
    public void exec() {
        RightItemData data = null;
        try {
            data = GSON.fromJson(jsBean().args, new TypeToken<RightItemData>() {
            }.getType());
        } catch (Exception e) {

        }

        if (data == null) {
            // Both a parse exception and a JSON null arrive here.
            jsCallback("{\"status\":\"fail\"}");
            return;
        }

        ITitleBar iTitleBar = jsHost().getTitleBarHost();
        // With no title bar host, nothing is changed and no callback is sent.
        if (iTitleBar != null) {
            final String content = data.getContent();
            if (TextUtils.isEmpty(content)) {
                // The reset passes empty text and an empty icon with no listener, and sends no
                // callback.
                iTitleBar.setRRButton("", "", true, null);
                return;
            }

            final String type = data.getType();

            if ("text_button".equalsIgnoreCase(type)) {
                final RightItemData item = data;
                iTitleBar.setRRButton(content, "", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tap mutates the same item object, so the callback echoes all of
                        // the page's original fields with the status set to "action".
                        item.setStatus("action");
                        jsCallback(GSON.toJson(item));
                    }
                });
            } else if ("icon_button".equalsIgnoreCase(type)) {
                final RightItemData item = data;
                iTitleBar.setRRButton("", content, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setStatus("action");
                        jsCallback(GSON.toJson(item));
                    }
                });
            }
        }
    }
}
