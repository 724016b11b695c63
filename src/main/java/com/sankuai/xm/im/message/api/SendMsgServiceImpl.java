/*
 * Sends an outgoing chat message either over HTTP or through the shared message processor's socket
 * path, filling in sender and session fields on the message first. init must run before any send,
 * because it captures the processor; until then the socket path returns 10023 and the HTTP path
 * skips the handler's prepare step. The HTTP path builds an authenticated request, validates
 * inputs and headers, stamps and serializes the message, then posts it with retries and reports
 * the outcome through the caller's callback. Each method first checks the shared patch redirect
 * and, if a patch takes the call, returns the dispatched result instead.
 */
package com.sankuai.xm.im.message.api;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.message.MessageProcessor;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;
import com.sankuai.xm.network.httpurlconnection.retry.DefaultRetryStrategy;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgServiceImpl implements SendMsgService {
    /**
     * Redirect checked at the start of every method here; when PatchProxy reports support, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-9061446374265714304L);
    }

    /**
     * Set by init from the IMClient singleton; stays null until then, and both send paths check it
     * for null.
     */
    public MessageProcessor mProcessor;

    @Override
    public int sendMessageWithHttp(final IMMessage msgBody,
            final Sender sender,
            final SessionId sessionId,
            final IMClient.SendMessageCallback callback) {
        Object[] objArr = {msgBody, sender, sessionId, callback};
        ChangeQuickRedirect changeQuickRedirect = SendMsgServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5939922)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5939922)).intValue();
        }
        // a missing session is rejected by checkRequestValid below
        final ElephantAuthRequest request = new ElephantAuthRequest(getUrl(sessionId != null ? sessionId.getCategory() : 0), new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws Exception {
                // A missing "mid" yields id 0, which is then also fed to msgIdToStamp to derive
                // the server timestamp.
                msgBody.setMsgId(jsonObject.optLong("mid", 0));
                msgBody.setSts(MessageUtils.msgIdToStamp(msgBody.getMsgId()));
                msgBody.setMsgStatus(5);

                if (callback != null) {
                    callback.onSuccess(msgBody);
                }
            }

            @Override
            public void onFailure(int code, String msg) throws Exception {
                IMLog.e("SendMsgServiceImpl::sendMessage::code:" + code + "," + msg);
                if (callback != null) {
                    callback.onFailure(msgBody, code);
                }
            }
        });
        // Validation also mutates msgBody: sender, session and app ids are written before
        // serialization, even if a later step fails.
        int ret = checkRequestValid(request, msgBody, sender, sessionId);

        if (ret != 0) {
            return ret;
        }
        // The message is serialized again here; checkRequestValid only confirmed that
        // serialization does not return null.
        request.setParams(toServerJson(msgBody));
        request.setRequestRetryStrategy(new DefaultRetryStrategy());
        HttpScheduler.getInstance().post(request, 0L);

        // Status 3 is reported right after posting, so it always reaches the callback before
        // onSuccess or onFailure.
        if (callback != null) {
            callback.onStatusChanged(msgBody, 3);
        }
        return 0;
    }

    @Override
    public int sendMessageWithSocket(final IMMessage message, final Sender sender, final SessionId sessionId, boolean addSendQueue, final IMClient.SendMessageCallback callback) {
        Object[] objArr = {message, sender, sessionId, new Byte(addSendQueue ? (byte) 1 : (byte) 0), callback};
        ChangeQuickRedirect changeQuickRedirect = SendMsgServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16625438)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16625438)).intValue();
        }
        // Sender and session fields are written before delegating, so the processor receives a
        // fully addressed message.
        packageIMMessage(message, sender, sessionId);
        if (mProcessor != null) {
            return mProcessor.sendMessage(message, addSendQueue, callback);
        }
        return 10023;
    }

    @Override
    public int init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SendMsgServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9673155)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9673155)).intValue();
        }
        // Must run before sending; without it both send paths skip the processor.
        mProcessor = IMClient.getInstance().getMessageProcessor();
        return 0;
    }

    @Override
    public void release() {

    }

    private String getUrl(int category) {
        Object[] objArr = {new Integer(category)};
        ChangeQuickRedirect changeQuickRedirect = SendMsgServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14653643)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14653643);
        }
        // Category picks the endpoint path, e.g. 9 shares the user path with 1, giving
        // HttpConst.getUrl("/uinfo/api/v1/msg/link"); 3, 10 and 11 all go to the share path. Any
        // other category yields an empty URL, but checkRequestValid rejects categories outside 1
        // to 11 before a request is posted.
        switch (category) {
            case 1:
            case 9:
                return HttpConst.getUrl("/uinfo/api/v1/msg/link");
            case 2:
                return HttpConst.getUrl("/ginfo/api/v1/msg/link");
            case 3:
                return HttpConst.getUrl("/pubapi/user/v1/share");
            case 10:
            case 11:
                return HttpConst.getUrl("/pubapi/user/v1/share");
            default:
                return "";
        }
    }

    private boolean handleValidHeader(ElephantAuthRequest request, Sender sender) {
        Object[] objArr = {request, sender};
        ChangeQuickRedirect changeQuickRedirect = SendMsgServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6702844)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6702844)).booleanValue();
        }
        // A "u" header of "0" is replaced with the sender's uid; any other value is kept as is.
        if (request.getHeaders().get("u").equals("0")) {
            request.addHeader("u", "" + sender.senderUid);
        }
        // The "al" header is filled from the account manager's cached token for this sender; if
        // none is cached the request is refused, and checkRequestValid returns -1.
        if (TextUtils.isEmpty(request.getHeaders().get("al"))) {
            String token = AccountManager.getInstance().getCacheAlToken(sender.senderUid);
            if (TextUtils.isEmpty(token)) {
                return false;
            }
            request.addHeader("al", token);
        }

        // "ck" is removed unconditionally, even when both earlier headers were already present.
        request.removeHeader("ck");

        return true;
    }

    private int checkRequestValid(ElephantAuthRequest request, IMMessage msgBody, Sender sender, SessionId sessionId) {
        Object[] objArr = {request, msgBody, sender, sessionId};
        ChangeQuickRedirect changeQuickRedirect = SendMsgServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5111858)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5111858)).intValue();
        }
        // Any of these conditions gives 10011, checked before headers are touched, so an invalid
        // call leaves the request unchanged.
        if (sender == null || sender.senderUid == 0 || sessionId == null || !sessionId.isValid() || msgBody == null ||
                sessionId.getCategory() < 1 || sessionId.getCategory() > 11) {
            return 10011;
        }
        if (!handleValidHeader(request, sender)) {
            IMLog.w("SendMsgServiceImpl::sendMessage::auth info miss");
            return -1;
        }
        packageIMMessage(msgBody, sender, sessionId);
        if (toServerJson(msgBody) == null) {
            return 10010;
        }
        // The message handler for this message type has the final say; its prepare result becomes
        // the return value, and 0 means proceed.
        if (mProcessor != null) {
            return mProcessor.getMsgHandler(msgBody.getMsgType()).prepare(msgBody);
        }
        return 0;
    }

    private void packageIMMessage(IMMessage msgBody, Sender sender, SessionId sessionId) {
        Object[] objArr = {msgBody, sender, sessionId};
        ChangeQuickRedirect changeQuickRedirect = SendMsgServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15400114)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15400114);
            return;
        }
        // An absent or invalid session leaves session and recipient fields untouched; sender
        // fields are still applied below.
        if (sessionId != null && sessionId.isValid()) {
            msgBody.setSessionId(sessionId);
            msgBody.setToUid(sessionId.getChatId());
            // Uses the message's category after the session has been attached. Public-service
            // messages address the sub-chat id and zero both app ids; others copy the session's
            // peer app id into both.
            if (MessageUtils.isPubService(msgBody.getCategory())) {
                msgBody.setPeerUid(sessionId.getSubChatId());
                msgBody.setPeerAppId((short) 0);
                msgBody.setToAppId((short) 0);
            } else {
                msgBody.setPeerAppId(sessionId.getPeerAppId());
                msgBody.setToAppId(sessionId.getPeerAppId());
            }
        }
        if (sender != null) {
            msgBody.setFromUid(sender.senderUid);
            msgBody.setFromName(sender.senderName);
            msgBody.setFromAppId(AccountManager.getInstance().getAppId());
        }
    }

    private JSONObject toServerJson(IMMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = SendMsgServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10405646)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10405646);
        }
        try {
            JSONObject object = message.toServerJson();
            // A message with no server form is sent as an empty object, which is not null and so
            // passes the 10010 check.
            if (object == null) {
                return new JSONObject();
            }
            object.put("uuid", message.getMsgUuid());
            // For categories 3, 10 and 11 the "type" key is dropped, and only message type 1 gets
            // it back as "text"; other types go out with no "type".
            if (message.getCategory() == 3
                    || message.getCategory() == 10
                    || message.getCategory() == 11) {
                object.remove("type");
                if (message.getMsgType() == 1) {
                    object.put("type", "text");
                }
            }
            return object;
        } catch (JSONException e) {
            // Null here makes checkRequestValid return 10010.
            return null;
        }
    }
}
