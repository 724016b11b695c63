/*
 * Decodes downstream IM protocol packets by uri and routes each one to the IMClient processor that
 * handles it. It also sends upstream transparent packets. onProto is the single entry point: it
 * switches on the uri, and each handler creates a fresh packet object, calls unmarshall on the raw
 * bytes, converts the result through MessageUtils where needed and passes it to the message,
 * session or notice processor taken from the IMClient singleton. Handlers keep no state between
 * calls; the only shared data is the static IM_URIS set. sendTransUp works in the other direction,
 * wrapping a caller's buffer with the client's app id and uid and pushing it out through the login
 * SDK.
 */
package com.sankuai.xm.im.proto;

import com.sankuai.xm.base.proto.PNotice;
import com.sankuai.xm.base.proto.PPubBoardcastMsgReq;
import com.sankuai.xm.base.proto.PPubBroadcastNotify;
import com.sankuai.xm.base.proto.cancel.PCancelMsgRes;
import com.sankuai.xm.base.proto.cancel.PIMCancelGroupMsg;
import com.sankuai.xm.base.proto.cancel.PIMCancelMsg;
import com.sankuai.xm.base.proto.cancel.PPubCancelMsg;
import com.sankuai.xm.base.proto.data.PDataSendClientRes;
import com.sankuai.xm.base.proto.data.PDataSendReq;
import com.sankuai.xm.base.proto.mrakread.PIMMarkRead;
import com.sankuai.xm.base.proto.mrakread.PIMMarkReads;
import com.sankuai.xm.base.proto.mrakread.PPubMarkRead;
import com.sankuai.xm.base.proto.mrakread.PPubMarkReads;
import com.sankuai.xm.base.proto.opposite.PIMOppositeSyncRead;
import com.sankuai.xm.base.proto.opposite.PIMOppositeSyncReadItem;
import com.sankuai.xm.base.proto.opposite.PIMOppositeSyncReadRes;
import com.sankuai.xm.base.proto.protosingal.PTransUp;
import com.sankuai.xm.base.proto.receipt.PReceiptMsgRes;
import com.sankuai.xm.base.proto.send.PIMSendGroupMsgReq;
import com.sankuai.xm.base.proto.send.PIMSendGroupMsgRes;
import com.sankuai.xm.base.proto.send.PIMSendMsgReq;
import com.sankuai.xm.base.proto.send.PIMSendMsgRes;
import com.sankuai.xm.base.proto.send.PKFSendMsgKFReq;
import com.sankuai.xm.base.proto.send.PKFSendMsgKFRes;
import com.sankuai.xm.base.proto.send.PKFSendMsgReq;
import com.sankuai.xm.base.proto.send.PKFSendMsgRes;
import com.sankuai.xm.base.proto.send.PPubSendMsgKFReq;
import com.sankuai.xm.base.proto.send.PPubSendMsgKFRes;
import com.sankuai.xm.base.proto.send.PPubSendMsgReq;
import com.sankuai.xm.base.proto.send.PPubSendMsgRes;
import com.sankuai.xm.base.proto.send.PPubSendTTReq;
import com.sankuai.xm.base.proto.send.PPubSendTTRes;
import com.sankuai.xm.base.proto.syncread.PSyncRead;
import com.sankuai.xm.base.util.CommonUtil;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectManager;
import com.sankuai.xm.im.message.bean.DataMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TTMessage;
import com.sankuai.xm.im.notice.bean.IMNotice;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.MarkRead;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMUtils;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class IMProtoHandler {

    /**
     * Built with an anonymous HashSet subclass and an instance initializer, so the set is filled
     * once, when the class loads. Each of its 39 uris has a matching case in onProto, so a uri
     * added here without a case there would only reach the "unknow uri" log.
     */
    public static final HashSet<Integer> IM_URIS = new HashSet<Integer>() {
        {
            // IM基本操作
            add(26279937); // PIMSendMsgReq 单聊消息下行
            add(26279938); // PIMSendMsgRes 单聊消息发送结果
            add(26279939); // PIMSendGroupMsgReq 群聊消息下行
            add(26279940); // PIMSendGroupMsgRes 群聊消息发送结果
            add(26279960); // PSyncRead 会话同步
            add(26279964); // PNotice 通知消息
            add(26279966); // PNotice 通知消息
            add(26279969); // PReceiptMsgRes 单聊消息已读
            add(26279970); // PReceiptMsgRes 群聊消息已读
            add(26279971); // PIMMarkRead 消息标记已读/未读
            add(26279972); // PIMMarkReads 多消息标记已读/未读
            add(26279980); // PIMOppositeSyncRead 读写扩散下行
            add(26279982); // PIMOppositeSyncReadRes 读写扩散上行结果
            add(26280237); // PIMCancelMsg 单聊消息撤回下行
            add(26280238); // PCancelMsgRes 消息撤回结果
            add(26280239); // PIMCancelGroupMsg 群聊消息撤回下行
            add(26280240); // PCancelMsgRes 消息撤回结果

            // 公众号相关协议
            add(26869761); // PPubSendMsgReq 用户收到公众号的消息
            add(26869762); // PPubSendMsgRes 用户发消息给公众号的结果
            add(26869769); // PPubSendTTReq 用户收到公众号发送TT消息
            add(26869770); // PPubSendTTRes 公众号发送TT消息结果
            add(26869773); // PPubBoardcastMsgReq 公众号发给全体关注用户的消息
            add(26869775); // PPubBroadcastNotify 公众号发给全体关注用户的消息通知
            add(26869777); // PPubSendMsgKFReq 服务号接收客服用户消息
            add(26869778); // PPubSendMsgKFRes 服务号客服消息发送结果
            add(26869803); // PSyncRead 会话同步
            add(26869807); // PPubMarkRead 公众号消息标记已读/未读
            add(26869808); // PPubMarkReads 多公众号消息标记已读/未读
            add(26869809); // PPubCancelMsg 公众号消息撤回下行
            add(26869810); // PCancelMsgRes 公众号消息撤回结果

            // 客服相关协议
            add(27197441); // PKFSendMsgReq 收到客服消息
            add(27197442); // PKFSendMsgRes 客服消息发送结果
            add(27197443); // PSyncRead 会话同步
            add(27197446); // PKFSendMsgKFReq 收到客服端消息
            add(27197447); // PKFSendMsgKFRes 客服端消息发送结果
            add(27197448); // PSyncRead 会话同步
            add(27197449); // PNotice 通知消息

            // 自定义消息相关协议
            add(72155137); // PDataSendReq 自定义消息下行
            add(72155147); // PDataSendClientRes 自定义消息发送结果
        }
    };

    /**
     * Entry point for one raw packet, where uri selects both the packet class used to decode the
     * bytes and the handler that receives the result. Several uris share a handler when their
     * payload layout is the same, for example four sync-read uris and three cancel-result uris.
     */
    public void onProto(int uri, byte[] bytes) {
        // The try covers both decoding and dispatch. An exception from unmarshall or from any
        // processor is logged with its uri and message and then dropped, so a bad packet never
        // reaches the caller.
        try {
            switch (uri) {
                case 26279937:
                    onReceiveIMMessage(bytes);
                    break;
                case 26279938:
                    onIMSendMsgRes(bytes);
                    break;
                case 26279939:
                    onReceiveIMGroupMessage(bytes);
                    break;
                case 26279940:
                    onIMSendGroupMsgRes(bytes);
                    break;
                // The same PSyncRead layout arrives on the IM, public-account and customer-service
                // uri ranges, and all four are handled alike.
                case 26279960:
                case 26869803:
                case 27197443:
                case 27197448:
                    onSyncRead(bytes);
                    break;
                // Notices from the IM and customer-service ranges share the PNotice layout and the
                // same notice processor.
                case 26279964:
                case 26279966:
                case 27197449:
                    onNotice(bytes);
                    break;
                case 26279969:
                    onReceiptMsgRead(bytes);
                    break;
                case 26279970:
                    onIMGroupReceiptMsgRead(bytes);
                    break;
                case 26279971:
                    onIMMarkReadOrUnread(bytes);
                    break;
                case 26279972:
                    onIMMarkReads(bytes);
                    break;
                case 26279980:
                    onIMReceiveOpposite(bytes);
                    break;
                case 26279982:
                    onIMSendOppositeRes(bytes);
                    break;
                case 26280237:
                    onIMReceiveCancelMsg(bytes);
                    break;
                case 26280239:
                    onIMReceiveCancelGroupMsg(bytes);
                    break;
                // Cancel results for single, group and public-account cancels all decode as
                // PCancelMsgRes and only report the result code and message uuid.
                case 26280238:
                case 26280240:
                case 26869810:
                    onCancelMsgRes(bytes);
                    break;
                case 26869761:
                    onPubReceivePubMessage(bytes);
                    break;
                case 26869762:
                    onPubSendMsgRes(bytes);
                    break;
                case 26869807:
                    onPubMarkRead(bytes);
                    break;
                case 26869808:
                    onPubMarkReads(bytes);
                    break;
                case 26869809:
                    onReceiveCancelMessage(bytes);
                    break;
                case 26869777:
                    onPubReceiveKFMessage(bytes);
                    break;
                case 26869778:
                    onPubSendKFMsgRes(bytes);
                    break;
                case 26869769:
                    onReceiveTTMessage(bytes);
                    break;
                case 26869770:
                    onSendTTRes(bytes);
                    break;
                case 27197446:
                    onKFBReceiveMessage(bytes);
                    break;
                case 27197447:
                    onKFBSendMsgRes(bytes);
                    break;
                case 27197441:
                    onKFCReceiveMessage(bytes);
                    break;
                case 27197442:
                    onKFCSendMsgRes(bytes);
                    break;

                case 26869773:
                    onPubReceiveBCMessage(bytes);
                    break;
                case 26869775:
                    onPubReceiveBCNotify(bytes);
                    break;
                case 72155137:
                    onReceiveDataMsg(bytes);
                    break;
                case 72155147:
                    onDataSendMsgRes(bytes);
                    break;
                // Reached only for a uri with no case here. The packet is logged and ignored
                // rather than rejected.
                default:
                    IMLog.e("IMProtoHandler.onProto, unknow uri=" + uri);
                    break;
            }
        } catch (Exception ex) {
            IMLog.e("IMProtoHandler.onProto, uri=" + uri + ", ex=" + ex.getMessage());
        }
    }

    /**
     * Single-chat message received: the request is decoded and converted to an IMMessage, then
     * handed to the message processor.
     */
    private void onReceiveIMMessage(byte[] bytes) {
        PIMSendMsgReq req = new PIMSendMsgReq();
        req.unmarshall(bytes);
        IMMessage msg = MessageUtils.protoToIMMessage(req);
        IMClient.getInstance().getMessageProcessor().onReceiveMessage(msg);
        // The CRC32 trace is written after dispatch and only when conversion produced a message.
        // It is computed over the whole raw packet, and its category number (1 here, 2 for group,
        // 3 for public-account ones) identifies which receive path logged it.
        if (msg != null) {
            IMLog.i("IMProtoHandler::onReceiveIMMessage, CRC32 check : uuid = " + msg.getMsgUuid()
                    + ", category = 1, crc32 = " + CommonUtil.calculateMsgCRC32(bytes));
        }
    }

    /**
     * Same flow as onReceiveIMMessage but decoded as a group request, and traced with category 2.
     */
    private void onReceiveIMGroupMessage(byte[] bytes) {
        PIMSendGroupMsgReq req = new PIMSendGroupMsgReq();
        req.unmarshall(bytes);
        IMMessage msg = MessageUtils.protoToIMMessage(req);
        IMClient.getInstance().getMessageProcessor().onReceiveMessage(msg);
        if (msg != null) {
            IMLog.i("IMProtoHandler::onReceiveIMMessage, CRC32 check : uuid = " + msg.getMsgUuid()
                    + ", category = 2, crc32 = " + CommonUtil.calculateMsgCRC32(bytes));
        }
    }

    /**
     * Public-account customer-service message. It shares category 3 in the CRC trace with ordinary
     * public-account messages.
     */
    private void onPubReceiveKFMessage(byte[] bytes) {
        PPubSendMsgKFReq req = new PPubSendMsgKFReq();
        req.unmarshall(bytes);
        IMMessage msg = MessageUtils.protoToIMMessage(req);
        IMClient.getInstance().getMessageProcessor().onReceiveMessage(msg);
        if (msg != null) {
            IMLog.i("IMProtoHandler::onReceiveIMMessage, CRC32 check : uuid = " + msg.getMsgUuid()
                    + ", category = 3, crc32 = " + CommonUtil.calculateMsgCRC32(bytes));
        }
    }

    private void onPubReceivePubMessage(byte[] bytes) {
        PPubSendMsgReq req = new PPubSendMsgReq();
        req.unmarshall(bytes);
        IMMessage msg = MessageUtils.protoToIMMessage(req);
        IMClient.getInstance().getMessageProcessor().onReceiveMessage(msg);
        if (msg != null) {
            IMLog.i("IMProtoHandler::onReceiveIMMessage, CRC32 check : uuid = " + msg.getMsgUuid()
                    + ", category = 3, crc32 = " + CommonUtil.calculateMsgCRC32(bytes));
        }
    }

    /**
     * TT messages get their own converter and go to notifyReceiveTTMessage, not onReceiveMessage,
     * so they skip the normal receive path.
     */
    private void onReceiveTTMessage(byte[] bytes) {
        PPubSendTTReq req = new PPubSendTTReq();
        req.unmarshall(bytes);
        TTMessage msg = MessageUtils.protoToTTMessage(req);
        IMClient.getInstance().getMessageProcessor().notifyReceiveTTMessage(msg);
    }

    /**
     * Broadcast messages to all followers are converted and received like ordinary messages, but
     * no CRC trace is logged for them.
     */
    private void onPubReceiveBCMessage(byte[] bytes) {
        PPubBoardcastMsgReq req = new PPubBoardcastMsgReq();
        req.unmarshall(bytes);
        IMMessage msg = MessageUtils.protoToIMMessage(req);
        IMClient.getInstance().getMessageProcessor().onReceiveMessage(msg);
    }

    /**
     * A broadcast notify carries no message body. Only the target app id, message id and sender
     * uid are passed on, for the processor to act on.
     */
    private void onPubReceiveBCNotify(byte[] bytes) {
        PPubBroadcastNotify req = new PPubBroadcastNotify();
        req.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onReceiveBCNotify(req.getToAppId(),
                req.getMsgId(), req.getFromUid());
    }

    /**
     * Messages for the customer-service agent side go to onReceiveKFBMessage. The customer side,
     * in onKFCReceiveMessage, uses the generic onReceiveMessage.
     */
    private void onKFBReceiveMessage(byte[] bytes) {
        PKFSendMsgKFReq req = new PKFSendMsgKFReq();
        req.unmarshall(bytes);
        IMMessage msg = MessageUtils.protoToIMMessage(req);
        IMClient.getInstance().getMessageProcessor().onReceiveKFBMessage(msg);
    }

    private void onKFCReceiveMessage(byte[] bytes) {
        PKFSendMsgReq req = new PKFSendMsgReq();
        req.unmarshall(bytes);
        IMMessage msg = MessageUtils.protoToIMMessage(req);
        IMClient.getInstance().getMessageProcessor().onReceiveMessage(msg);
    }

    /**
     * The data-message controller takes a list, so the single decoded message is wrapped with
     * IMUtils.asList and passed with the flag false.
     */
    private void onReceiveDataMsg(byte[] bytes) {
        PDataSendReq req = new PDataSendReq();
        req.unmarshall(bytes);
        DataMessage msg = MessageUtils.protoToDataMessage(req);
        IMClient.getInstance().getMessageProcessor().getDataMsgController().onReceiveDataMsg(IMUtils.asList(msg), false);
    }

    /**
     * Send results all report through onSendMessageResult: the result code, the client uuid used
     * to match the pending message, the server msg id and cts, then a seq id, a cluster id and a
     * trailing number. Single chat has no seq or cluster id, so 0L and 0 are passed, and the
     * trailing 1 matches the category this class logs for single-chat receipts.
     */
    private void onIMSendMsgRes(byte[] bytes) {
        PIMSendMsgRes res = new PIMSendMsgRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onSendMessageResult(res.getRescode(), res.getMsgUuid(), res.getMsgId(),
                res.getCts(), 0L, 0, 1);
    }

    /**
     * Only the group result fills the seq id and cluster id from the response. Its trailing value
     * is 2.
     */
    private void onIMSendGroupMsgRes(byte[] bytes) {
        PIMSendGroupMsgRes res = new PIMSendGroupMsgRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onSendMessageResult(res.getRescode(), res.getMsgUuid(), res.getMsgId(),
                res.getCts(), res.getSeqId(), res.getClusterId(), 2);
    }

    /**
     * Public-account customer-service results and plain public-account results below both pass 3,
     * so the processor cannot tell them apart by this value.
     */
    private void onPubSendKFMsgRes(byte[] bytes) {
        PPubSendMsgKFRes res = new PPubSendMsgKFRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onSendMessageResult(res.getRescode(), res.getMsgUuid(), res.getMsgId(),
                res.getCts(), 0L, 0, 3);
    }

    private void onPubSendMsgRes(byte[] bytes) {
        PPubSendMsgRes res = new PPubSendMsgRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onSendMessageResult(res.getRescode(), res.getMsgUuid(), res.getMsgId(),
                res.getCts(), 0L, 0, 3);
    }

    /**
     * TT results carry no seq or cluster fields and use a separate callback with only code, uuid,
     * msg id and cts.
     */
    private void onSendTTRes(byte[] bytes) {
        PPubSendTTRes res = new PPubSendTTRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onSendTTMessageResult(res.getRescode(), res.getMsgUuid(), res.getMsgId(),
                res.getCts());
    }

    /**
     * Agent-side customer-service results pass 4, and customer-side results in onKFCSendMsgRes
     * pass 5.
     */
    private void onKFBSendMsgRes(byte[] bytes) {
        PKFSendMsgKFRes res = new PKFSendMsgKFRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onSendMessageResult(res.getRescode(), res.getMsgUuid(), res.getMsgId(),
                res.getCts(), 0L, 0, 4);
    }

    private void onKFCSendMsgRes(byte[] bytes) {
        PKFSendMsgRes res = new PKFSendMsgRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onSendMessageResult(res.getRescode(), res.getMsgUuid(), res.getMsgId(),
                res.getCts(), 0L, 0, 5);
    }

    /**
     * The data-message response uses differently named getters (getResCode, getMessageUuid), and
     * it reports through onSendDataMessageResult.
     */
    private void onDataSendMsgRes(byte[] bytes) {
        PDataSendClientRes res = new PDataSendClientRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onSendDataMessageResult(res.getResCode(), res.getMessageUuid(), res.getMessageId(), res.getCts());
    }

    /**
     * The whole decoded response object goes to the opposite controller, which reads its fields
     * there.
     */
    private void onIMSendOppositeRes(byte[] bytes) {
        PIMOppositeSyncReadRes res = new PIMOppositeSyncReadRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().getOppositeController().onSendOppositeRes(res);
    }

    /**
     * The packet holds a batch of nested, separately encoded items. Each item is unmarshalled on
     * its own and dispatched one call at a time.
     */
    private void onIMReceiveOpposite(byte[] bytes) {
        PIMOppositeSyncRead item = new PIMOppositeSyncRead();
        item.unmarshall(bytes);

        byte[][] readItems = item.getSyncReadItems();
        // A null or empty batch sends nothing, and a null entry is skipped, so the remaining items
        // are still delivered.
        if (readItems != null && readItems.length > 0) {
            for (byte[] readItem : readItems) {
                if (readItem == null) {
                    continue;
                }
                PIMOppositeSyncReadItem opposite = new PIMOppositeSyncReadItem();
                opposite.unmarshall(readItem);
                IMClient.getInstance().getMessageProcessor().getOppositeController().onReceiveOpposite(opposite);
            }
        }
    }

    /**
     * Single, group and public-account cancel notices each decode with their own packet class.
     * After conversion to IMMessage they share one onReceiveCancelMessage callback.
     */
    private void onIMReceiveCancelMsg(byte[] bytes) {
        PIMCancelMsg msg = new PIMCancelMsg();
        msg.unmarshall(bytes);
        IMMessage message = MessageUtils.protoToIMMessage(msg);
        IMClient.getInstance().getMessageProcessor().onReceiveCancelMessage(message);
    }

    private void onIMReceiveCancelGroupMsg(byte[] bytes) {
        PIMCancelGroupMsg msg = new PIMCancelGroupMsg();
        msg.unmarshall(bytes);
        IMMessage message = MessageUtils.protoToIMMessage(msg);
        IMClient.getInstance().getMessageProcessor().onReceiveCancelMessage(message);
    }

    private void onReceiveCancelMessage(byte[] bytes) {
        PPubCancelMsg msg = new PPubCancelMsg();
        msg.unmarshall(bytes);
        IMMessage message = MessageUtils.protoToIMMessage(msg);
        IMClient.getInstance().getMessageProcessor().onReceiveCancelMessage(message);
    }

    private void onCancelMsgRes(byte[] bytes) {
        PCancelMsgRes res = new PCancelMsgRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onCancelMessageResult(res.getRescode(), res.getMsgUuid());
    }

    /**
     * Notices are converted to IMNotice and go to the notice processor, not the message processor.
     */
    private void onNotice(byte[] bytes) {
        PNotice item = new PNotice();
        item.unmarshall(bytes);
        IMNotice notice = MessageUtils.protoToNotice(item);
        IMClient.getInstance().getNoticeProcessor().onReceiveNotice(notice);
    }

    /**
     * Read receipts for single and group chat share the PReceiptMsgRes layout. The last argument,
     * 1 here and 2 in onIMGroupReceiptMsgRead, matches the uri the receipt came in on: single-chat
     * 26279969 or group 26279970.
     */
    public void onReceiptMsgRead(byte[] bytes) {
        PReceiptMsgRes res = new PReceiptMsgRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().getReceiptController().
                onReceiveReceiptReadMessage(
                        res.getMsgId(),
                        res.getMsgUuid(),
                        res.getFromUid(),
                        1);
    }

    private void onIMGroupReceiptMsgRead(byte[] bytes) {
        PReceiptMsgRes res = new PReceiptMsgRes();
        res.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().getReceiptController().
                onReceiveReceiptReadMessage(
                        res.getMsgId(),
                        res.getMsgUuid(),
                        res.getFromUid(),
                        2);
    }

    /**
     * The decoded sync packet is passed whole to onSyncServerRead, whichever of the four uris
     * delivered it.
     */
    private void onSyncRead(byte[] bytes) {
        PSyncRead sync = new PSyncRead();
        sync.unmarshall(bytes);
        IMClient.getInstance().getMessageProcessor().onSyncServerRead(sync);
    }

    /**
     * A single mark-read is still wrapped in a one-element list, because notifySessionMarkRead
     * takes a list. IM sessions are built with 0L in the second slot and the chat type taken from
     * the packet.
     */
    private void onIMMarkReadOrUnread(byte[] bytes) {
        PIMMarkRead markRead = new PIMMarkRead();
        markRead.unmarshall(bytes);
        MarkRead mr = new MarkRead();
        mr.setSessionId(SessionId.obtain(markRead.getChatId(), 0L, markRead.getChatType(), markRead.getChatAppId(),
                (short) 0));
        mr.setOpt(markRead.getOpt());
        List<MarkRead> list = new ArrayList<>();
        list.add(mr);
        IMClient.getInstance().getSessionProcessor().notifySessionMarkRead(list);
    }

    /**
     * All entries are collected first and then delivered in one notify call. Unlike
     * onIMReceiveOpposite, there is no null check: a null array or entry throws, onProto logs it,
     * and nothing from that packet is delivered, including entries already parsed.
     */
    private void onIMMarkReads(byte[] bytes) {
        PIMMarkReads markReads = new PIMMarkReads();
        markReads.unmarshall(bytes);
        byte[][] readArray = markReads.getMarkReads();
        List<MarkRead> list = new ArrayList<>();

        for (byte[] readItem : readArray) {
            PIMMarkRead markRead = new PIMMarkRead();
            markRead.unmarshall(readItem);
            MarkRead mr = new MarkRead();
            mr.setSessionId(SessionId.obtain(markRead.getChatId(), 0L, markRead.getChatType(), markRead.getChatAppId(),
                    (short) 0));
            mr.setOpt(markRead.getOpt());
            list.add(mr);
        }

        IMClient.getInstance().getSessionProcessor().notifySessionMarkRead(list);
    }

    /**
     * Public-account sessions put the peer uid in the second slot and use the fixed chat type 3
     * rather than a type read from the packet.
     */
    private void onPubMarkRead(byte[] bytes) {
        PPubMarkRead markRead = new PPubMarkRead();
        markRead.unmarshall(bytes);
        MarkRead mr = new MarkRead();
        mr.setSessionId(SessionId.obtain(markRead.getChatId(), markRead.getPeerUid(), 3,
                markRead.getAppid(), (short) 0));
        mr.setOpt(markRead.getOpt());
        List<MarkRead> list = new ArrayList<>();
        list.add(mr);
        IMClient.getInstance().getSessionProcessor().notifySessionMarkRead(list);
    }

    /**
     * Batch version of onPubMarkRead with the same collect-then-notify order. It has the same lack
     * of null handling as onIMMarkReads.
     */
    private void onPubMarkReads(byte[] bytes) {
        PPubMarkReads markReads = new PPubMarkReads();
        markReads.unmarshall(bytes);
        byte[][] readArray = markReads.getMarkReads();
        List<MarkRead> list = new ArrayList<>();

        for (byte[] readItem : readArray) {
            PPubMarkRead markRead = new PPubMarkRead();
            markRead.unmarshall(readItem);
            MarkRead mr = new MarkRead();
            mr.setSessionId(SessionId.obtain(markRead.getChatId(), markRead.getPeerUid(), 3,
                    markRead.getAppid(), (short) 0));
            mr.setOpt(markRead.getOpt());
            list.add(mr);
        }

        IMClient.getInstance().getSessionProcessor().notifySessionMarkRead(list);
    }

    /**
     * Builds a transparent upstream packet for service id svid with the current app id and uid
     * from IMClient. The packet is built before the connection check, so with no connect manager
     * or login SDK the call only logs and returns, and buf is not sent or queued.
     */
    public static void sendTransUp(short svid, byte[] buf) {
        PTransUp transUp = new PTransUp();
        transUp.setAppId(IMClient.getInstance().getAppId());
        transUp.setSvid(svid);
        transUp.setUid(IMClient.getInstance().getUid());
        transUp.setBuf(buf);
        ConnectManager connectManager = IMClient.getInstance().getConnectManager();
        if (connectManager == null || connectManager.getLoginSDK() == null) {
            IMLog.e("LoginSDK is null");
            return;
        }
        connectManager.getLoginSDK().send(transUp.marshall());
    }
}
