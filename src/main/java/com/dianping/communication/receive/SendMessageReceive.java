/*
 * Handles publish broadcasts that carry a JSON "data" extra and, when the receiving context is a
 * chat view, turns a "Send" request into an outgoing chat message. The payload's message type
 * picks the path. With no translator registered for that type, the raw send object goes to
 * PicassoMessageSender. Otherwise a SubscriptionMessage is built from the body, the extra, and the
 * redirect URL and status nested in picassoData.extraData, and handed to the view's chat
 * presenter. Malformed JSON is printed and the message is dropped.
 */
package com.dianping.communication.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.communication.plugins.subscription.SubscriptionMessage;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.IChatPresenter;
import com.dianping.parrot.kit.mvp.IView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;
import unnamed.PicassoMessageSender;

public class SendMessageReceive extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6208146558999227755L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ChangeQuickRedirect changeQuickRedirect = SendMessageReceive.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 14124575)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 14124575);
            return;
        }

        // The context must implement IView, because the presenter and the Picasso sender both take
        // it as the chat view. With any other context the broadcast does nothing.
        if (intent.getAction() != null && intent.getAction().equals("com.dianping.mta.parrot.publish.key") && context instanceof IView) {

            IChatPresenter iChatPresenter = ((IView) context).getPresenter();
            String jsonString = intent.getStringExtra("data");
            // A missing or empty payload stops here, before any JSON parsing.
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            try {
                JSONObject dataJson = new JSONObject(jsonString);
                String action = dataJson.optString("action");
                JSONObject sendMessage = dataJson.optJSONObject("data");
                // Expected shape:
                // {"action":"Send","data":{"messageType":"...","messageBody":...,"messageExtra":...,"picassoData":"<json
                // text>"}}. optString gives "" for a missing action, so only an exact "Send" goes
                // on.
                if (action != null && action.equals("Send") && sendMessage != null) {
                    JSONObject picassoData = null;
                    // messageType arrives as a string and is parsed to int. It selects the
                    // translator and, further down, the message kind.
                    int type = Integer.parseInt(sendMessage.optString("messageType"));
                    // picassoData is itself JSON text inside the payload, so it needs a second
                    // parse.
                    if (!TextUtils.isEmpty(sendMessage.optString("picassoData"))) {
                        picassoData = new JSONObject(sendMessage.optString("picassoData"));
                    }
                    String messageBody = sendMessage.optString("messageBody");
                    MessageTranslator translator = BellKit.getInstance().getTranslate(type);
                    // With no translator for this type, the whole send object is forwarded to the
                    // Picasso sender with an empty string argument.
                    if (translator == null) {
                        PicassoMessageSender.sendPicassoMessage(sendMessage, (IView) context, "", type, context);
                    } else {
                        JSONObject extraData = null;
                        if (picassoData != null && !TextUtils.isEmpty(picassoData.optString("extraData"))) {
                            extraData = new JSONObject(picassoData.optString("extraData"));
                        }
                        String link = "";
                        // These defaults (empty jump link, state 0) stay when picassoData or its
                        // extraData is absent. optInt also falls back to 0 when "status" is
                        // missing.
                        int state = 0;

                        if (extraData != null) {
                            link = extraData.optString("redirectUrl");
                            state = extraData.optInt("status", 0);
                        }

                        String extra = sendMessage.optString("messageExtra");
                        SubscriptionMessage subscriptionMessage = SubscriptionMessage.build();
                        // Each send gets a fresh random UUID as its message id. Type 0 maps to
                        // SEND_TEXT, and any other type, for example 5, maps to SEND_SUBSCRIPTION.
                        subscriptionMessage
                                .extraData(extra)
                                .state(state)
                                .jumpUrl(link)
                                .messageBody(messageBody)
                                .messageId(UUID.randomUUID().toString())
                                .messageType(
                                        type == 0 ? MessageTypeGenerate.SEND_TEXT : MessageTypeGenerate.SEND_SUBSCRIPTION);
                        iChatPresenter.sendMessage(subscriptionMessage);
                    }
                }
            } catch (JSONException e) {

                // A parse failure in the payload, picassoData or extraData is printed, and nothing
                // is sent.
                e.printStackTrace();
            }
        }
    }
}
