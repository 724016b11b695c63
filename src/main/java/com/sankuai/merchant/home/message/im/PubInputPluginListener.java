/*
 * Lets the chat fragment rewrite or replace a text message coming from the input editor plugin by
 * delegating each intercept call to hookInputEditorPlugin.
 */
package com.sankuai.merchant.home.message.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.message.plugin.MerchantPubInputEditorPlugin;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

public final class PubInputPluginListener implements MerchantPubInputEditorPlugin.MessageInterceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final PubChatFragment chatFragment;

    public PubInputPluginListener(PubChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public TextMessage intercept(Plugin plugin, TextMessage textMessage) {
        Object[] objects = new Object[]{plugin, textMessage};
        if(PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "63722a25e3e72cbf4bb4f73597a4a7b7", 4611686018427387904L)) {
            // When a patch is present, its result is cast to TextMessage and returned in place of
            // the fragment's result; whatever the fragment returns, including null, is passed back
            // unchanged.
            return (TextMessage)PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "63722a25e3e72cbf4bb4f73597a4a7b7");
        } else {
            return chatFragment.hookInputEditorPlugin(plugin, textMessage);
        }
    }
}
