/*
 * Routes incoming protocol packets by URI. onProto picks a handler, which unmarshalls the bytes
 * into a message or send-result object and forwards it to singleton managers. The two URIs handled
 * here are the same values listed in LiveProtoUriSet.LIVE_URIS.
 */
package com.sankuai.xm.live;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.live.message.LiveMessageManager;
import com.sankuai.xm.live.proto.PCRSendRoomMsg;
import com.sankuai.xm.live.proto.PCRSendRoomMsgRes;
import com.sankuai.xm.live.room.LiveChatRoomManager;

public class LiveProtoHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8848691494298985443L);
    }

    public boolean onProto(int i, byte[] bArr) {
        Object[] objArr = {Integer.valueOf(i), bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16145975)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16145975)).booleanValue();
        }
        // Returns true only for the two known URIs, after their handler has run. Any other URI
        // returns false without touching the bytes.
        switch (i) {
            case 27525121:
                onReceiveMessage(bArr);
                return true;
            case 27525122:
                onSendMessageRes(bArr);
                return true;
            default:
                return false;
        }
    }

    private void onReceiveMessage(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8522651)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8522651);
            return;
        }
        PCRSendRoomMsg pCRSendRoomMsg = new PCRSendRoomMsg();
        pCRSendRoomMsg.unmarshall(bArr);
        // The message manager is notified before the chat-room manager, and both receive the same
        // unmarshalled object.
        LiveMessageManager.getInstance().onReceiveMessage(pCRSendRoomMsg);
        LiveChatRoomManager.getInstance().onRecvMsg(pCRSendRoomMsg);
    }

    private void onSendMessageRes(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14374038)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14374038);
            return;
        }
        PCRSendRoomMsgRes pCRSendRoomMsgRes = new PCRSendRoomMsgRes();
        pCRSendRoomMsgRes.unmarshall(bArr);
        // Only the result code, message UUID and message id from the response reach the message
        // manager.
        LiveMessageManager.getInstance().onPLiveMessageSendRes(pCRSendRoomMsgRes.getRescode(), pCRSendRoomMsgRes.getMsgUuid(), pCRSendRoomMsgRes.getMsgId());
    }
}
