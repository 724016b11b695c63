/*
 * Converts IM messages to and from Base64 text built from the binary send-request protos. Encoding
 * turns the message into a send proto, stamps its message id and marshals it. Decoding reads the
 * uri from the header to choose which request class to unmarshal, then converts it back with
 * MessageUtils. Both directions log failures instead of throwing: decoding returns null and
 * encoding returns an empty string.
 */
package com.sankuai.xm.im.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.send.PBaseSendMsg;
import com.sankuai.xm.base.proto.send.PIMSendGroupMsgReq;
import com.sankuai.xm.base.proto.send.PIMSendMsgReq;
import com.sankuai.xm.base.proto.send.PPubSendMsgKFReq;
import com.sankuai.xm.base.proto.send.PPubSendMsgReq;
import com.sankuai.xm.im.message.bean.IMMessage;

import java.nio.ByteBuffer;

public class ConvertHandlerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6233792665413945824L);
    }

    public static IMMessage decodeStringToIMMessage(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 6042664)) {
            return (IMMessage) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 6042664);
        }
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            // NO_WRAP matches the encoder below. Malformed Base64 throws and ends in the catch,
            // which returns null.
            byte[] data = Base64.decode(str, Base64.NO_WRAP);
            if (data == null || data.length <= 0) {
                IMLog.e("decodeStringToIMMessage decode fail");
                return null;
            }
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            // As read here, the header is a skipped int, then the int uri, then a skipped short.
            // The buffer is used only to peek, and the full array, header included, goes to
            // unmarshall. Input shorter than 10 bytes underflows, and the catch returns null.
            byteBuffer.getInt();
            int uri = byteBuffer.getInt();
            byteBuffer.getShort();
            // Each of the four known uri values selects its own send-request class. Any other
            // value is logged and yields null.
            switch (uri) {
                case 26279937:
                    PIMSendMsgReq IMSendMsgReq = new PIMSendMsgReq();
                    IMSendMsgReq.unmarshall(data);
                    return MessageUtils.protoToIMMessage(IMSendMsgReq);
                case 26279939:
                    PIMSendGroupMsgReq imSendGroupMsgReq = new PIMSendGroupMsgReq();
                    imSendGroupMsgReq.unmarshall(data);
                    return MessageUtils.protoToIMMessage(imSendGroupMsgReq);
                case 26869761:
                    PPubSendMsgReq pubSendMsgReq = new PPubSendMsgReq();
                    pubSendMsgReq.unmarshall(data);
                    return MessageUtils.protoToIMMessage(pubSendMsgReq);
                case 26869777:
                    PPubSendMsgKFReq pubSendMsgKFReq = new PPubSendMsgKFReq();
                    pubSendMsgKFReq.unmarshall(data);
                    return MessageUtils.protoToIMMessage(pubSendMsgKFReq);
                default:
                    IMLog.e("decodeStringToIMMessage not support uri:%d", uri);
                    return null;
            }
        } catch (Exception e) {
            IMLog.e(e);
            return null;
        }
    }

    public static String encodeIMMessageToString(IMMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, 11244668)) {
            return (String) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, 11244668);
        }
        if (message == null) {
            // An empty string, never null, marks every failure in this method, so callers test for
            // emptiness.
            return "";
        }
        try {
            PBaseSendMsg sendMsg = MessageUtils.imMessageToSendProto(message);
            // A proto with no message body counts as a failed conversion.
            boolean validMsg = !(sendMsg == null || sendMsg.getMessage() == null);
            if (!validMsg) {
                return "";
            }
            // The message id is copied onto the proto before marshalling, so the encoded bytes
            // carry it.
            sendMsg.setMsgId(message.getMsgId());
            return Base64.encodeToString(sendMsg.marshall(), Base64.NO_WRAP);
        } catch (Exception e) {
            IMLog.e(e);
        }
        return "";
    }

}
