/*
 * Turns a ChatMessage into a Shop_sendmessageBin request, runs it through ApiCacheManager's
 * config, and reports the outcome to a MessageSendListener. The reply's content is read as JSON:
 * an imAccess block can report a timeout, a block or no access, and a nonzero imMessageTip status
 * reports an illegal message. Otherwise a non-empty title is reported as a completed send.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.apimodel.Shop_sendmessageBin;
import com.dianping.model.SimpleMsg;
import com.dianping.models.ImAccess;
import com.dianping.models.ImMessageTipDo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ImMessageSender implements TaskCallback3 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the request in flight: set just before exec and reset to null by both callbacks, so a
     * non-null value means a send is pending.
     */
    public CacheableResource request;

    @Override
    public void handle(ChatMessage channel, final MessageSendListener messageSendListener) {
        Object[] objArr = {channel, messageSendListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this method's id, accessDispatch runs instead and
        // the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4065156)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4065156);
            return;
        }
        Shop_sendmessageBin shop_sendmessageBin = new Shop_sendmessageBin();
        shop_sendmessageBin.shopid = channel.getToId();
        shop_sendmessageBin.userid = channel.getFromId();
        // Integer.parseInt throws NumberFormatException on a null or non-numeric type, so such a
        // message fails here, before any request exists or the listener hears anything.
        shop_sendmessageBin.type = Integer.parseInt(channel.getType());
        shop_sendmessageBin.message = channel.getMessage();
        shop_sendmessageBin.extradata = channel.getExtraData();
        shop_sendmessageBin.cx = ApiCacheManager.getInstance().getKey();
        shop_sendmessageBin.source = channel.getSource();
        if (shop_sendmessageBin.message == null) {
            shop_sendmessageBin.message = "";
        }
        shop_sendmessageBin.apptype = channel.getAppId();
        this.request = shop_sendmessageBin.getRequest();
        ApiCacheManager.getInstance().getConfig().exec(this.request, new ModelRequestCallback<SimpleMsg>() {

            @Override
            public void onRequestFinish(CacheableResource<SimpleMsg> cacheableResource, SimpleMsg simpleMsg) {
                ImMessageSender.this.request = null;
                String message = simpleMsg.title();
                String content = simpleMsg.content();
                if (!TextUtils.isEmpty(content) && messageSendListener != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(content);
                        if (jSONObject.has("imAccess")) {
                            JSONObject jSONObject2 = new JSONObject(jSONObject.optString("imAccess"));
                            ImAccess imAccess = new ImAccess();
                            imAccess.accessTip = jSONObject2.getString("accessTip");
                            imAccess.hasAccess = jSONObject2.getBoolean("hasAccess");
                            imAccess.displayType = jSONObject2.getInt("displayType");
                            // With displayType 0 nothing is reported here. With 1 sendTimeout is
                            // called, and with 2 blackBlock is called; both then go on to the tip
                            // check and may still reach sendComplete. Any other value calls
                            // noAccess with that value and ends the callback.
                            int i = imAccess.displayType;
                            if (i == 1) {
                                messageSendListener.sendTimeout(imAccess.accessTip);
                            } else if (i == 2) {
                                messageSendListener.blackBlock(imAccess.accessTip);
                            } else if (i != 0) {
                                messageSendListener.noAccess(imAccess.accessTip, i);
                                return;
                            }
                        }
                        // If imMessageTip is absent, optString gives an empty string, this
                        // constructor throws a JSONException, and the catch passes control on to
                        // the sendComplete step.
                        JSONObject jSONObject3 = new JSONObject(jSONObject.optString("imMessageTip"));
                        ImMessageTipDo imMessageTipDo = new ImMessageTipDo();
                        imMessageTipDo.tipIconUrl = jSONObject3.optString("tipIconUrl");
                        imMessageTipDo.tipStatus = jSONObject3.optInt("tipStatus");
                        imMessageTipDo.tipTitle = jSONObject3.optString("tipTitle");
                        // optInt yields 0 for a missing key, so only an explicit nonzero tipStatus
                        // reports the message as illegal and skips sendComplete.
                        if (imMessageTipDo.tipStatus != 0) {
                            messageSendListener.sendIllegality(imMessageTipDo, message);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when content is empty, the listener is null, parsing failed, or no check
                // above returned; an empty title means no callback at all.
                if (!TextUtils.isEmpty(message)) {
                    if (messageSendListener != null) {
                        messageSendListener.sendComplete(message);
                    }
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<SimpleMsg> cacheableResource, SimpleMsg simpleMsg) {
                ImMessageSender.this.request = null;
                if (messageSendListener != null) {
                    // A failed request reports sendError with an empty string and never reads the
                    // response model.
                    messageSendListener.sendError("");
                }
            }
        });
    }

    static {
        com.meituan.android.paladin.a.c(2557793495317620223L);
    }
}
