/*
 * Adapts the library's stock text input for public-account chats and lets a caller rewrite each
 * outgoing text message. A caller registers a MessageInterceptor through
 * setOnCreateMessageIntercept. When the panel calls obtainTextMessage, the base message is built
 * first and then passed through the interceptor, if one is set.
 */
package com.sankuai.merchant.home.message.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

public class MerchantPubInputEditorPlugin extends InputEditorPlugin {

    /**
     * Receives this plugin and the freshly built message. It may return a replacement or the same
     * object; returning null keeps the original.
     */
    public interface MessageInterceptor {
        TextMessage intercept(Plugin plugin, TextMessage message);
    }

    public MessageInterceptor interceptor;

    public MerchantPubInputEditorPlugin(Context context) {
        super(context);
    }

    public MerchantPubInputEditorPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MerchantPubInputEditorPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnCreateMessageIntercept(MessageInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * With no interceptor set, this is a pass-through that returns the message unchanged.
     */
    private TextMessage interceptMessage(Plugin plugin, TextMessage message) {
        if (interceptor != null) {
            return interceptor.intercept(plugin, message);
        }
        return message;
    }

    @Override
    public com.sankuai.xm.im.message.bean.TextMessage obtainTextMessage() {
        TextMessage textMessage = super.obtainTextMessage();
        TextMessage newMessage = interceptMessage(this, textMessage);
        // A null result from the interceptor falls back to the base message, so obtainTextMessage
        // only returns null when the base call does.
        if (newMessage == null) {
            return textMessage;
        }
        return newMessage;
    }

    @Override
    public View onCreateIconView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.onCreateIconView(inflater, parent);
        // Same restyling as the single-chat editor, but with the public-account hint.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setBackground(null);
            editText.setHint(R.string.home_im_pub_input_hint);
        }
        return view;
    }
}
