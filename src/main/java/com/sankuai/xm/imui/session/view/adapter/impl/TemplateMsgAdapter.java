/*
 * Handles clicks in template messages by opening a web view activity for the message's link, a
 * custom link or a custom button's URL.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.xm.im.message.bean.TemplateMessage;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ITemplateMsgAdapter;

public class TemplateMsgAdapter extends BaseMsgAdapter implements ITemplateMsgAdapter {
    @Override
    public void onLinkClick(View view, UIMessage<TemplateMessage> message) {
        // The message's own link opens with its link name, and an empty or null link does nothing.
        if(!TextUtils.isEmpty(message.getRawMsg().getLink())) {
            ViewUtils.startWebViewActivity(view.getContext(), message.getRawMsg().getLink(), message.getRawMsg().getLinkName());
        }
    }

    @Override
    public void onCustomLinkClick(View view, UIMessage<TemplateMessage> message, String url) {
        // The custom URL is passed as both the address and the name; an empty or null URL does
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            ViewUtils.startWebViewActivity(view.getContext(), url, url);
        }
    }

    @Override
    public void onCustomButtonClick(View view, UIMessage<TemplateMessage> message, String url) {
        // The button's URL goes to the launch with no emptiness check, as both address and name.
        ViewUtils.startWebViewActivity(view.getContext(), url, url);
    }
}
