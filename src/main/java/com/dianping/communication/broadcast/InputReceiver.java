/*
 * Receives the SET_DZIM_INPUT_VALUE broadcast and copies text from it into the chat input box
 * given at construction. The intent's "data" extra is turned into a string and parsed as JSON into
 * InputPayload with Gson. Its text is set on the ChatInputView only when the view, the payload and
 * the text are all present.
 */
package com.dianping.communication.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.parrot.kit.widget.ChatInputView;
import com.google.gson.Gson;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ChatInputView chatInputView;

    static {
        a.c(-5402904183271029360L);
    }

    public InputReceiver(ChatInputView chatInputView){
        Object[] objArr = {chatInputView};
        // When a patch is registered for this constructor, PatchProxy runs it instead and the
        // field is not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5976719)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5976719);
        } else {
            this.chatInputView = chatInputView;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5861544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5861544);
            return;
        }

        if( intent.getAction() != null && intent.getAction().equals("SET_DZIM_INPUT_VALUE") && intent.getExtras() != null) {

            // Any extra type works as long as its toString gives JSON; for example the string
            // {"a":"hello"} puts hello into the input box.
            Object data = intent.getExtras().get("data");
            InputPayload inputPayload = null;
            if (data != null) {
                try {
                    inputPayload = new Gson().fromJson(data.toString(), InputPayload.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(chatInputView != null && inputPayload != null && !TextUtils.isEmpty(InputPayload.getText(inputPayload))) {
                chatInputView.setText(inputPayload.getText(inputPayload), context);
            }

        }
    }

    public static class InputPayload{
        public static ChangeQuickRedirect changeQuickRedirect;
        // Gson reads this field by its name
        public String a;

        public static String getText(InputPayload inputPayload) {
            return inputPayload.a;
        }
    }
}
