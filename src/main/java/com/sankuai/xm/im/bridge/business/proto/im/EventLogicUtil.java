/*
 * Turns IM SDK callbacks into JSON events and hands each one to an IProtoEventResult to publish.
 * Each public factory method takes one IProtoEventResult and returns an anonymous listener that
 * captures it. Each callback that reports something converts its arguments into a JSONObject,
 * either through a map passed to publish or with ProtoUtil converters. Callbacks wrap their work
 * in try/catch on Throwable and log failures through BridgeLog, so a conversion or publish error
 * ends in a log line and does not propagate into the code that invoked the callback. Numeric
 * status fields encode which callback fired, and their meaning differs from listener to listener.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import android.media.MediaPlayer;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.callback.OnEventListener;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IRecordListener;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.api.MsgAdditionService;
import com.sankuai.xm.im.message.bean.DataMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.MsgAddition;
import com.sankuai.xm.im.message.bean.SyncRead;
import com.sankuai.xm.im.message.opposite.GroupOppositeController;
import com.sankuai.xm.im.message.opposite.OppositeController;
import com.sankuai.xm.im.message.opposite.PubOppositeController;
import com.sankuai.xm.im.notice.bean.IMNotice;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.session.listener.SessionExtensionEvent;
import com.sankuai.xm.im.transfer.download.DownloadOperationListener;
import com.sankuai.xm.login.AccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static helpers and has no fields, so the only per-listener state is the
 * IProtoEventResult each returned listener captures.
 */
public class EventLogicUtil {

    /*
        Data messages are published through the same path as regular messages.
     */
    private static void onReceiveDataMessages(IProtoEventResult result, List<DataMessage> messages) {
        // An empty batch stops here, before any copy is made, so this path never hands
        // onReceiveMessages an empty list.
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }

        // The copy is needed because Java generics are invariant: a List<DataMessage> cannot be
        // passed where a List<IMMessage> is expected, but addAll into a List<IMMessage> accepts
        // the DataMessage elements.
        List<IMMessage> msgs = new ArrayList<>();
        msgs.addAll(messages);

        onReceiveMessages(result, msgs);
    }

    /**
     * Serialises a batch into one event of the form {"messages": [...]}, publishes it, and logs
     * how long the publish call took. Both onReceiveDataMessages and the receiveMessage listener
     * end up here, so data messages and chat messages reach the receiver in the same shape.
     */
    private static void onReceiveMessages(IProtoEventResult result, List<IMMessage> messages) {
        try {
            // Empty batches are logged and dropped, so this method never publishes an empty
            // messages array.
            if (CollectionUtils.isEmpty(messages)) {
                BridgeLog.i("onReceiveMessages, messages is null");
                return;
            }
            JSONObject json = new JSONObject();
            // A new ArrayList is passed to the converter, so it works on its own list and not on
            // the list the SDK passed in.
            json.put("messages", ProtoUtil.messagesToProto(new ArrayList<>(messages)));
            BridgeLog.i("onReceiveMessages, messages: %d", CollectionUtils.getSize(messages));
            // The next log line reports the wall-clock difference around publish; for example, a
            // publish that starts at 1000 ms and returns at 1012 ms logs a cost of 12.
            long lastTime = System.currentTimeMillis();
            result.publish(json);
            BridgeLog.i("onReceiveMessages, messages publish time cost: %s ", System.currentTimeMillis() - lastTime);
        } catch (Throwable e) {
            BridgeLog.e("onReceiveMessages exception:" + e);
        }
    }

    /**
     * Publishes {"sessions": [...], "isDeleted": flag}. sessionsChange passes false for changed
     * sessions and true for deleted ones, so one event shape carries both cases. There is no empty
     * check here, unlike onReceiveMessages, so an empty list is still passed to the converter and
     * published.
     */
    public static void onSessionChangedEvent(IProtoEventResult result, List<Session> sessions, boolean isDeleted) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessions", ProtoUtil.sessionsToProto(sessions));
            json.put("isDeleted", isDeleted);
            result.publish(json);
        } catch (Throwable e) {
            BridgeLog.e("onSessionChangedEvent exception:" + e);
        }
    }

    /**
     * Shared publish path for the map-based events below. A null or empty map is skipped without
     * logging. Otherwise the map's entries become the top-level keys of the published JSONObject.
     */
    public static void publish(IProtoEventResult result, Map<String, Object> map) {
        try {
            if (map != null && map.size() > 0) {
                // The JSONObject(Map) constructor copies the entries when it is built, so the map
                // and the published object are separate from this point on.
                JSONObject json = new JSONObject(map);
                result.publish(json);
            }
        } catch (Throwable e) {
            BridgeLog.e("publish exception:" + e);
        }
    }

    /**
     * Wraps one message in a one-element array under "messages", the key onReceiveMessages also
     * uses. A status update for one message therefore has the same shape as a received batch of
     * size one.
     */
    private static void publishMessageStatusChange(IProtoEventResult result, IMMessage message) {
        try {
            JSONObject json = new JSONObject();
            JSONObject proto = ProtoUtil.messageToProto(message);
            JSONArray protoArray = new JSONArray();
            protoArray.put(proto);
            json.put("messages", protoArray);
            result.publish(json);
        } catch (Throwable e) {
            BridgeLog.e("publishMessageStatusChange exception:" + e);
        }
    }

    /**
     * Maps playback callbacks to a status code: 1 when prepared, 2 on completion and 3 on error.
     * No other fields are sent.
     */
    public static IAudioPlayListener audioPlay(IProtoEventResult iLogicPublish) {
        return new IAudioPlayListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Here the try only guards building the map, because publish catches its own
                // failures.
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 1);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("audioPlay::onPrepared exception:" + e);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 2);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("audioPlay::onCompletion exception:" + e);
                }
            }

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 3);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("audioPlay::onError exception:" + e);
                }
                // false is returned whether or not the publish succeeded; the status-3 event is
                // the only report of the error that this listener makes.
                return false;
            }
        };
    }

    /**
     * Recording callbacks share one status field: 1 on start, 2 on a finish with a file, 3 on
     * error and 4 on a finish whose file is null. The start and error events also carry the path
     * string.
     */
    public static IRecordListener audioRecord(IProtoEventResult iLogicPublish) {
        return new IRecordListener() {
            @Override
            public void onError(String filePath) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    // Status 3 means an error here as it does in audioPlay, so the error code
                    // matches across play and record events.
                    map.put("status", 3);
                    map.put("filePath", filePath);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("audioRecord::onError exception:" + e);
                }
            }

            @Override
            public void onFinish(long duration, long size, File file) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    // A null file is reported as status 4 with an empty path instead of status 2.
                    // For example, onFinish(3000, 48000, null) publishes status 4, filePath "",
                    // duration 3000 and size 48000.
                    map.put("status", (file == null) ? 4 : 2);
                    map.put("filePath", file == null ? "" : file);
                    map.put("duration", duration);
                    map.put("size", size);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("audioRecord::onFinish exception:" + e);
                }
            }

            @Override
            public void onStart(String filePath) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 1);
                    map.put("filePath", filePath);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("audioRecord::onStart exception:" + e);
                }
            }
        };
    }

    /**
     * Reports message sync as syncStatus 1 at start and 2 at completion; the needBlock flag is not
     * forwarded.
     */
    public static IMClient.SyncMessageListener dataSyncStatus(IProtoEventResult iLogicPublish) {
        return new IMClient.SyncMessageListener() {
            @Override
            public void onSyncMessageStart(boolean needBlock) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("syncStatus", 1);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("dataSyncStatus::onSyncMessageStart exception:" + e);
                }
            }

            // Progress cursors are not published, so the receiver sees only the start and the end
            // of a sync.
            @Override
            public void onSyncMessageProgress(int cursor) {

            }

            @Override
            public void onSyncMessageComplete() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("syncStatus", 2);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("dataSyncStatus::onSyncMessageComplete exception:" + e);
                }
            }
        };
    }

    /**
     * Group read-status listener. Status 1 signals a configuration change and carries no payload;
     * status 2 carries a data array of per-message statuses.
     */
    public static GroupOppositeController.OnGroupOppositeChangeListener groupOpposite(IProtoEventResult iLogicPublish) {
        return new GroupOppositeController.OnGroupOppositeChangeListener() {
            @Override
            public void onOppositeConfigChanged() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 1);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("groupOpposite::onOppositeConfigChanged exception:" + e);
                }
            }

            @Override
            public void onReceiveOppositeInfo(List<GroupOppositeController.GroupOppositeMsgStatus> msgStatusList) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 2);
                    // Received statuses are converted as they arrive by ProtoUtil into the data
                    // field.
                    map.put("data", ProtoUtil.groupOppositeMsgStatusToProto(msgStatusList));
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("groupOpposite::onReceiveOppositeInfo exception:" + e);
                }
            }

            @Override
            public void onSendOppositeRes(int resCode, List<Long> msgIds) {
                try {
                    // An empty id list publishes nothing, so a send result becomes an event only
                    // when at least one message is reported.
                    if (CollectionUtils.isEmpty(msgIds)) {
                        return;
                    }
                    // Each id becomes a status object whose status is the shared resCode, so the
                    // send result reuses the status-2 shape of onReceiveOppositeInfo. For example,
                    // resCode 0 with ids [7, 9] yields two entries, {msgId 7, status 0} and {msgId
                    // 9, status 0}.
                    List<GroupOppositeController.GroupOppositeMsgStatus> list = new ArrayList<>();
                    for (Long msgId : msgIds) {
                        GroupOppositeController.GroupOppositeMsgStatus msgStatus = new GroupOppositeController.GroupOppositeMsgStatus();
                        msgStatus.setMsgId(msgId);
                        msgStatus.setStatus(resCode);
                        list.add(msgStatus);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 2);
                    map.put("data", ProtoUtil.groupOppositeMsgStatusToProto(list));
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("groupOpposite::onSendOppositeRes exception:" + e);
                }
            }
        };
    }

    /**
     * Connection listener that reports each state under a single loginStatus key, converted from a
     * ConnectStatus by ProtoUtil. Auth failures add resCode, and a successful connect adds the
     * account and token fields.
     */
    public static IMClient.IConnectListener loginStatus(IProtoEventResult iLogicPublish) {
        return new IMClient.IConnectListener() {
            @Override
            public void onLogoff(boolean isReconnect) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    // isReconnect is not distinguished; both kinds of logoff publish LOGOFF.
                    map.put("loginStatus", ProtoUtil.connectStatusToProto(ConnectStatus.LOGOFF));
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("loginStatus::onLogoff exception:" + e);
                }
            }

            @Override
            public void onKickedOut(long uid, int reason) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    // Only KICKOFF is published; the uid and reason passed to this callback are
                    // not included in the event.
                    map.put("loginStatus", ProtoUtil.connectStatusToProto(ConnectStatus.KICKOFF));
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("loginStatus::onKickedOut exception:" + e);
                }
            }

            @Override
            public void onStatusChanged(ConnectStatus connectStatus) {
                try {
                    // Only network-level transitions are forwarded here; the rest have their own callbacks.
                    if (connectStatus == ConnectStatus.NONE_NET ||
                            connectStatus == ConnectStatus.CONNECTING ||
                            connectStatus == ConnectStatus.DISCONNECTED) {
                        // For example, CONNECTING is published here, while CONNECTED arriving at
                        // this method is dropped, because onConnected publishes that state with
                        // its extra fields.
                        Map<String, Object> map = new HashMap<>();
                        map.put("loginStatus", ProtoUtil.connectStatusToProto(connectStatus));
                        EventLogicUtil.publish(iLogicPublish, map);
                    }
                } catch (Throwable e) {
                    BridgeLog.e("loginStatus::onStatusChanged exception:" + e);
                }
            }

            @Override
            public void onAuthError(int resCode) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("loginStatus", ProtoUtil.connectStatusToProto(ConnectStatus.AUTH_FAILURE));
                    // resCode is the code given to onAuthError, passed through unchanged.
                    map.put("resCode", resCode);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("loginStatus::onAuthError exception:" + e);
                }
            }

            @Override
            public void onConnected(long uid, String xmToken, String alToken, String businessInfo) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("loginStatus", ProtoUtil.connectStatusToProto(ConnectStatus.CONNECTED));
                    // The connected event carries resCode 0, so the auth-failure and connected
                    // events both have a resCode field.
                    map.put("resCode", 0);
                    // Concatenating with an empty string turns the long into its decimal text; for
                    // example, 123456789012 becomes "123456789012", so uid is sent as a string and
                    // not as a JSON number.
                    map.put("uid", uid + "");
                    map.put("xmToken", xmToken);
                    map.put("alToken", alToken);
                    map.put("businessInfo", businessInfo);
                    // isDeviceChange is read from the AccountManager singleton when the event is
                    // built, not passed in by the callback.
                    map.put("isDeviceChange", AccountManager.getInstance().isDeviceChange());
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("loginStatus::onConnected exception:" + e);
                }
            }
        };
    }

    /**
     * Download events: status 1 with a percent on each progress call, 2 on success and 3 on
     * failure with a converted code and the reason text. Each event carries url and localPath.
     * State changes publish nothing.
     */
    public static DownloadOperationListener mediaDownload(IProtoEventResult iLogicPublish) {
        return new DownloadOperationListener() {
            @Override
            public void onStateChanged(String url, String localPath, int downloadState) {
            }

            @Override
            public void onProgress(String url, String localPath, int progress) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 1);
                    map.put("url", url);
                    map.put("localPath", localPath);
                    map.put("percent", progress);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("mediaDownload::onProgress exception:" + e);
                }
            }

            @Override
            public void onSuccess(String url, String localPath) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 2);
                    map.put("url", url);
                    map.put("localPath", localPath);
                    // Success reports percent 100 itself, so the receiver does not need a final
                    // progress call to reach 100.
                    map.put("percent", 100);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("mediaDownload::onSuccess exception:" + e);
                }
            }

            @Override
            public void onFailure(String url, String localPath, int errorCode, String reason) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 3);
                    map.put("url", url);
                    map.put("localPath", localPath);
                    // The code sent is the value returned by ProtoUtil.convertErrorCode, not the
                    // raw errorCode from the callback.
                    map.put("code", ProtoUtil.convertErrorCode(errorCode));
                    map.put("message", reason);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("mediaDownload::onFailure exception:" + e);
                }
            }
        };
    }

    /**
     * Send callback that republishes the message through publishMessageStatusChange on success, on
     * status change and on failure. The attach, progress and media-status callbacks publish
     * nothing.
     */
    public static IMClient.SendMessagePreProcessableCallback messagesStatusChange(IProtoEventResult iLogicPublish) {
        return new IMClient.SendMessagePreProcessableCallback() {
            @Override
            public void onAttached(IMMessage imMessage) {
            }

            @Override
            public void onProgress(MediaMessage mediaMessage, double progress, double speed) {

            }

            @Override
            public void onSuccess(IMMessage imMessage) {
                try {
                    EventLogicUtil.publishMessageStatusChange(iLogicPublish, imMessage);
                } catch (Throwable e) {
                    BridgeLog.e("messagesStatusChange::onSuccess exception:" + e);
                }
            }

            @Override
            public void onMediaStatusChanged(MediaMessage message, int state) {

            }

            @Override
            public void onStatusChanged(IMMessage imMessage, int resultCode) {
                try {
                    EventLogicUtil.publishMessageStatusChange(iLogicPublish, imMessage);
                } catch (Throwable e) {
                    BridgeLog.e("messagesStatusChange::onStatusChanged exception:" + e);
                }
            }

            @Override
            public void onFailure(IMMessage imMessage, int resultCode) {
                try {
                    EventLogicUtil.publishMessageStatusChange(iLogicPublish, imMessage);
                } catch (Throwable e) {
                    BridgeLog.e("messagesStatusChange::onFailure exception:" + e);
                }
            }

            @Override
            public void onPreProcess(IMMessage message, Callback<IMMessage> callback) {
                // Pre-processing passes the message through: it is handed back unchanged and
                // synchronously, so sending goes on with the message as it was.
                callback.onSuccess(message);
            }
        };
    }

    /**
     * Publishes the converted additions, with the event code as source, directly through the
     * result and not through the map helper. So there is no empty check, and an empty additions
     * list still produces an event.
     */
    public static MsgAdditionService.MsgAdditionListener msgAddition(IProtoEventResult iLogicPublish) {
        return new MsgAdditionService.MsgAdditionListener() {
            @Override
            public void onAdditionChange(int event, List<MsgAddition> additions) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("additions", ProtoUtil.msgAdditionsToProto(additions));
                    json.put("source", event);
                    iLogicPublish.publish(json);
                } catch (Throwable e) {
                    BridgeLog.e("msgAddition::onAdditionChange exception:" + e);
                }
            }
        };
    }

    /**
     * Person-to-person read-status listener. Status 1 marks a configuration change; status 2
     * carries separate unreadMsgIds and readMsgIds arrays.
     */
    public static OppositeController.OnOppositeChangeListener personOpposite(IProtoEventResult iLogicPublish) {

        return new OppositeController.OnOppositeChangeListener() {
            @Override
            public void onOppositeConfigChanged() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 1);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("personOpposite::onOppositeConfigChanged exception:" + e);
                }
            }

            @Override
            public void onOppositeChanged(List<Long> unreadMsgIds, List<Long> readMsgIds) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 2);
                    // Both id lists go through the same ProtoUtil converter, so the two arrays
                    // share one encoding.
                    map.put("unreadMsgIds", ProtoUtil.toStringJSONArray(unreadMsgIds));
                    map.put("readMsgIds", ProtoUtil.toStringJSONArray(readMsgIds));
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("personOpposite::onOppositeChanged exception:" + e);
                }
            }
        };
    }

    /**
     * Public-account read-status listener. Status 1 marks a configuration change; status 2 marks a
     * read-status change for one session.
     */
    public static PubOppositeController.PubOppositeChangeListener pubOpposite(IProtoEventResult iLogicPublish) {
        return new PubOppositeController.PubOppositeChangeListener() {
            @Override
            public void onOppositeConfigChanged() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", 1);
                    EventLogicUtil.publish(iLogicPublish, map);
                } catch (Throwable e) {
                    BridgeLog.e("pubOpposite::onOppositeConfigChanged exception:" + e);
                }
            }

            @Override
            public void onOppositeChanged(SessionId sessionId, long opposite, long receiveOppositeTime) {
                try {
                    // The converted session id object becomes the event itself, with status and
                    // receiveOppositeTime added beside its own fields, so the payload is flat and
                    // does not nest the session id.
                    JSONObject json = ProtoUtil.sessionIdToProto(sessionId);
                    // If the session id yields no JSON, nothing is published for this change.
                    if (json == null) {
                        return;
                    }
                    json.put("status", 2);
                    json.put("receiveOppositeTime", receiveOppositeTime);
                    iLogicPublish.publish(json);
                } catch (Throwable e) {
                    BridgeLog.e("pubOpposite::onOppositeChanged exception:" + e);
                }
            }
        };
    }

    public static IMClient.OnReceiveDataMsgListener receiveDataMessage(IProtoEventResult iLogicPublish) {
        return new IMClient.OnReceiveDataMsgListener() {
            @Override
            public void onReceived(List<DataMessage> list, boolean isOffLine) {
                try {
                    // Online and offline batches are published alike; the isOffLine flag does not
                    // reach the event.
                    EventLogicUtil.onReceiveDataMessages(iLogicPublish, list);
                } catch (Throwable e) {
                    BridgeLog.e("receiveDataMessage::onReceived exception:" + e);
                }
            }
        };
    }

    public static IMClient.ReceiveMessageListener receiveMessage(IProtoEventResult iLogicPublish) {
        return new IMClient.ReceiveMessageListener() {
            @Override
            public void onReceived(List<IMMessage> list, boolean isOffLine) {
                try {
                    // Regular messages take the same path as data messages, through
                    // onReceiveMessages with its empty check and publish timing.
                    EventLogicUtil.onReceiveMessages(iLogicPublish, list);
                } catch (Throwable e) {
                    BridgeLog.e("receiveMessage::onReceived exception:" + e);
                }
            }
        };
    }

    public static IMClient.ReceiveNoticeListener receiveNotice(IProtoEventResult iLogicPublish) {
        return new IMClient.ReceiveNoticeListener() {
            @Override
            public void onReceived(List<IMNotice> list) {
                try {
                    // An empty notice list is dropped before conversion.
                    if (CollectionUtils.isEmpty(list)) {
                        return;
                    }
                    JSONObject json = new JSONObject();
                    // Notices go out under the same "messages" key as chat messages, converted by
                    // noticesToProto.
                    json.put("messages", ProtoUtil.noticesToProto(list));
                    iLogicPublish.publish(json);
                } catch (Throwable e) {
                    BridgeLog.e("receiveNotice::onReceived exception:" + e);
                }
            }
        };
    }

    public static IMClient.OnSessionChangeListener sessionsChange(IProtoEventResult iLogicPublish) {
        return new IMClient.OnSessionChangeListener() {
            @Override
            public void onSessionChanged(List<Session> list) {
                try {
                    // Changed and deleted sessions share one event builder and are told apart only
                    // by the isDeleted flag.
                    EventLogicUtil.onSessionChangedEvent(iLogicPublish, list, false);
                } catch (Throwable e) {
                    BridgeLog.e("sessionsChange::onSessionChanged exception:" + e);
                }
            }

            @Override
            public void onSessionDeleted(List<Session> list) {
                try {
                    EventLogicUtil.onSessionChangedEvent(iLogicPublish, list, true);
                } catch (Throwable e) {
                    BridgeLog.e("sessionsChange::onSessionDeleted exception:" + e);
                }
            }
        };
    }

    public static OnEventListener<SessionExtensionEvent> sessionsExtensionChange(final IProtoEventResult iLogicPublish) {
        return new OnEventListener<SessionExtensionEvent>() {
            @Override
            public boolean onEvent(SessionExtensionEvent sessionExtensionEvent) {
                try {
                    JSONObject json = new JSONObject();
                    // The event data is cast to a raw Map, so data of any other type causes a
                    // ClassCastException, which the catch below logs.
                    json.put("sessionExts", ProtoUtil.sessionExtsToJson((Map) sessionExtensionEvent.getData()));
                    iLogicPublish.publish(json);
                } catch (Throwable e) {
                    BridgeLog.e("sessionsExtension::onSessionsExtensionChange exception:" + e);
                }
                // false is returned whether or not publishing succeeded.
                return false;
            }
        };
    }

    /**
     * Publishes read positions as a sessionReads array with one entry per SyncRead, each holding a
     * stamp and a session id object.
     */
    public static IMClient.SynReadChangeListener syncReadChange(final IProtoEventResult iLogicPublish) {
        return new IMClient.SynReadChangeListener() {
            @Override
            public void onSyncReadChange(List<SyncRead> list) {
                try {
                    JSONObject json = new JSONObject();
                    JSONArray array = new JSONArray();
                    // An empty list still publishes an event with an empty sessionReads array,
                    // unlike the message and notice paths, which drop empty input.
                    if (!CollectionUtils.isEmpty(list)) {
                         for (SyncRead syncRead : list) {
                            JSONObject jsonObject = new JSONObject();
                            // The later of the two stamps is reported; for example, lsts 1700 and
                            // rsts 1500 give stamp 1700.
                            long stamp = Math.max(syncRead.getLsts(), syncRead.getRsts());
                            jsonObject.put("stamp", stamp);
                            jsonObject.put("sessionId", ProtoUtil.sessionIdToProto(syncRead.getSessionId()));
                            array.put(jsonObject);
                         }
                    }
                    json.put("sessionReads", array);
                    iLogicPublish.publish(json);
                } catch (Throwable e) {
                    // This catch passes the throwable itself to the logger together with a
                    // message, unlike the other catches, which append it to a string.
                    BridgeLog.e(e, "syncReadChange error.");
                }
            }
        };
    }


}
