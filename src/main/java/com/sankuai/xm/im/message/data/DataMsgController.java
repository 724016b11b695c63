/*
 * Translates between the IM layer's DataMessage and TTMessage beans and the coredata protocol
 * beans of the same names, in both directions. On the send side, the caller's callback is stored
 * in the shared MessageProcessor, the bean is converted to protocol form and handed to IMData. The
 * outcome later arrives at onSendMsgResult, which takes the callback back out by message UUID,
 * writes the server's id and timestamps onto the message and reports success or failure. On the
 * receive side, lists of protocol messages are converted one at a time and broadcast to listeners
 * obtained from ListenerService.
 */
package com.sankuai.xm.im.message.data;

import com.sankuai.xm.IMData;
import com.sankuai.xm.base.service.ListenerService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.coredata.bean.DataMessage;
import com.sankuai.xm.coredata.bean.TTMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.MessageProcessor;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMUtils;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.List;

@Deprecated
public class DataMsgController {

    /**
     * Shared store that links each send to its later result; callbacks added here at send time are
     * removed again by message UUID in onSendMsgResult.
     */
    @SuppressWarnings("CanBeFinal")
    public MessageProcessor mProcessor;

    public DataMsgController(MessageProcessor processor) {
        mProcessor = processor;
    }

    /**
     * With a null callback nothing is registered, so the later send result finds no holder and is
     * dropped. Otherwise the callback is stored first and then told status 3 for this message.
     */
    private void handleSendMessageCallback(IMMessage imMessage, final IMClient.SendMessageCallback callback) {
        if(callback != null) {
            mProcessor.addSendCallback(imMessage, callback);
            callback.onStatusChanged(imMessage, 3);
        }
    }

    /**
     * Copies only channel, client timestamp, payload, id, UUID and type; no sender or receiver
     * fields are carried in the outgoing protocol bean.
     */
    public static DataMessage imMessageToDataProto(com.sankuai.xm.im.message.bean.DataMessage imMessage) {
        DataMessage dataMessage = new DataMessage();
        dataMessage.setChannel(imMessage.getChannel());
        dataMessage.setCts(imMessage.getCts());
        dataMessage.setData(imMessage.getMessage());
        dataMessage.setMsgId(imMessage.getMsgId());
        dataMessage.setMsgUuid(imMessage.getMsgUuid());
        dataMessage.setType(imMessage.getType());
        return dataMessage;
    }

    /**
     * Unlike the received direction, sender and receiver uid and app id are copied as given, along
     * with push type and retry count.
     */
    public static TTMessage imMessageToTTProto(com.sankuai.xm.im.message.bean.TTMessage ttMessage) {
        TTMessage proto = new TTMessage();
        proto.setCts(ttMessage.getCts());
        proto.setData(ttMessage.getData());
        proto.setMsgId(ttMessage.getMsgId());
        proto.setMsgUuid(ttMessage.getMsgUuid());
        proto.setPushType(ttMessage.getPushType());
        proto.setRetries(ttMessage.getRetries());
        proto.setToAppId(ttMessage.getToAppId());
        proto.setToUid(ttMessage.getToUid());
        proto.setFromUid(ttMessage.getFromUid());
        proto.setFromAppId(ttMessage.getFromAppId());
        return proto;
    }

    /**
     * The same bean instance is passed to each ReceiveTTMessageListener.
     */
    private void notifyReceiveTTMessage(final com.sankuai.xm.im.message.bean.TTMessage message) {
        ServiceManager.getService(ListenerService.class)
                .notifier(IMClient.ReceiveTTMessageListener.class)
                .notifyListeners(new CollectionUtils.EachCallback<IMClient.ReceiveTTMessageListener>() {
                    @Override
                    public boolean run(IMClient.ReceiveTTMessageListener listener) {
                        listener.onReceivedTTMessage(message);
                        return false;
                    }
                });
    }

    /**
     * The server stamp is derived from the message id, so setMsgId must run before setSts; UUID
     * and client timestamp are not copied from the protocol bean.
     */
    private static com.sankuai.xm.im.message.bean.DataMessage protoToRecvDataMessage(DataMessage info) {
        com.sankuai.xm.im.message.bean.DataMessage dataMessage = new com.sankuai.xm.im.message.bean.DataMessage();
        dataMessage.setMessage(info.getData());
        dataMessage.setMsgType(-2);
        dataMessage.setType(info.getType());
        dataMessage.setMsgId(info.getMsgId());
        dataMessage.setSts(MessageUtils.msgIdToStamp(dataMessage.getMsgId()));
        dataMessage.setChannel(info.getChannel());
        return dataMessage;
    }

    /**
     * The chat id is set to the sender's uid and the receiver to the current client uid, while
     * peer uid, peer app id, channel and file status are forced to zero. As with data messages,
     * sts depends on msgId having been set first.
     */
    private static com.sankuai.xm.im.message.bean.TTMessage protoToRecvTTMessage(TTMessage info) {
        com.sankuai.xm.im.message.bean.TTMessage ttMessage = new com.sankuai.xm.im.message.bean.TTMessage();
        ttMessage.setMsgUuid(info.getMsgUuid());
        ttMessage.setMsgId(info.getMsgId());
        ttMessage.setData(info.getData());
        ttMessage.setCategory(3);
        ttMessage.setPubCategory(6);
        ttMessage.setFromUid(info.getFromUid());
        ttMessage.setToUid(IMClient.getInstance().getUid());
        ttMessage.setChatId(info.getFromUid());
        ttMessage.setPeerAppId((short) 0);
        ttMessage.setDirection(2);
        ttMessage.setMsgStatus(7);
        ttMessage.setPeerUid(0L);
        ttMessage.setCts(info.getCts());
        ttMessage.setFromAppId(info.getFromAppId());
        ttMessage.setToAppId(info.getToAppId());
        ttMessage.setFileStatus(0);
        ttMessage.setSts(MessageUtils.msgIdToStamp(ttMessage.getMsgId()));
        ttMessage.setChannel((short) 0);
        ttMessage.setPushType(info.getPushType());
        return ttMessage;
    }

    /**
     * Each listener receives a one-element list, so a batch of n messages produces n separate
     * onReceived calls per listener.
     */
    public void notifyReceiveDataMsg(final com.sankuai.xm.im.message.bean.DataMessage dataMsg, final boolean isOffline) {
        ServiceManager.getService(ListenerService.class)
                .notifier(IMClient.OnReceiveDataMsgListener.class)
                .notifyListeners(new CollectionUtils.EachCallback<IMClient.OnReceiveDataMsgListener>() {
                    @Override
                    public boolean run(IMClient.OnReceiveDataMsgListener listener) {
                        listener.onReceived(IMUtils.asList(dataMsg), isOffline);
                        return false;
                    }
                });
    }

    /**
     * A null or empty list returns without notifying anyone; otherwise messages are dispatched in
     * list order, each with the same offline flag.
     */
    public void onReceiveDataMessage(final List<DataMessage> list, boolean isOffline) {
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        for (DataMessage message : list) {
            com.sankuai.xm.im.message.bean.DataMessage imMessage = protoToRecvDataMessage(message);
            notifyReceiveDataMsg(imMessage, isOffline);
        }
    }

    public void onReceiveTTMessage(final List<TTMessage> list) {
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        for (TTMessage message : list) {
            com.sankuai.xm.im.message.bean.TTMessage imMessage = protoToRecvTTMessage(message);
            notifyReceiveTTMessage(imMessage);
        }
    }

    /**
     * The holder is removed as it is read, so a second result for the same UUID, or one for a send
     * made without a callback, finds nothing and is ignored.
     */
    public void onSendMsgResult(int code, String msgUuid, long msgId, long cts) {
        MessageProcessor.SendMessageCallbackHolder holder = mProcessor.removeSendCallback(msgUuid);
        if(holder != null) {
            IMMessage imMessage = holder.getMessage();
            imMessage.setCts(cts);
            imMessage.setMsgId(msgId);
            // Example: code 0 gives status 5 and onSuccess, while code 7 gives status 4, a log
            // line and onFailure with 7. The error code is stored even on success, as 0.
            imMessage.setMsgStatus(code == 0 ? 5 : 4);
            imMessage.setSts(MessageUtils.msgIdToStamp(msgId));
            imMessage.setErrorCode(code);
            IMClient.SendMessageCallback callback = holder.getCallback();
            if(callback != null) {
                if(code == 0) {
                    callback.onSuccess(imMessage);
                } else {
                    IMLog.e("DataMsgController::onSendMessageResult, code = " + code);
                    callback.onFailure(imMessage, code);
                }
            }

        }
    }

    /**
     * The callback is registered before IMData is called so that even an immediate result can find
     * it; IMData's return value is passed back unchanged.
     */
    public int sendDataMessage(com.sankuai.xm.im.message.bean.DataMessage message, IMClient.SendMessageCallback callback) {
        handleSendMessageCallback(message, callback);
        return IMData.getInstance().sendDataMessage(imMessageToDataProto(message));
    }

    public int sendTTMessage(com.sankuai.xm.im.message.bean.TTMessage message, IMClient.SendMessageCallback callback) {
        handleSendMessageCallback(message, callback);
        return IMData.getInstance().sendTTMessage(imMessageToTTProto(message));
    }

    /**
     * The ack uses the same conversion as sending, so it carries the same six fields as an
     * outgoing data message.
     */
    public void sendDataMsgAck(com.sankuai.xm.im.message.bean.DataMessage message) {
        IMData.getInstance().sendDataMessageAck(imMessageToDataProto(message));
    }
}
