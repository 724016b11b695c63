/*
 * Converts live-room messages between wire packets and LiveMessage objects in both directions. On
 * the way in, a PCRSendRoomMsg envelope carries a payload and a type number: 1 is text, 2 is
 * emotion, 3 is like and 100 is custom. That number picks which PCR info packet unmarshals the
 * payload and which LiveMessage subclass receives its fields. The envelope's own fields are then
 * copied onto the result. History arrives as a JSON array of Base64 strings, and each string goes
 * through the same path. On the way out, msgType picks the matching info packet, and the account's
 * app id is stamped on it.
 */
package com.sankuai.xm.live.message;

import android.util.Base64;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;
import com.sankuai.xm.live.message.entry.LiveCustomMessage;
import com.sankuai.xm.live.message.entry.LiveEmotionMessage;
import com.sankuai.xm.live.message.entry.LiveLikeMessage;
import com.sankuai.xm.live.message.entry.LiveMessage;
import com.sankuai.xm.live.message.entry.LiveTextMessage;
import com.sankuai.xm.live.proto.PCRCustomInfo;
import com.sankuai.xm.live.proto.PCRFaceInfo;
import com.sankuai.xm.live.proto.PCRLikeInfo;
import com.sankuai.xm.live.proto.PCRSendRoomMsg;
import com.sankuai.xm.live.proto.PCRTextInfo;
import com.sankuai.xm.login.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LiveMessageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3607270588151362285L);
    }

    /**
     * The typed message is built from the inner payload first, and the envelope fields are copied
     * only when that succeeds. An empty payload or an unknown type therefore returns null rather
     * than a bare LiveMessage. A null sendRoomMsg throws NullPointerException on the first getter.
     */
    public static LiveMessage pCRSendRoomMsg2LiveMessage(PCRSendRoomMsg sendRoomMsg) {
        if(PatchProxy.isSupport(new Object[]{sendRoomMsg},null,changeQuickRedirect,3177026))
            return (LiveMessage) PatchProxy.accessDispatch(new Object[]{sendRoomMsg},null,changeQuickRedirect,3177026);
        LiveMessage liveMessage = transInnerPacket2LiveMessage(sendRoomMsg.getMessage(), sendRoomMsg.getType());
        if(liveMessage != null) {
            liveMessage.fromName = sendRoomMsg.getFromName();
            liveMessage.fromUid = sendRoomMsg.getFromUid();
            liveMessage.crId = sendRoomMsg.getCrId();
            liveMessage.cts = sendRoomMsg.getCts();
            liveMessage.msgUuid = sendRoomMsg.getMsgUuid();
            liveMessage.msgId = sendRoomMsg.getMsgId();
            liveMessage.extension = sendRoomMsg.getExtension();
            // The envelope's priority replaces the default of 10 that the LiveMessage constructor
            // sets.
            liveMessage.priority = sendRoomMsg.getPriority();
        }
        return liveMessage;
    }

    /**
     * A null array returns null, but an array with no entries returns an empty list. Entries that
     * decode to zero bytes, or whose type maps to no message, are skipped. For example, given
     * three strings where the second decodes to nothing and the third carries type 7, the result
     * holds one message. JSONException from getString propagates. IllegalArgumentException from
     * Base64.decode on malformed input is not caught here.
     */
    public static List<LiveMessage> parseHistoryMsgsFromJson(JSONArray jsonArray) throws JSONException {
        if(PatchProxy.isSupport(new Object[]{jsonArray}, null, changeQuickRedirect, 3655413))
            return (List<LiveMessage>) PatchProxy.accessDispatch(new Object[]{jsonArray}, null, changeQuickRedirect, 3655413);
        if(jsonArray==null) return null;
        List<LiveMessage> messageList = new ArrayList<>();
        for(int i = 0; i< jsonArray.length(); i++){
            byte[] decodes = Base64.decode(jsonArray.getString(i), Base64.DEFAULT);
            if(decodes != null && decodes.length != 0){
                PCRSendRoomMsg sendRoomMsg = new PCRSendRoomMsg();
                // The envelope is unmarshalled into a fresh packet for each entry, so no state
                // carries over between entries.
                sendRoomMsg.unmarshall(decodes);
                LiveMessage liveMessage = LiveMessageUtils.pCRSendRoomMsg2LiveMessage(sendRoomMsg);
                if(liveMessage != null)
                    messageList.add(liveMessage);
            }
        }
        return messageList;
    }

    /**
     * Inverse of transInnerPacket2LiveMessage. Only the inner payload is built; envelope fields
     * such as fromUid or msgUuid are not carried. msgType must match the runtime subclass, or the
     * cast throws ClassCastException. A null argument throws NullPointerException at the switch.
     */
    public static ProtoPacket transInnerMsgPacketFromLiveMsg(LiveMessage liveMessage){
        if(PatchProxy.isSupport(new Object[]{liveMessage},null,changeQuickRedirect,16067841))
            return (ProtoPacket) PatchProxy.accessDispatch(new Object[]{liveMessage},null,changeQuickRedirect,16067841);
        ProtoPacket protoPacket = null;
        // Any msgType other than 1, 2, 3 or 100 leaves protoPacket null, and null is returned.
        switch (liveMessage.msgType){
            case 1:{
                LiveTextMessage textMessage = (LiveTextMessage)liveMessage;
                PCRTextInfo pcrTextInfo = new PCRTextInfo();
                pcrTextInfo.setText(textMessage.text);
                protoPacket = pcrTextInfo;
            }break;
            case 2: {
                LiveEmotionMessage emotionMessage = (LiveEmotionMessage)liveMessage;
                PCRFaceInfo pcrFaceInfo = new PCRFaceInfo();
                pcrFaceInfo.setType(emotionMessage.type);
                pcrFaceInfo.setCategory(emotionMessage.category);
                pcrFaceInfo.setName(emotionMessage.name);
                protoPacket = pcrFaceInfo;
            }break;
            case 3: {
                LiveLikeMessage like = (LiveLikeMessage)liveMessage;
                PCRLikeInfo pcrLikeInfo = new PCRLikeInfo();
                pcrLikeInfo.setTimes(like.times);
                protoPacket = pcrLikeInfo;
            }break;
            case 100: {
                LiveCustomMessage customMessage = (LiveCustomMessage)liveMessage;
                PCRCustomInfo pcrCustomInfo = new PCRCustomInfo();
                pcrCustomInfo.setData(customMessage.data);
                protoPacket = pcrCustomInfo;
            }break;
        }
        // The app id is set only on a packet that was actually built; the null result for an
        // unknown type passes straight through.
        if(protoPacket != null)
            protoPacket.setAppId(AccountManager.getInstance().getAppId());
        return protoPacket;
    }

/**
 * A null or empty payload returns null before any unmarshalling. Each branch creates a new
 * subclass, and its constructor sets msgType to the same number as the case, so the type survives
 * a round trip through transInnerMsgPacketFromLiveMsg.
 */
public static LiveMessage transInnerPacket2LiveMessage(byte[] message,int type){
        if(PatchProxy.isSupport(new Object[]{message,type},null,changeQuickRedirect,2540451))
            return (LiveMessage) PatchProxy.accessDispatch(new Object[]{message,type},null,changeQuickRedirect,2540451);
        LiveMessage liveMessage = null;
        if(message == null || message.length <= 0)
            return liveMessage;
        // These case numbers must stay in step with the msgType values set by the subclass
        // constructors and with the switch in transInnerMsgPacketFromLiveMsg.
        switch(type){
            case 1: {
                PCRTextInfo pcrTextInfo = new PCRTextInfo();
                pcrTextInfo.unmarshall(message);
                LiveTextMessage textMessage = new LiveTextMessage();
                textMessage.text = pcrTextInfo.getText();
                liveMessage = textMessage;
            }break;
            case 2: {
                PCRFaceInfo pcrFaceInfo = new PCRFaceInfo();
                pcrFaceInfo.unmarshall(message);
                LiveEmotionMessage emotionMessage = new LiveEmotionMessage();
                emotionMessage.type = pcrFaceInfo.getType();
                emotionMessage.category = pcrFaceInfo.getCategory();
                emotionMessage.name = pcrFaceInfo.getName();
                liveMessage = emotionMessage;
            }break;
            case 3: {
                PCRLikeInfo pcrLikeInfo = new PCRLikeInfo();
                pcrLikeInfo.unmarshall(message);
                LiveLikeMessage likeMessage = new LiveLikeMessage();
                likeMessage.times = pcrLikeInfo.getTimes();
                liveMessage = likeMessage;
            }break;
            case 100: {
                PCRCustomInfo customInfo = new PCRCustomInfo();
                customInfo.unmarshall(message);
                LiveCustomMessage customMessage = new LiveCustomMessage();
                customMessage.data = customInfo.getData();
                liveMessage = customMessage;
            }break;
        }
        return liveMessage;
    }
}
