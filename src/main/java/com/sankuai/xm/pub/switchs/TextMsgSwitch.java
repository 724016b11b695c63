/*
 * Handles public-account text messages. Sending validates the text, builds a PubMsgInfo with
 * default font settings, queues it for storage, updates the chat list, then marshals a
 * PPubTextInfo and posts it on PubWorker. If the account info cached in PubMgr marks the account
 * as encrypted, the text is Base64-encoded first. Received texts are logged, deduplicated by UUID,
 * stored and reported. Only the PubMessage path is throttled and records the last send time.
 */
package com.sankuai.xm.pub.switchs;

import android.text.TextUtils;
import android.util.Base64;

import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.pub.PPubTextInfo;
import com.sankuai.xm.pub.PubInfoItem;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubTextInfo;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendPacketInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddMsgTask;
import com.sankuai.xm.pub.task.SendPubMsgTask;

/**
 * 文本消息Handler，用于文本消息的处理。
 *
 */
public class TextMsgSwitch implements MessageSwitch {

    /**
     * A text of this length or longer is rejected, so at most 499 characters are accepted.
     */
    private static final int MAX_TEXT_LEN = 500;

    private PubMgr mPubMgr;

    public TextMsgSwitch(PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    public int sendMessage(PubMessage msg) {
        // Throws ClassCastException unless the body is a PubTextInfo.
        return sendText(msg.category, msg.pubUid, msg.peerUid, msg.extension, ((PubTextInfo)msg.body).text);
    }

    public int resendMessage(PubMsgInfo msgInfo) {
        // result is never changed, so resends always report 0.
        int result = 0;
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        sendText(msgInfo);
        return result;
    }

    public void onRecMessage(PubMsgInfo msgInfo) {
        PubLog.log("receive msg : " + msgInfo.toString());

        // 去重
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null) {
            mPubMgr.ackOnePubMsgOrSync(msgInfo.msgId, msgInfo.sender, msgInfo.category);
            PubLog.log("TextMsgHandler.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);
            return;
        }

        msgInfo.fileStatus = 14;
        msgInfo.flag = 4095;
        PubWorker.getInstance().post(new DBAddMsgTask(this, msgInfo));
        mPubMgr.updateChatList(msgInfo);

        mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    public void onAckMessage(long msgId, long pubUid, int category) {
        mPubMgr.ackOnePubMsgOrSync(msgId, pubUid, category);
    }

    private int sendText(int category, long pubUid, long peerUid, String extension, String text) {
        long curTime = System.currentTimeMillis();
        // Throttling is checked before validation, so an empty text sent too soon returns 4 rather
        // than 1.
        if (mPubMgr.isSendFrequency(curTime)) {
            return 4;
        }

        int result = 0;

        // Null or empty text returns 1 with nothing stored or sent.
        if (TextUtils.isEmpty(text)) {
            return 1;
        }
        if (text.length() >= MAX_TEXT_LEN) {
            return 2;
        }

        PubMsgInfo msgInfo = createTextMsgInfo(text);
        msgInfo.category = category;
        msgInfo.pubUid = pubUid;
        msgInfo.peerUid = peerUid;
        msgInfo.extension = extension;
        sendText(msgInfo);
        mPubMgr.setLastSendTs(curTime);
        return result;
    }

    private void sendText(final PubMsgInfo msgInfo) {
        PubLog.log("TextMsgHandler.sendText, msgUuid=" + msgInfo.msgUuid + ", pubUid=" + msgInfo.pubUid
                + ", peerUid=" + msgInfo.peerUid + ", text=" + msgInfo.content);

        msgInfo.msgStatus = 3;
        msgInfo.fileStatus = 4;
        msgInfo.flag = 4095;
        addMsg2DB(msgInfo, true);
        mPubMgr.updateChatList(msgInfo);

        PubInfoItem pubInfoItem = mPubMgr.getPubInfo(msgInfo.pubUid);
        // The query only starts a lookup; pubInfoItem stays null, so this message goes out
        // unencrypted even if the account turns out to be encrypted.
        if (pubInfoItem == null) {
            mPubMgr.queryPubInfo(msgInfo.pubUid);
        }

        PPubTextInfo pPubTextInfo = new PPubTextInfo();
        pPubTextInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        pPubTextInfo.text = msgInfo.content;
        // For messages made by createTextMsgInfo these give an empty font name, size 13 and bold
        // false; resent messages use whatever their stored fields hold.
        pPubTextInfo.font_name = msgInfo.content_reserve1;
        pPubTextInfo.font_size = msgInfo.reserve32_1;
        pPubTextInfo.bold = (msgInfo.reserve32_2 == 1);

        pPubTextInfo.cipher_type = 0;
        // Only the packet text is encoded, with no line breaks, from content's bytes in the
        // default charset; "hi" becomes "aGk=", while the stored msgInfo.content stays plain.
        if (pubInfoItem != null && 1 == pubInfoItem.isEncryed) {
            pPubTextInfo.cipher_type = 4;
            pPubTextInfo.text = Base64.encodeToString(msgInfo.content.getBytes(), Base64.NO_WRAP);
        }

        byte[] content = pPubTextInfo.marshall();
        sendMsg(msgInfo, content);
    }

    private void addMsg2DB(PubMsgInfo msgInfo, boolean sendFlag) {
        // sendFlag is passed through unchanged; the send path always gives true.
        PubWorker.getInstance().post(new DBAddMsgTask(mPubMgr, msgInfo, sendFlag));
    }

    private void sendMsg(final PubMsgInfo msgInfo, byte[] content) {
        PubSendPacketInfo packetInfo = PubMsgHelper.pubMsgInfo2PacketInfo(msgInfo);
        PubWorker.getInstance().post(new SendPubMsgTask(mPubMgr, packetInfo, content));
    }

    private PubMsgInfo createTextMsgInfo(String content) {
        PubMsgInfo msgInfo = new PubMsgInfo();
        msgInfo.msgtype = 1;
        msgInfo.sender = mPubMgr.getMyUid();
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        msgInfo.msgUuid = mPubMgr.getMsgUUID();
        msgInfo.dir = 0;
        // These defaults feed the font size and bold fields of the packet built in sendText.
        msgInfo.reserve32_1 = 13;
        msgInfo.reserve32_2 = 0;
        msgInfo.content = content;
        msgInfo.content_reserve1 = "";
        return msgInfo;
    }
}
