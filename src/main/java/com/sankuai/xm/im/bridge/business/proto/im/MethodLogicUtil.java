/*
 * Static handlers turn JSON requests from a bridge into calls on the IM client and on the group,
 * emoticon, vcard and session-tag services, and report each outcome through an IProtoMethodResult:
 * either success with a JSON object or fail with an integer code and a text. Most public methods
 * read and validate fields from jparams, reject bad input with code 10009 (or -1), make one client
 * call, and turn any Throwable into fail(-1, ...). Asynchronous answers come back through
 * anonymous callbacks, which convert SDK entities with ProtoUtil and pass them to the shared
 * helpers onMessageResult and onSessionsResult. Many paths translate SDK error codes with
 * ProtoUtil.convertErrorCode. initSDK is the only handler that calls IMClient.init, and every
 * other IM handler works on that same singleton. Sending merges a bridge-registered preprocess
 * callback with the caller's callback, and message queries can merge local storage with server
 * history through OnlineMessageCallback.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import android.content.Context;
import android.net.Uri;

import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.callback.CallbackHelper;
import com.sankuai.xm.base.entity.BatchQueryRes;
import com.sankuai.xm.hornconfig.HornSDK;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.base.util.JavaUtil;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IRecordListener;
import com.sankuai.xm.group.GroupService;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.IMBridge;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoMethodResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;
import com.sankuai.xm.im.message.api.MsgAdditionService;
import com.sankuai.xm.im.message.bean.DataMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.message.bean.MsgAddition;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMUtils;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.im.vcard.InfoQueryParams;
import com.sankuai.xm.im.vcard.VCardController;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.imextra.service.chatpresent.SessionMsgSpecialTag;
import com.sankuai.xm.imextra.service.chatpresent.SessionPresentService;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.monitor.MonitorSDKUtils;
import com.sankuai.xm.monitor.cat.CATInfo;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.service.EmotionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and keeps no state of its own apart from the prefix constant, so
 * handlers share data only through the IMClient singleton and the services they look up.
 */
public class MethodLogicUtil {
    public static final String KNB_MEDIA_PREFIX = "knb-media://client?url=";

    /**
     * Configures the IMClient singleton from the request: app id, version, environment, uid,
     * channel, swimlane and multi-device flag. On success it replies with an empty object.
     * Anything thrown by parsing or by init is reported as fail(-1, "exception:...").
     */
    public static void initSDK(JSONObject jparams, IProtoMethodResult ILogicCallback, Context context) {
        try {
            // The int is cast to short before the positive check. So 40000 wraps to -25536 and is
            // rejected with 10009, while 70000 wraps to 4464 and passes. A missing appId defaults
            // to 0 and is rejected.
            short appId = (short) jparams.optInt("appId", 0);
            if (appId <= 0) {
                ILogicCallback.fail(10009, "appId param error");
                return;
            }
            String appVersion = jparams.optString("appVersion", "");
            EnvType envType = ProtoUtil.protoToEvnType(jparams.optInt("envType", 0));
            // The uid is read as a string and then parsed. An absent or non-numeric value becomes
            // 0L and is passed to init without any rejection.
            long uid = TextUtils.parseLong(jparams.optString("uid"), 0L);
            short channel = ProtoUtil.protoToChannelId(jparams);
            String swimLane = jparams.optString("swim", "");
            boolean supportMultiDevice = jparams.optBoolean("supportMultiDevice", false);

            // The swimlane and multi-device settings are applied after init, to the same singleton
            // instance that init just set up.
            IMClient.getInstance().init(context, appId, appVersion, envType, uid, channel);
            IMClient.getInstance().setSwimlane(swimLane);
            IMClient.getInstance().setSupportMultiDevices(supportMultiDevice);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("initSDK exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 登陆实现
     */
    public static void loginPassport(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            String passport = jparams.optString("passport", "");
            if (TextUtils.isEmpty(passport)) {
                ILogicCallback.fail(10009, "passport param error");
                return;
            }
            String token = jparams.optString("token", "");
            if (TextUtils.isEmpty(token)) {
                ILogicCallback.fail(10009, "token param error");
                return;
            }
            BridgeLog.i("LoginByPassportJsHandler::innerExe passport:" + passport);
            IMClient.getInstance().connect(passport, token);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("loginPassport exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 登陆实现
     */
    public static void loginUid(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            long uid = jparams.optLong("uid", 0);
            if (uid <= 0) {
                ILogicCallback.fail(10009, "uid param error");
                return;
            }
            String token = jparams.optString("token", "");
            if (TextUtils.isEmpty(token)) {
                ILogicCallback.fail(10009, "token param error");
                return;
            }
            BridgeLog.i("LoginByUidJsHandler::innerExe passport:" + uid);
            IMClient.getInstance().connect(uid, token);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("loginUid exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * Ignores jparams, calls disconnect on the client and replies success unless disconnect
     * throws.
     */
    public static void loginCancel(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            IMClient.getInstance().disconnect();
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("loginCancel exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 注销
     */
    public static void logout(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            BridgeLog.i("LogoffJsHandler::innerExe");
            IMClient.getInstance().logoff();
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("logout exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 获取已经登录的uid
     */
    public static void getMyDxUid(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            JSONObject ret = new JSONObject();
            ret.put("uid", "" + IMClient.getInstance().getUid());
            ILogicCallback.success(ret);
        } catch (Throwable e) {
            BridgeLog.e("getMyDxUid exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 查询是否登陆状态
     */
    public static void isDXSDKLogin(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        // Replies with isLogin taken from the connection client's isAuthed flag at the moment of
        // the call, without waiting for any pending connect.
        try {
            JSONObject ret = new JSONObject();
            boolean isLogin = IMClient.getInstance().getConnectionClient().isAuthed();
            ret.put("isLogin", isLogin);
            ILogicCallback.success(ret);
        } catch (Throwable e) {
            BridgeLog.e("isDXSDKLogin exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 向外透传接口
     */
    public static void openDXSDKEvent(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            String type = jparams.optString("type", "");
            JSONObject data = jparams.optJSONObject("data");
            if (TextUtils.isEmpty(type) || data == null) {
                ILogicCallback.fail(-1, "param error");
                return;
            }
            if (TextUtils.equals(type, "log")) {
                logProcess(ILogicCallback, data);
            } else if (TextUtils.equals(type, "report")) {
                reportProcess(ILogicCallback, data);
            } else if (TextUtils.equals(type, "config")) {
                configProcess(ILogicCallback, data);
            } else if (TextUtils.equals(type, "cat")) {
                catProcess(ILogicCallback, data);
            } else {
                BridgeLog.e("not found type:" + type);
                ILogicCallback.fail(-1, "not found type:" + type);
            }
        } catch (Throwable e) {
            BridgeLog.e("openDXSDKEvent exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 设置是否允许后台登录（应用在后台时保持/建立连接）
     */
    public static void setAllowBackgroundLogin(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            // A missing "allow" field means false, so an empty request turns background connection
            // off rather than leaving it as it was.
            boolean allow = jparams.optBoolean("allow", false);
            BridgeLog.i("SetAllowBackgroundLogin::innerExe allow:" + allow);
            EnvContext.get().setAllowConnectInBackground(allow);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("setAllowBackgroundLogin exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 获取当前语音输入音量
     */
    public static void recordAmplitude(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        // Replies with the client's current recording amplitude under "amplitude". Each call is a
        // single snapshot, so a caller wanting a level meter must poll it.
        try {
            int amplitude = IMClient.getInstance().getAmplitude();
            JSONObject result = new JSONObject();
            result.put("amplitude", amplitude);
            ILogicCallback.success(result);
        } catch (Throwable e) {
            BridgeLog.e("recordAmplitude exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 设置语音最大输入时长
     */
    public static void recordDuration(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            // Only positive durations reach setRecordMaxDuration; a missing field defaults to 0
            // and fails with 10009. The value is passed on unchanged, in whatever unit that client
            // method uses.
            int duration = jparams.optInt("duration", 0);
            if (duration <= 0) {
                ILogicCallback.fail(10009, "duration param error");
                return;
            }

            IMClient.getInstance().setRecordMaxDuration(duration);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("recordDuration exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * Converts the request to a SessionId and calls leaveSession. It replies success as soon as
     * that call returns.
     */
    public static void leaveSession(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            SessionId sessionId = ProtoUtil.protoToSessionId(jparams);
            IMClient.getInstance().leaveSession(sessionId);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("leaveSession exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 进入会话
     */
    public static void enterSession(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        // Counterpart of leaveSession: converts the request to a SessionId, calls joinSession and
        // replies success at once.
        try {
            SessionId sessionId = ProtoUtil.protoToSessionId(jparams);
            IMClient.getInstance().joinSession(sessionId);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("enterSession exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 发送消息
     */
    public static void sendMessage(JSONObject jparams, IProtoMethodResult ILogicCallback, IMClient.SendMessagePreProcessableCallback callback) {
        try {
            IMMessage imMessage = ProtoUtil.protoToMessage(jparams);
            if (imMessage == null) {
                ILogicCallback.fail(10009, "param error");
                return;
            }
            // For public-account categories both peer and destination app ids are forced to 0. For
            // any other category the peer app id is copied from toAppId, so a message with toAppId
            // 3 leaves with peerAppId 3.
            if (ProtoUtil.isPubSession(imMessage.getCategory())) {
                imMessage.setPeerAppId((short) 0);
                imMessage.setToAppId((short) 0);
            } else {
                imMessage.setPeerAppId(imMessage.getToAppId());
            }
            doSendMessage(ILogicCallback, imMessage, false, callback);
        } catch (Throwable e) {
            BridgeLog.e("sendMessage exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * Sends a message or resends it. Send events go to a listener: the caller's callback alone, or
     * a merged one when the bridge has a preprocess callback registered. The synchronous return
     * code decides the immediate reply: 0 replies with the message itself, and any other value
     * replies with a converted failure.
     */
    public static void doSendMessage(IProtoMethodResult ILogicCallback, final IMMessage imMessage, boolean bResend, final IMClient.SendMessagePreProcessableCallback callback) {
        //udf拦截回调
        final IMClient.SendMessagePreProcessableCallback udfCallback = IMBridge.getInstance().getSendMessagePreProcessCallback();
        //udf和jsBridge拦截回调合并处理
        IMClient.SendMessagePreProcessableCallback sendMessagePreProcessableCallback = callback;
        // When the bridge callback exists, each event goes to it first and then to the caller's
        // callback, in that fixed order.
        if (udfCallback != null) {
            sendMessagePreProcessableCallback = new IMClient.SendMessagePreProcessableCallback() {
                @Override
                public void onProgress(MediaMessage message, double progress, double total) {
                    udfCallback.onProgress(message, progress, total);
                    callback.onProgress(message, progress, total);
                }

                @Override
                public void onAttached(IMMessage message) {
                    udfCallback.onAttached(message);
                    callback.onAttached(message);
                }

                @Override
                public void onMediaStatusChanged(MediaMessage message, int status) {
                    udfCallback.onMediaStatusChanged(message, status);
                    callback.onMediaStatusChanged(message, status);
                }

                @Override
                public void onSuccess(IMMessage message) {
                    udfCallback.onSuccess(message);
                    callback.onSuccess(message);
                }

                @Override
                public void onFailure(IMMessage message, int code) {
                    // The raw code is converted once, and both listeners receive the converted
                    // value rather than the SDK's own code.
                    code = ProtoUtil.convertErrorCode(code);
                    udfCallback.onFailure(message, code);
                    callback.onFailure(message, code);
                }

                @Override
                public void onStatusChanged(IMMessage message, int status) {
                    udfCallback.onStatusChanged(message, status);
                    callback.onStatusChanged(message, status);
                }

                // Only the bridge callback takes part in preprocessing and receives
                // processedCallback. The caller's onPreProcess is never called while a bridge
                // callback is present.
                @Override
                public void onPreProcess(IMMessage message, com.sankuai.xm.base.callback.Callback<IMMessage> processedCallback) {
                    udfCallback.onPreProcess(message, processedCallback);
                }
            };
        }
        int code;
        // DataMessage instances go through sendDataMessage and get the same listener that the
        // ternary below would pick. The resend flag is not passed on that path.
        if (imMessage instanceof DataMessage) {//dataMessage走同步接口进行发送
            code = IMClient.getInstance().sendDataMessage((DataMessage) imMessage, sendMessagePreProcessableCallback);
        } else {
            code = IMClient.getInstance().sendPreProcessableMessage(imMessage, bResend,
                    udfCallback == null ? callback : sendMessagePreProcessableCallback);
        }
        // A zero code means the client took the message. The reply then carries the message
        // converted at this moment, and later status and outcome arrive only through the listener
        // events.
        if (code == 0) {
            onMessageResult(ILogicCallback, imMessage);
        } else {
            ILogicCallback.fail(ProtoUtil.convertErrorCode(code), "send message failed.");
        }
    }

    /**
     * 重发消息
     */
    public static void resendMessage(JSONObject jparams, IProtoMethodResult ILogicCallback, final IMClient.SendMessagePreProcessableCallback sendMessagePreProcessableCallback) {
        try {
            final String msgUuid = jparams.optString("uuid");
            if (TextUtils.isEmpty(msgUuid)) {
                BridgeLog.e("ResendMessageJsHandler,msg uuid cannot be null.");
                ILogicCallback.fail(-1, "msg uuid cannot be null.");
                return;
            }
            // protoToSessionCategory is called here for the log and again for the lookup, so both
            // see the category taken from the same jparams.
            BridgeLog.i("ResendMessageJsHandler::innerExe category:" + ProtoUtil.protoToSessionCategory(jparams) + " msgUuid:" + msgUuid);
            IMClient.getInstance().getMessage(ProtoUtil.protoToSessionCategory(jparams), msgUuid, new IMClient.OperationCallback<IMMessage>() {
                @Override
                public void onResult(IMMessage imMessage) {
                    if (null == imMessage) {
                        BridgeLog.e("ResendMessageJsHandler, cannot find msg with uuid " + msgUuid);
                        ILogicCallback.fail(-1, "cannot find msg with uuid " + msgUuid);
                        return;
                    }
                    doSendMessage(ILogicCallback, imMessage, true, sendMessagePreProcessableCallback);

                }
            });
        } catch (Throwable e) {
            BridgeLog.e("resendMessage exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 撤回消息
     */
    public static void cancelMessage(JSONObject jparams, IProtoMethodResult ILogicCallback, final IMClient.SendMessagePreProcessableCallback callback) {
        try {
            final String msgUuid = jparams.optString("uuid");
            if (TextUtils.isEmpty(msgUuid)) {
                BridgeLog.e("CancelMessageJsHandler,msgUuid cannot be null" + msgUuid);
                ILogicCallback.fail(-1, "msgUuid cannot be null" + msgUuid);
                return;
            }
            final boolean isAdminCancel = jparams.optBoolean("isAdminCancel", false);
            BridgeLog.i("CancelMessageJsHandler::innerExe category:" + ProtoUtil.protoToSessionCategory(jparams) + " msgUuid:" + msgUuid + " isCancelledByAdmin:" + isAdminCancel);
            IMClient.getInstance().getMessage(ProtoUtil.protoToSessionCategory(jparams), msgUuid, new IMClient.OperationCallback<IMMessage>() {
                @Override
                public void onResult(IMMessage imMessage) {
                    if (null != imMessage) {
                        // For an admin cancel the message's admin uid is set to the current user's
                        // uid before sending. Without the flag the admin uid is left as it was
                        // stored.
                        if (isAdminCancel) {
                            imMessage.setAdminUid(IMClient.getInstance().getUid());
                        }
                        // A non-zero code is converted and reported as failure. Zero replies with
                        // an empty object, and later cancel events go to the callback passed in.
                        int code = IMClient.getInstance().sendCancelMessage(imMessage, callback);
                        if (code != 0) {
                            ILogicCallback.fail(ProtoUtil.convertErrorCode(code), "cancel message fail");
                            return;
                        }
                        ILogicCallback.success(new JSONObject());
                    } else {
                        BridgeLog.e("CancelMessageJsHandler,cannot find msg with msgUuid" + msgUuid);
                        ILogicCallback.fail(-1, "cannot find msg with msgUuid " + msgUuid);
                    }
                }
            });

        } catch (Throwable e) {
            BridgeLog.e("cancelMessage exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 获取单条消息，以UUID:client msg唯一标识,或者服务端msgId标识
     */
    public static void getMessageByUUID(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            String uuid = jparams.optString("uuid");
            long mid = TextUtils.parseLong(jparams.optString("mid"), 0);
            // The request fails only when both keys are unusable. For example, uuid "" with mid
            // "0" gives 10009.
            if (TextUtils.isEmpty(uuid) && mid <= 0) {
                ILogicCallback.fail(10009, "params error");
                return;
            }
            IMClient.OperationCallback<IMMessage> callBack = new IMClient.OperationCallback<IMMessage>() {
                @Override
                public void onResult(IMMessage msg) {
                    onMessageResult(ILogicCallback, msg);
                }
            };
            // When both keys are present the uuid wins and the mid is ignored. Whatever the lookup
            // returns is passed straight to onMessageResult.
            if (!TextUtils.isEmpty(uuid)) {
                IMClient.getInstance().getMessage(ProtoUtil.protoToSessionCategory(jparams), uuid, callBack);
            } else {
                IMClient.getInstance().getMessageByID(ProtoUtil.protoToSessionCategory(jparams), mid, callBack);
            }
        } catch (Throwable e) {
            BridgeLog.e("getMessageByUUID exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 查询消息
     */
    public static void getMessages(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            final SessionId sid = ProtoUtil.protoToSessionId(jparams);
            String type = jparams.optString("type", "mid");
            // The limit is forced into 1..30: 50 becomes 30 with a warning, 0 or a negative value
            // becomes 30, and 10 stays 10.
            int limit = jparams.optInt("limit", 30);
            if (limit > 30) {
                BridgeLog.w("GetMessagesJsHandler::innerExe params limit");
                limit = 30;
            }
            if (limit <= 0) {
                limit = 30;
            }
            // Defaults leave the range open: mid, end and sts default to Long.MAX_VALUE and start
            // defaults to 0. Omitting them therefore does not narrow the query.
            final long mid = jparams.optLong("mid", Long.MAX_VALUE);
            final long startTime = jparams.optLong("start", 0);
            final long endTime = jparams.optLong("end", Long.MAX_VALUE);
            final long sts = jparams.optLong("sts", Long.MAX_VALUE);
            final int direction = jparams.optInt("direction", 0);
            final String queryType = jparams.optString("queryType", "");
            BridgeLog.i("GetMessagesJsHandler::innerExe sid:" + sid + " type:" + type + " limit:" + limit + " mid:" + mid + " st:" + startTime + " et:" + endTime + " sts:" + sts + " direction:" + direction + " queryType:" + queryType);

            // Any positive direction overrides type and queryType. It goes straight to a server
            // query by mid, always with direction argument 1 and an empty local list to merge.
            if (direction > 0) {
                IMClient.getInstance().queryMessagesByIDWithDirection(sid, mid, limit, 1, new OnlineMessageCallback(ILogicCallback, new ArrayList<IMMessage>()));
            } else if (TextUtils.equalsAny(type, new CharSequence[]{"mid", "timeRange"})) {
                // The upper bound for local and time-range queries depends on type: sts for "mid",
                // end for "timeRange". The mid value itself is used only by the server
                // queryMessageByMsgId calls.
                final long queryEnd = TextUtils.equals(type, "mid") ? sts : endTime;
                // Local-only queries call onMessageResult with hasMore null, so their reply has no
                // hasMore key at all.
                if (TextUtils.equals(queryType, "local")) {
                    IMClient.OperationCallback<List<IMMessage>> callback = new IMClient.OperationCallback<List<IMMessage>>() {
                        @Override
                        public void onResult(List<IMMessage> msgs) {
                            onMessageResult(ILogicCallback, msgs, null);
                        }
                    };
                    if (TextUtils.equals(type, "mid")) {
                        IMClient.getInstance().getMessages(sid, queryEnd, startTime, limit, callback);
                    } else {
                        IMClient.getInstance().getMessagesByTimeRange(sid, startTime, queryEnd, limit, (short) 0, callback);
                    }
                } else if (TextUtils.equals(queryType, "server")) {
                    HistoryController.HistoryMessageCallback historyCallback = new HistoryController.HistoryMessageCallback() {
                        @Override
                        public void onSuccess(SessionId sessionId, List<IMMessage> msgs, boolean hasmore) {
                            onMessageResult(ILogicCallback, msgs, hasmore);
                        }

                        @Override
                        public void onFailure(int code, String reason) {
                            ILogicCallback.fail(ProtoUtil.convertErrorCode(code), reason);
                        }
                    };
                    // If neither type matches here, no query is made and no reply is sent. The
                    // outer equalsAny check already limits type to these two values.
                    if (TextUtils.equals(type, "timeRange")) {
                        IMClient.getInstance().queryMessagesByTimeRange(sid, startTime, queryEnd, limit, historyCallback);
                    } else if (TextUtils.equals(type, "mid")) {
                        IMClient.getInstance().queryMessageByMsgId(sid, mid, startTime, limit, false, historyCallback);
                    }
                } else {
                    final int queryLimit = limit;
                    IMClient.OperationCallback<List<IMMessage>> callback = new IMClient.OperationCallback<List<IMMessage>>() {
                        @Override
                        public void onResult(List<IMMessage> msgs) {
                            if (CollectionUtils.getSize(msgs) < queryLimit) {
                                if (TextUtils.equals(type, "timeRange")) {
                                    IMClient.getInstance().queryMessagesByTimeRange(sid, startTime, queryEnd, queryLimit, new OnlineMessageCallback(ILogicCallback, msgs));
                                } else if (TextUtils.equals(type, "mid")) {
                                    IMClient.getInstance().queryMessageByMsgId(sid, mid, startTime, queryLimit, false, new OnlineMessageCallback(ILogicCallback, msgs));
                                }

                            } else {
                                onMessageResult(ILogicCallback, msgs, null);
                            }
                        }
                    };
                    if (TextUtils.equals(type, "mid")) {
                        IMClient.getInstance().getMessages(sid, queryEnd, startTime, limit, callback);
                    } else {
                        IMClient.getInstance().getMessagesByTimeRange(sid, startTime, queryEnd, limit, (short) 0, callback);
                    }
                }
            } else {
                ILogicCallback.fail(-1, "unknown type for getting messages.");
            }
        } catch (Throwable e) {
            BridgeLog.e("getMessages exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 获取会话信息
     */
    public static void getSession(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            IMClient.getInstance().getSession(ProtoUtil.protoToSessionId(jparams), new IMClient.OperationCallback<Session>() {
                @Override
                public void onResult(Session session) {
                    try {
                        JSONObject resultJson = new JSONObject();
                        resultJson.put("session", ProtoUtil.sessionToProto(session));
                        ILogicCallback.success(resultJson);
                    } catch (Throwable e) {
                        ILogicCallback.fail(-1, "exception:" + e);
                    }
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("getSession exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 获取会话列表
     */
    public static void getSessionList(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            final short channel = ProtoUtil.protoToChannelId(jparams);
            final int category = ProtoUtil.protoToSessionCategory(jparams);
            final int appid = jparams.optInt("peerAppId", 0);
            final JSONArray tagIds = jparams.optJSONArray("tagIds");
            final int offset = jparams.optInt("offset", 0);
            int l = jparams.optInt("limit", 0);
            // Paging is skipped only when both limit and offset are 0 or below. limit 0 with
            // offset 0 returns every matching session, whereas limit 0 with offset 5 returns up to
            // 30 sessions starting at index 5.
            final boolean bGetAllSession = (l <= 0 && offset <= 0);
            // Limits above 30, or of 0 and below, become 30; 12 stays 12.
            final int limit = l <= 0 || l > 30 ? 30 : l;
            final int subCategory = ProtoUtil.protoToSessionSubCategory(jparams);
            BridgeLog.i("GetSessionsJsHandler::innerExe channel:" + channel + " category:" + category + " offset:" + offset + " limit:" + limit + " subCategory:" + subCategory + " bGetAllSession:" + bGetAllSession);
            // No tagIds array means all sessions of the channel come from the client. An empty
            // array still takes the tag path, with an empty tag set.
            if (null == tagIds) {
                IMClient.getInstance().getAllSessionByChannel(channel, new IMClient.OperationCallback<List<Session>>() {
                    @Override
                    public void onResult(List<Session> sessions) {
                        handleByConditions(ILogicCallback, bGetAllSession, sessions, category, subCategory, appid, offset, limit);
                    }
                });
            } else {
                final SessionPresentService service = ServiceManager.getService(SessionPresentService.class);
                if (service == null) {
                    ILogicCallback.fail(10009, "exception:SessionPresentService not available.");
                    return;
                }
                // The tag lookup and the filtering run on the IO thread, so the reply arrives from
                // that thread and not from the caller's thread.
                ThreadPoolScheduler.getInstance().runOnIOThread(new Runnable() {
                    @Override
                    public void run() {
                        // The set collapses repeated tag ids, so ["a","a","b"] queries two tags.
                        Set<String> tags = new HashSet<>(tagIds.length());
                        for (int i = 0; i < tagIds.length(); i++) {
                            tags.add(tagIds.optString(i));
                        }
                        List<Session> sessions = service.getByTag(0, channel, tags);
                        handleByConditions(ILogicCallback, bGetAllSession, sessions, category, subCategory, appid, offset, limit);
                    }
                });
            }
        } catch (Throwable e) {
            BridgeLog.e("getSessionList exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 获取未读数
     */
    public static void getSessionListUnreadCount(final JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            final short channel = ProtoUtil.protoToChannelId(jparams);
            JSONArray tagIds = jparams.optJSONArray("tagIds");
            getByConditions(ILogicCallback, channel, tagIds, new Callback<Integer>() {
                @Override
                public void onSuccess(final Integer count) {
                    IMLog.i("GetUnreadCountJsHandler::innerExe channel:%d tagIds %s unreadCount:%s", channel, tagIds, count);
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("unreadCount", count);
                        ILogicCallback.success(resultJson);
                    } catch (JSONException e) {
                        ILogicCallback.fail(-1, "getSessionListUnreadCount exception:" + e);
                    }
                }

                @Override
                public void onFailure(int code, String reason) {
                    ILogicCallback.fail(ProtoUtil.convertErrorCode(code), reason);
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("getSessionListUnreadCount exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * Computes the unread count. Without tags the client supplies it per channel. With tags, the
     * unread values of the tagged sessions are summed on the IO thread and reported through
     * CallbackHelper.success.
     */
    private static void getByConditions(final IProtoMethodResult ILogicCallback, final short channel, final JSONArray tagIds, final Callback<Integer> callback) {
        if (null == tagIds) {
            IMClient.getInstance().getUnreadByChannel(channel, callback);
        } else {
            // Without the service, the failure goes to the bridge callback directly and the
            // Callback passed in is never invoked.
            final SessionPresentService service = ServiceManager.getService(SessionPresentService.class);
            if (service == null) {
                ILogicCallback.fail(10009, "SessionPresentService is not available.");
                return;
            }
            ThreadPoolScheduler.getInstance().runOnIOThread(new Runnable() {
                @Override
                public void run() {
                    Set<String> tags = new HashSet<>(tagIds.length());
                    for (int i = 0; i < tagIds.length(); i++) {
                        tags.add(tagIds.optString(i));
                    }
                    int count = 0;
                    List<Session> sessions = service.getByTag(0, channel, tags);
                    // A null or empty session list leaves count at 0, which is still reported as
                    // success.
                    if (!CollectionUtils.isEmpty(sessions)) {
                        for (Session session : sessions) {
                            // Channel -1 counts every tagged session. Any other channel skips
                            // sessions on other channels: with channel 5, tagged sessions on
                            // channel 5 with 3 unread and on channel 7 with 2 unread give 3, while
                            // channel -1 would give 5.
                            if (channel != -1 && session.getSessionId().getChannel() != channel) {
                                continue;
                            }
                            count += session.getUnRead();
                        }
                    }
                    CallbackHelper.success(callback, count);
                }
            });
        }
    }

    /**
     * Filters sessions by category, sub-category and peer app id, then either returns them all or
     * returns one page of them. Every outcome, including an empty list, is reported as success
     * through onSessionsResult.
     */
    private static void handleByConditions(IProtoMethodResult ILogicCallback, boolean bGetAllSession, List<Session> sessions, int category, int subCategory, int appid, int offset, int limit) {
        // 根据不同的筛选参数筛选
        List<Session> resultSessions = new ArrayList<Session>();
        if (!CollectionUtils.isEmpty(sessions)) {
            for (Session session : sessions) {
                if (null == session) continue;
                SessionId sessionId = session.getSessionId();
                // A category of 0 turns off both the category and the sub-category checks, because
                // sub-category is compared only when category is set. A non-zero appid keeps only
                // peer-service categories whose peerAppId equals it. With category 0 and appid 0,
                // every non-null session is kept.
                if ((category != 0 && sessionId.getCategory() != category) ||
                        (category != 0 && subCategory != sessionId.getSubCategory()) ||
                        ((appid != 0) && (!MessageUtils.isIMPeerService(sessionId.getCategory()) || appid != sessionId.getPeerAppId()))) {
                    continue;
                }
                resultSessions.add(session);
            }
        }
        if (bGetAllSession) {
            onSessionsResult(ILogicCallback, resultSessions);
        } else {
            // An offset at or beyond the filtered size gives an empty list, not a failure. With 10
            // matches and offset 10 the reply has no sessions.
            if (offset < 0 || offset >= resultSessions.size()) {
                onSessionsResult(ILogicCallback, new ArrayList<Session>());
            } else {
                // The page end is min(offset + limit, size). With 45 matches, offset 30 and limit
                // 30, indexes 30 to 44 come back, which is 15 sessions.
                int u = offset + limit;
                if (u > resultSessions.size()) {
                    u = resultSessions.size();
                }
                BridgeLog.i("GetSessionsJsHandler::innerExe result sessions:" + CollectionUtils.getSize(sessions) + " filter sessions:" + CollectionUtils.getSize(resultSessions));
                // The subList view is copied into a new ArrayList, so the reply's list is separate
                // from resultSessions.
                onSessionsResult(ILogicCallback, new ArrayList<>(resultSessions.subList(offset, u)));
            }
        }
    }

    /**
     * 读取指定Session
     */
    public static void readSession(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            SessionId sessionId = ProtoUtil.protoToSessionId(jparams);
            BridgeLog.i("ReadSessionJsHandler::innerExe sessionid:" + sessionId);
            IMClient.getInstance().readSessionSync(CollectionUtils.asList(new SessionId[]{sessionId}), new Callback<String>() {
                @Override
                public void onSuccess(String sessionId) {
                    ILogicCallback.success(new JSONObject());
                }

                @Override
                public void onFailure(int code, String reason) {
                    ILogicCallback.fail(ProtoUtil.convertErrorCode(code), reason);
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("readSessions exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }


    /**
     * 删除会话
     */
    public static void deleteSession(JSONObject jparams, final IProtoMethodResult ILogicCallback, final IMClient.OnSessionChangeListener listener) {
        try {
            final boolean deleteMsgs = jparams.optBoolean("shouldDeleteMessage", false);
            final SessionId sessionId = ProtoUtil.protoToSessionId(jparams);
            if (sessionId == null) {
                ILogicCallback.fail(10009, "param error");
                return;
            }
            IMClient.getInstance().getSession(sessionId, new IMClient.OperationCallback<Session>() {

                @Override
                public void onResult(final Session content) {
                    // A session that is not found counts as already deleted: success is sent, and
                    // neither deleteSessionSync nor the listener is called.
                    if (content == null) {
                        ILogicCallback.success(new JSONObject());
                        return;
                    }
                    IMClient.getInstance().deleteSessionSync(sessionId, deleteMsgs, new Callback<Void>() {
                        @Override
                        public void onSuccess(Void value) {
                            // The listener receives the session object found before deletion,
                            // since once deleted the session can no longer be read back.
                            List<Session> list = new ArrayList<Session>();
                            list.add(content);
                            if (listener != null) {
                                listener.onSessionDeleted(list);
                            }
                            ILogicCallback.success(new JSONObject());
                        }

                        @Override
                        public void onFailure(int code, String reason) {
                            ILogicCallback.fail(ProtoUtil.convertErrorCode(code), reason);
                        }
                    });
                }

            });
        } catch (Throwable e) {
            BridgeLog.e("deleteSession exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 插入消息
     */
    public static void insertLocalMessage(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            final boolean bNotified = jparams.optBoolean("notified");
            final IMMessage imMessage = ProtoUtil.protoToMessage(jparams);
            if (imMessage == null) {
                ILogicCallback.fail(10009, "cannot obtain IMMessage from json.");
                return;
            }
            BridgeLog.i("InsertLocalMsgJsHandler::innerExe message:" + imMessage);
            // 查询消息，存在则使用updateMessage接口
            IMClient.getInstance().getMessage(imMessage.getCategory(), imMessage.getMsgUuid(), new IMClient.OperationCallback<IMMessage>() {
                @Override
                public void onResult(IMMessage msg) {
                    if (msg != null) {
                        IMClient.getInstance().updateMessage(imMessage, bNotified, new IMClient.OperationCallback<IMMessage>() {
                            @Override
                            public void onResult(IMMessage iMessage) {
                                // A null result from updateMessage is reported as 10009 with the
                                // same text as a failed insert.
                                if (iMessage == null) {
                                    ILogicCallback.fail(10009, "failed in inserting local message.");
                                } else {
                                    onMessageResult(ILogicCallback, iMessage);
                                }
                            }
                        });

                    } else {
                        IMClient.getInstance().insertLocalMessages(CollectionUtils.asList(new IMMessage[]{imMessage}), bNotified, new IMClient.OperationCallback<List<IMMessage>>() {
                            @Override
                            public void onResult(List<IMMessage> imMessages) {
                                // The insert path sends a one-element list and replies with its
                                // first entry. An empty or null result fails with 10009.
                                if (CollectionUtils.isEmpty(imMessages)) {
                                    ILogicCallback.fail(10009, "failed in inserting local message.");
                                } else {
                                    onMessageResult(ILogicCallback, imMessages.get(0));
                                }
                            }
                        });
                    }
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("insertLocalMessage exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 删除消息
     */
    public static void deleteLocalMessage(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            final IMMessage imMessage = ProtoUtil.protoToMessage(jparams);
            if (imMessage == null) {
                ILogicCallback.fail(10009, "cannot obtain IMMessage from json.");
                return;
            }
            BridgeLog.i("DeleteLocalMsgJsHandler::innerExe message:" + imMessage.keyParamToString());

            IMClient.getInstance().deleteMessage(imMessage, new Callback<IMMessage>() {
                @Override
                public void onSuccess(IMMessage value) {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("message", ProtoUtil.messageToProto(value));
                        ILogicCallback.success(result);
                    } catch (Throwable e) {
                        BridgeLog.e("DeleteLocalMsgJsHandler::exception info: " + e);
                        ILogicCallback.fail(-1, "DeleteLocalMsgJsHandler::exception info: " + e.getMessage());
                    }
                }

                // The SDK's code and reason are dropped here: any delete failure reaches the
                // caller as -1 with a fixed text.
                @Override
                public void onFailure(int code, String reason) {
                    ILogicCallback.fail(-1, "failed in inserting local message.");
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("deleteLocalMessage exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 更新消息
     */
    public static void updateLocalMessage(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            final IMMessage imMessage = ProtoUtil.protoToMessage(jparams);
            if (imMessage == null || TextUtils.isEmpty(imMessage.getMsgUuid())) {
                ILogicCallback.fail(10009, "cannot obtain IMMessage from json.");
                return;
            }
            BridgeLog.i("UpdateLocalMsgJsHandler::innerExe message:" + imMessage);
            IMClient.getInstance().updateMessage(imMessage, new IMClient.OperationCallback<IMMessage>() {
                @Override
                public void onResult(IMMessage iMessage) {
                    if (iMessage != null) {
                        onMessageResult(ILogicCallback, iMessage);
                    } else {
                        ILogicCallback.fail(10009, "failed in updateMessage local message.");
                    }
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("updateLocalMessage exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 语音播放
     */
    public static void playVoice(JSONObject jparams, IProtoMethodResult ILogicCallback, IAudioPlayListener audioPlayListener) {
        try {
            String msgUuid = jparams.optString("uuid", "");
            // This method uses android.text.TextUtils for its checks, while the rest of the class
            // uses the SDK's TextUtils. Both treat null and "" as empty.
            if (android.text.TextUtils.isEmpty(msgUuid)) {
                ILogicCallback.fail(10009, "msgUuid param error");
                return;
            }
            String path = jparams.optString("path", "");
            if (android.text.TextUtils.isEmpty(path)) {
                ILogicCallback.fail(10009, "path param error");
                return;
            }
            BridgeLog.i("PlayVoiceJsHandler::innerExe msgUuid:" + msgUuid + " path:" + path);

            IMClient.getInstance().playVoiceMail(msgUuid, path, audioPlayListener);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("playVoice exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 停止播放
     */
    public static void stopPlayVoice(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            BridgeLog.i("StopPlayVoiceJsHandler::innerExe");

            IMClient.getInstance().stopPlayVoiceMail();
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("stopPlayVoice exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 开始录音
     */
    public static void startAudioRecord(JSONObject jparams, IProtoMethodResult ILogicCallback, IRecordListener recordListener) {
        try {
            BridgeLog.i("StartRecordVoiceJsHandler::innerExe");

            int code = IMClient.getInstance().startRecordVoice(recordListener);
            if (code != 0) {
                ILogicCallback.fail(code, "");
            } else {
                ILogicCallback.success(new JSONObject());
            }
        } catch (Throwable e) {
            BridgeLog.e("startAudioRecord exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 停止录音
     */
    public static void stopAudioRecord(JSONObject jparams, IProtoMethodResult ILogicCallback, IRecordListener recordListener) {
        try {
            BridgeLog.i("StopRecordVoiceJsHandler::innerExe");
            // A null jparams is allowed here and means a normal stop rather than a cancel.
            boolean isCancel = jparams != null ? jparams.optBoolean("isCancel", false) : false;
            // The cancel path calls recordListener.onFinish(0, 0, null) itself right after
            // cancelling. The stop path makes no onFinish call in this method.
            if (isCancel) {
                IMClient.getInstance().cancelRecordVoice();
                recordListener.onFinish(0, 0, null);
            } else {
                IMClient.getInstance().stopRecordVoice();
            }
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 查询某会话是否支持对端
     */
    public static void isSupportPersonOpposite(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            if (ProtoUtil.protoToChannelId(jparams) < 0) {
                ILogicCallback.fail(10009, "channel param error");
                return;
            }
            boolean bSupport = IMClient.getInstance().supportOppositeChannel(ProtoUtil.protoToChannelId(jparams));
            JSONObject object = new JSONObject();
            object.put("isSupport", bSupport);
            ILogicCallback.success(object);
        } catch (Throwable e) {
            BridgeLog.e("isSupportPersonOpposite exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 查询某会话是否支持群对端
     */
    public static void isSupportGroupOpposite(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            if (ProtoUtil.protoToChannelId(jparams) < 0) {
                ILogicCallback.fail(10009, "channel param error");
                return;
            }
            boolean bSupport = IMClient.getInstance().supportGroupOppositeChannel(ProtoUtil.protoToChannelId(jparams));
            JSONObject object = new JSONObject();
            object.put("isSupport", bSupport);
            ILogicCallback.success(object);
        } catch (Throwable e) {
            BridgeLog.e("isSupportGroupOpposite exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 查询某会话是否支持公众号对端
     */
    public static void isSupportPubOpposite(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            if (ProtoUtil.protoToChannelId(jparams) < 0) {
                ILogicCallback.fail(10009, "channel param error");
                return;
            }
            boolean bSupport = IMClient.getInstance().supportPubOppositeChannel(ProtoUtil.protoToChannelId(jparams));
            JSONObject object = new JSONObject();
            object.put("isSupport", bSupport);
            ILogicCallback.success(object);
        } catch (Throwable e) {
            BridgeLog.e("isSupportPubOpposite exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 上传对端列表（消息已读未读列表）
     */
    public static void sendPersonOpposite(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            JSONArray messageArray = jparams.optJSONArray("messages");
            if (messageArray == null || messageArray.length() <= 0) {
                ILogicCallback.fail(10009, "messages param error");
                return;
            }
            List<Message> messages = ProtoUtil.protoToMessages(messageArray);
            // The raw array can be non-empty and still convert to nothing, so the converted list
            // is checked separately and gives the same 10009.
            if (CollectionUtils.isEmpty(messages)) {
                ILogicCallback.fail(10009, "messages param error");
                return;
            }
            List<Long> mids = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                mids.add(messages.get(i).getMsgId());
            }
            IMClient.getInstance().sendOpposite(ProtoUtil.protoToSessionId(jparams), mids);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("sendPersonOpposite exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 上传群对端列表(消息已读未读列表)
     */
    public static void sendGroupOpposite(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            JSONArray messageArray = jparams.optJSONArray("messages");
            if (messageArray == null || messageArray.length() <= 0) {
                ILogicCallback.fail(10009, "messages param error");
                return;
            }
            IMClient.getInstance().sendGroupOpposite(ProtoUtil.protoToSessionId(jparams), ProtoUtil.protoToMessages(messageArray));
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("sendGroupOpposite exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 上传公众号对端已读时间
     */
    public static void sendPubOpposite(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            long sts = jparams.optLong("time", 0);
            if (sts <= 0) {
                ILogicCallback.fail(10009, "time param error");
                return;
            }
            IMClient.getInstance().sendPubOpposite(ProtoUtil.protoToSessionId(jparams), sts);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("sendPubOpposite exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 主动查询对端列表(消息已读未读列表)
     */
    public static void queryPersonOpposite(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            List<Long> messageSendIds = new ArrayList<>();
            JSONArray messageSendIdArray = jparams.optJSONArray("msgIdsSend");
            if (messageSendIdArray != null && messageSendIdArray.length() > 0) {
                for (int i = 0; i < messageSendIdArray.length(); i++) {
                    // getLong throws JSONException on a non-numeric entry, which the outer catch
                    // turns into fail(-1), so one bad id rejects the whole request.
                    messageSendIds.add(messageSendIdArray.getLong(i));
                }
            }

            List<Long> messageRecvIds = new ArrayList<>();
            JSONArray messageRecvIdsArray = jparams.optJSONArray("msgIdsRecv");
            if (messageRecvIdsArray != null && messageRecvIdsArray.length() > 0) {
                for (int i = 0; i < messageRecvIdsArray.length(); i++) {
                    messageRecvIds.add(messageRecvIdsArray.getLong(i));
                }
            }
            if (CollectionUtils.isEmpty(messageSendIds) && CollectionUtils.isEmpty(messageRecvIds)) {
                ILogicCallback.fail(10009, "messages param error");
                return;
            }
            IMClient.getInstance().queryOpposite(ProtoUtil.protoToSessionId(jparams), messageSendIds, messageRecvIds);
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("queryPersonOpposite exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 主动查询群对端列表(消息已读未读列表)
     */
    public static void queryGroupOpposite(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            JSONArray messages = jparams.optJSONArray("messages");
            if (messages == null || messages.length() <= 0) {
                ILogicCallback.fail(10009, "messages param error");
                return;
            }
            IMClient.getInstance().queryGroupOpposite(ProtoUtil.protoToSessionId(jparams), ProtoUtil.protoToMessages(messages));
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("queryGroupOpposite exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 主动查询公众号对端
     */
    public static void queryPubOpposite(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            IMClient.getInstance().queryPubOpposite(ProtoUtil.protoToSessionId(jparams));
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("queryPubOpposite exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }


    /**
     * 获取表情包
     */
    public static void getStickerPackages(JSONObject jparams, final IProtoMethodResult callback) {
        EmotionService emotionService = ServiceManager.getService(EmotionService.class);
        if (emotionService == null) {
            callback.fail(-1, "emoticon service not found.");
            return;
        }
        // 解析传递过来的packageIds
        JSONArray packageArray = jparams.optJSONArray("packageIds");
        ArrayList<String> packageIds = new ArrayList<>();
        if (packageArray != null) {
            for (int i = 0; i < packageArray.length(); i++) {
                // Empty or missing entries are dropped, so ["", "p1"] fetches only p1. A list that
                // ends up empty fails with 10009 without calling the service.
                String s = packageArray.optString(i);
                if (!TextUtils.isEmpty(s)) {
                    packageIds.add(s);
                }
            }
        }
        if (packageIds.isEmpty()) {
            callback.fail(10009, "packageIds is not valid.");
            return;
        }

        EmotionService.QueryParams queryParams = EmotionService.QueryParams.obtain(packageIds);
        emotionService.fetchPackages(queryParams, new Callback<List<? extends EmotionService.EmotionPackage>>() {
            @Override
            public void onSuccess(List<? extends EmotionService.EmotionPackage> emotionPackages) {
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("packages", ProtoUtil.emoticonPackagesToProto(emotionPackages));
                    callback.success(ret);
                } catch (Exception e) {
                    BridgeLog.e(e);
                    callback.fail(-1, "getStickerPackages exception:" + JavaUtil.getStackTraceString(e));
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                callback.fail(code, reason);
            }
        });
    }

    /**
     * 获取表情
     */
    public static void getSticker(JSONObject jparams, final IProtoMethodResult callback) {
        EmotionService emotionService = ServiceManager.getService(EmotionService.class);
        if (emotionService == null) {
            callback.fail(-1, "emoticon service not found.");
            return;
        }
        String packageId = jparams.optString("packageId");
        String stickerId = jparams.optString("stickerId");
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(stickerId)) {
            callback.fail(10009, "packageId or stickerId is not valid.");
            return;
        }

        emotionService.fetchSticker(packageId, stickerId, 3,
                new Callback<EmotionService.EmotionSticker>() {
                    @Override
                    public void onSuccess(EmotionService.EmotionSticker data) {
                        try {
                            JSONObject ret = new JSONObject();
                            // The single converted sticker is placed under the key "packages",
                            // which callers must read from that key.
                            ret.put("packages", ProtoUtil.emoticonStickerToProto(data));
                            callback.success(ret);
                        } catch (Exception e) {
                            BridgeLog.e(e);
                            callback.fail(-1, "getSticker exception:" + JavaUtil.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        callback.fail(code, reason);
                    }
                });
    }

    /**
     * 查找用户vcard信息
     */
    public static void getVCard(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            long uid = TextUtils.parseLong(jparams.optString("uid"), 0);
            // This reads "channelId" directly with default -1, instead of using
            // ProtoUtil.protoToChannelId as most other handlers do.
            short channel = (short) jparams.optInt("channelId", -1);
            final String type = jparams.optString("type");
            final short category = ProtoUtil.protoVCardTypeToCategory(type);
            String uuid = jparams.optString("uuid");
            String relatedSid = jparams.optString("sid", "");
            // The category derived from type fills two argument positions of obtain. cacheExpire
            // defaults to 0 when absent.
            InfoQueryParams params = InfoQueryParams.obtain(uid, category, channel, uuid, category,
                    jparams.optLong("cacheExpire", 0));
            params.setRelatedSid(relatedSid);
            VCardController.getInstance().queryUIInfo(params, new Callback<VCardInfo>() {
                @Override
                public void onSuccess(VCardInfo vCardInfo) {
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("vcard", ProtoUtil.vCardToProto(vCardInfo, type));
                        ILogicCallback.success(ret);
                    } catch (Throwable e) {
                        ILogicCallback.fail(-1, "queryUIInfo exception:" + e);
                    }
                }

                @Override
                public void onFailure(int code, String reason) {
                    ILogicCallback.fail(ProtoUtil.convertErrorCode(code), reason);
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("getVCard exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 批量查找用户vcard信息
     */
    public static void getVcards(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            short channel = ProtoUtil.protoToChannelId(jparams);
            final String type = jparams.optString("type");
            short category = ProtoUtil.protoVCardTypeToCategory(type);
            JSONArray uidArray = jparams.optJSONArray("uids");
            List<Long> uids = new ArrayList<>();
            if (uidArray != null && uidArray.length() > 0) {
                for (int i = 0; i < uidArray.length(); i++) {
                    // optLong turns a non-numeric entry into 0 and keeps it in the list. A missing
                    // or empty uids array still goes to the controller, as an empty list.
                    uids.add(uidArray.optLong(i));
                }
            }

            InfoQueryParams params = InfoQueryParams.obtain(uids, category, channel, jparams.optLong("cacheExpire", 0));
            VCardController.getInstance().batchQueryUIInfos(params, new Callback<BatchQueryRes<VCardInfo, Long>>() {
                @Override
                public void onSuccess(BatchQueryRes<VCardInfo, Long> res) {
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("vcards", ProtoUtil.vcardsToProto(res.getFound(), type));
                        ILogicCallback.success(ret);
                    } catch (JSONException e) {
                        ILogicCallback.fail(-1, e.getMessage());
                    }

                }

                @Override
                public void onFailure(int code, String reason) {
                    ILogicCallback.fail(ProtoUtil.convertErrorCode(code), reason);
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("getMessageByUUID exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 获取会话扩展信息
     */
    public static void getSessionExtensions(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        final short channelId = ProtoUtil.protoToChannelId(jparams);
        List<SessionId> sessionIds = parseSessionIds(jparams);
        IMClient.getInstance().getSessionExtension(channelId, sessionIds, new Callback<Map<SessionId, JSONObject>>() {
            @Override
            public void onSuccess(Map<SessionId, JSONObject> data) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sessionExts", ProtoUtil.sessionExtsToJson(data));
                    ILogicCallback.success(jsonObject);
                } catch (Throwable e) {
                    BridgeLog.e("sessionsExtension::getSessionExtensions exception:" + e);
                    ILogicCallback.fail(-1, "sessionsExtension::getSessionExtensions exception:" + e);
                }

            }

            @Override
            public void onFailure(int code, String reason) {
                ILogicCallback.fail(code, reason);
            }
        });
    }

    /**
     * 查询会话的特殊标签
     */
    public static void getSessionsByTag(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            JSONArray sessionIdsArray = jparams.optJSONArray("sessionIds");
            if (sessionIdsArray == null || sessionIdsArray.length() <= 0) {
                ILogicCallback.fail(10009, "GetSessionByTagJsHandler::sessionIds is empty");
                return;
            }

            // The emptiness check above runs on the same array, so this list is never null here.
            final List<SessionId> sessionIds = parseSessionIds(jparams);

            final SessionPresentService service = ServiceManager.getService(SessionPresentService.class);
            if (service == null) {
                ILogicCallback.fail(10009, "SessionPresentService is not available.");
                return;
            }
            ThreadPoolScheduler.getInstance().runOnIOThread(new Runnable() {
                @Override
                public void run() {
                    Map<SessionId, List<SessionMsgSpecialTag<SessionId>>> sessionMsgSpecialTags = service.getBySession(0, sessionIds);
                    // When no tags are found, the reply is an empty object with no "specialTags"
                    // key, not an empty array.
                    if (sessionMsgSpecialTags == null || sessionMsgSpecialTags.isEmpty()) {
                        ILogicCallback.success(new JSONObject());
                        return;
                    }
                    List<SessionMsgSpecialTag<SessionId>> list = new ArrayList<>();
                    // The per-session lists are concatenated in the map's iteration order, and
                    // null lists are skipped.
                    for (List<SessionMsgSpecialTag<SessionId>> l : sessionMsgSpecialTags.values()) {
                        if (l != null) {
                            list.addAll(l);
                        }
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("specialTags", ProtoUtil.sessionTagsToJson(list));
                        ILogicCallback.success(jsonObject);
                    } catch (JSONException e) {
                        ILogicCallback.fail(-1, "GetSessionByTagJsHandler::result convert error");
                    }
                }
            });
        } catch (Throwable e) {
            ILogicCallback.fail(-1, "getSessionsByTag: exception: " + e);
        }
    }

    /**
     * 获取群成员信息
     */
    public static void getGroupMembers(JSONObject jparams, final IProtoMethodResult callback) {
        GroupService groupService = ServiceManager.getService(GroupService.class);
        if (groupService == null) {
            callback.fail(-1, "group service not found.");
        } else {
            long groupId = TextUtils.parseLong(jparams.optString("gid"), 0);
            // The access SessionId is built from the parsed gid and fixed remaining arguments. An
            // unparsable gid gives 0 and is not rejected.
            SessionId accessSession = SessionId.obtain(groupId, 0, 2, (short) 0, (short) 0);
            JSONArray roles = jparams.optJSONArray("roles");
            Callback<List<GroupMember>> resultCallback = new Callback<List<GroupMember>>() {
                @Override
                public void onSuccess(List<GroupMember> data) {
                    try {
                        JSONObject res = new JSONObject();
                        res.put("members", ProtoUtil.groupMembersToProto(data));
                        callback.success(res);
                    } catch (Exception e) {
                        BridgeLog.e(e);
                        callback.fail(-1, "getGroupMembers exception:" + JavaUtil.getStackTraceString(e));
                    }

                }

                @Override
                public void onFailure(int code, String reason) {
                    callback.fail(code, reason);
                }
            };
            // No roles, or an empty roles array, fetches every member. Otherwise the non-empty
            // role strings are passed on; if every entry is empty, getGroupMemberListByRole still
            // receives an empty list.
            if (roles == null || roles.length() <= 0) {
                groupService.getGroupMemberList(accessSession, true, resultCallback);
            } else {
                ArrayList<String> rolesList = new ArrayList<String>(roles.length());
                for (int i = 0; i < roles.length(); i++) {
                    String r = roles.optString(i);
                    if (!TextUtils.isEmpty(r)) {
                        rolesList.add(r);
                    }
                }
                groupService.getGroupMemberListByRole(accessSession, true, rolesList, resultCallback);
            }
        }
    }


    /**
     * 获取群组权限
     */
    public static void getGroupPermission(JSONObject jparams, final IProtoMethodResult callback) {
        GroupService groupService = ServiceManager.getService(GroupService.class);
        if (groupService == null) {
            callback.fail(-1, "group service not found.");
        } else {
            long groupId = TextUtils.parseLong(jparams.optString("gid"), 0);
            SessionId accessSession = SessionId.obtain(groupId, 0, 2, (short) 0, (short) 0);
            Callback<List<GroupPermit>> resultCallback = new Callback<List<GroupPermit>>() {
                @Override
                public void onSuccess(List<GroupPermit> data) {
                    try {
                        JSONObject res = new JSONObject();
                        res.put("permission", ProtoUtil.groupPermissionToProto(data));
                        callback.success(res);
                    } catch (Exception e) {
                        BridgeLog.e(e);
                        callback.fail(-1, "getGroupPermission exception:" + JavaUtil.getStackTraceString(e));
                    }
                }

                @Override
                public void onFailure(int code, String reason) {
                    callback.fail(code, reason);
                }
            };
            groupService.getGroupPermits(accessSession, true, resultCallback);
        }
    }


    /**
     * 查找多媒体缓存文件路径
     */
    public static void uriToMediaPath(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            final JSONArray uriArray = jparams.optJSONArray("uris");
            if (uriArray == null || uriArray.length() <= 0) {
                // This handler rejects a missing or empty "uris" array with 10011, not with 10009
                // like the other handlers.
                ILogicCallback.fail(10011, "uris param error");
                return;
            }
            JSONArray paths = new JSONArray();
            for (int i = 0; i < uriArray.length(); ++i) {
                String uri = protoToUriPath(uriArray.getString(i));
                // Entries that are empty after the prefix is removed are skipped, so "paths" can
                // be shorter than "uris" and indexes may not line up.
                if (TextUtils.isEmpty(uri)) {
                    continue;
                }
                Uri u = Uri.parse(uri);
                JSONObject path = new JSONObject();
                // The reply's "uri" is the entry exactly as sent, prefix included, so callers can
                // match it against their own input.
                path.put("uri", uriArray.getString(i));
                path.put("path", u == null ? "" : FileUtils.compatPath(EnvContext.get().getContext(), u));
                paths.put(path);
            }
            JSONObject ret = new JSONObject();
            ret.put("paths", paths);
            ILogicCallback.success(ret);
        } catch (Throwable e) {
            IMLog.e(e, "UriToMediaPath::exception info: ");
            ILogicCallback.fail(-1, "UriToMediaPath::exception info: " + e.getMessage());
        }
    }

    /**
     * Queues a file download into the client's media folder. The file name comes from
     * FileUtils.getCacheFileName(url), and the folder is chosen by message type.
     */
    public static void addDownload(JSONObject jparams, IProtoMethodResult ILogicCallback) {
        try {
            String url = jparams.optString("url", "");
            if (TextUtils.isEmpty(url)) {
                ILogicCallback.fail(10009, "url param error");
                return;
            }
            int fileType = jparams.optInt("downloadType", 0);
            String localPath;
            // With a non-zero downloadType, the request's file type is mapped to a message type
            // only to choose the folder. The download itself is keyed by url, path and file type.
            if (fileType != 0) {
                // 1、新协议，直接从fileType获取字段
                int msgType = ProtoUtil.fileDownloadTypeToMsgType(fileType);
                localPath = JavaFileUtils.makePath(IMClient.getInstance().getMediaFolder(msgType), FileUtils.getCacheFileName(url));
                BridgeLog.i("AddDownloadJsHandler::innerExe url:" + url + " localPath:" + localPath + " fileType:" + fileType);
                IMClient.getInstance().addDownload(url, localPath, fileType, true);
                ILogicCallback.success(new JSONObject());
            } else {
                // 2、非新协议，从body中获取msg type
                IMMessage imMessage = ProtoUtil.protoToMessage(jparams.optJSONObject("body"));
                if (!(imMessage instanceof MediaMessage)) {
                    ILogicCallback.fail(10009, "cannot obtain IMMessage from json.");
                    return;
                }
                int msgType = imMessage.getMsgType();
                fileType = ProtoUtil.msgTypeToFileDownloadType(imMessage.getMsgType());
                localPath = JavaFileUtils.makePath(IMClient.getInstance().getMediaFolder(msgType), FileUtils.getCacheFileName(url));
                BridgeLog.i("AddDownloadJsHandler::innerExe url:" + url + " localPath:" + localPath + " fileType:" + fileType + " message:" + imMessage.keyParamToString());
                // This path passes the MediaMessage along with url and path, while the
                // downloadType path passes a boolean instead of a message.
                IMClient.getInstance().addDownload((MediaMessage) imMessage, url, localPath, fileType);
                ILogicCallback.success(new JSONObject());
            }
        } catch (Throwable e) {
            BridgeLog.e("addDownload exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 获取消息的详细扩展信息
     */
    public static void queryMsgAddition(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            JSONArray jsonArray = jparams.optJSONArray("mids");
            final String sessionCategory = jparams.optString("sessionType");
            final short channel = (short) jparams.optInt("channelId", 0);
            if (jsonArray == null || jsonArray.length() <= 0 || TextUtils.isEmpty(sessionCategory)) {
                ILogicCallback.fail(10009, "messages param error");
                return;
            }
            List<Long> mids = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String mid = jsonArray.optString(i);
                if (!TextUtils.isEmpty(mid)) {
                    // Long.parseLong throws on a non-numeric id, and the outer catch turns that
                    // into fail(-1). Empty entries are skipped, so ["", "42"] queries only 42.
                    mids.add(Long.parseLong(mid));
                }
            }
            // The session type string is mapped with pushChatTypeToCategory, and the channel
            // defaults to 0 when absent.
            IMClient.getInstance().getService(MsgAdditionService.class).queryMsgAdditions(mids, channel, MessageUtils.pushChatTypeToCategory(sessionCategory), 0, new Callback<List<MsgAddition>>() {
                @Override
                public void onSuccess(List<MsgAddition> msgAdditions) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("additions", ProtoUtil.msgAdditionsToProto(msgAdditions));
                        ILogicCallback.success(result);
                    } catch (JSONException e) {
                        ILogicCallback.fail(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String reason) {
                    code = ProtoUtil.convertErrorCode(code);
                    ILogicCallback.fail(code, "QueryMsgAdditionJsHandler::exception info: message=" + reason);
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("queryMsgAddition exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 标记会话已读，并携带更新时间，异步接口结果回调接口。
     */
    public static void readSessionsWithStamp(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            JSONArray jsonArray = jparams.optJSONArray("sessionReads");
            if (jsonArray == null || jsonArray.length() <= 0) {
                ILogicCallback.fail(10009, "param error");
                return;
            }
            HashMap<SessionId, Long> readMap = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject pairSessionJson = jsonArray.optJSONObject(i);
                if (pairSessionJson == null) {
                    continue;
                }
                JSONObject sessionIdJson = pairSessionJson.optJSONObject("sessionId");
                SessionId sessionId = ProtoUtil.protoToSessionId(sessionIdJson);
                if (sessionId == null) {
                    continue;
                }
                long stamp = pairSessionJson.optLong("stamp", 0);
                if (stamp > 0) {
                    // If the same session appears twice, the later stamp overwrites the earlier
                    // one, as far as SessionId equality matches the two.
                    readMap.put(sessionId, stamp);
                }
            }
            // The request fails with 10009 only when no entry survives the filtering, not when
            // some entries are skipped.
            if (readMap.isEmpty()) {
                ILogicCallback.fail(10009, "param error");
                return;
            }
            IMClient.getInstance().readSessionsWithStamp(readMap, new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    ILogicCallback.success(new JSONObject());
                }

                @Override
                public void onFailure(int code, String s) {
                    // The failure code from readSessionsWithStamp is forwarded unconverted, unlike
                    // in readSession.
                    ILogicCallback.fail(code, "readSessionsWithStamp info: message=" + s);
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("readSessionsWithStamp exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * 批量清理会话
     */
    public static void cleanSessions(JSONObject jparams, final IProtoMethodResult ILogicCallback) {
        try {
            JSONArray channels = jparams.optJSONArray("channelIds");
            JSONArray categoryArray = jparams.optJSONArray("sessionTypes");
            // optLong gives 0 when "cleanTs" is missing, and that 0 is passed on unchanged.
            long cleanTs = jparams.optLong("cleanTs");
            short[] cleanChannels = null;
            if (channels != null && channels.length() > 0) {
                cleanChannels = new short[channels.length()];
                for (int i = 0; i < channels.length(); i++) {
                    // Non-numeric channel entries become 0 through optInt, and each value is cast
                    // to short.
                    cleanChannels[i] = (short) channels.optInt(i);
                }
            }
            int[] cleanCategorys = null;
            if (categoryArray != null && categoryArray.length() > 0) {
                cleanCategorys = new int[categoryArray.length()];
                for (int i = 0; i < categoryArray.length(); i++) {
                    cleanCategorys[i] = ProtoUtil.protoSessionTypeToCategory(categoryArray.optString(i));
                }
            }

            IMClient.getInstance().cleanSessions(cleanChannels, cleanCategorys, cleanTs, new Callback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    ILogicCallback.success(new JSONObject());
                }

                @Override
                public void onFailure(int code, String s) {
                    code = ProtoUtil.convertErrorCode(code);
                    ILogicCallback.fail(code, s);
                }
            });
        } catch (Throwable e) {
            BridgeLog.e("cleanSessions exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * Turns the request data into a CATInfo and hands it to the reporter service; only "url" is
     * required. Success is sent as soon as reportCat returns.
     */
    public static void catProcess(IProtoMethodResult ILogicCallback, JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                ILogicCallback.fail(-1, "param error");
                return;
            }
            String url = jsonObject.optString("url", "");
            if (TextUtils.isEmpty(url)) {
                ILogicCallback.fail(-1, "param error");
                return;
            }
            CATInfo catInfo = new CATInfo();
            catInfo.url = url;
            catInfo.code = jsonObject.optInt("code", 0);
            catInfo.requestSize = jsonObject.optInt("requestSize", 0);
            catInfo.responseSize = jsonObject.optInt("responseSize", 0);
            // The request's "time" field fills responseTime. Every other numeric field defaults to
            // 0 when absent.
            catInfo.responseTime = jsonObject.optLong("time", 0);
            catInfo.extraData = jsonObject.optString("extra", "");
            catInfo.tunnel = jsonObject.optInt("tunnel", 0);

            ServiceManager.reporterService().reportCat(catInfo);

            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("catProcess exception:" + e);
            ILogicCallback.fail(-1, e.getMessage());
        }
    }

    /**
     * Reads or writes one config key, depending on "type": localGet and localSet work on the
     * shared preference store, and onlineGet reads a Horn string value. Unknown types fail with
     * -1.
     */
    public static void configProcess(IProtoMethodResult ILogicCallback, JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                ILogicCallback.fail(-1, "param error");
                return;
            }
            String type = jsonObject.optString("type", "");
            String key = jsonObject.optString("key", "");
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(key)) {
                ILogicCallback.fail(-1, "param error");
                return;
            }
            JSONObject ret = new JSONObject();
            if (TextUtils.equals(type, "localGet")) {
                ret.put("value",
                        ElephantSharedPreference.getInstance().getString(key, ""));
                ILogicCallback.success(ret);
            } else if (TextUtils.equals(type, "localSet")) {
                String value = jsonObject.optString("value", "");
                // A missing "value" is stored as "". The stored value is echoed back so the caller
                // sees exactly what was written.
                ElephantSharedPreference.getInstance().put(key, value);
                ret.put("value", value);
                ILogicCallback.success(ret);
            } else if (TextUtils.equals(type, "onlineGet")) {
                ret.put("value", HornSDK.getInstance().getConfigStringValue(key));
                ILogicCallback.success(ret);
            } else {
                BridgeLog.e("not found type:" + type);
                ILogicCallback.fail(-1, "not found type:" + type);
            }
        } catch (Throwable e) {
            BridgeLog.e("configProcess exception:" + e);
            ILogicCallback.fail(-1, e.getMessage());
        }
    }

    /**
     * Writes text to MLog at one of four levels under the tag "IMKNB", or uploads log files when
     * type is "upload".
     */
    public static void logProcess(IProtoMethodResult ILogicCallback, JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                ILogicCallback.fail(-1, "param error");
                return;
            }
            String type = jsonObject.optString("type", "");
            if (TextUtils.isEmpty(type)) {
                ILogicCallback.fail(-1, "param error");
                return;
            }
            if (TextUtils.equals(type, "debug")) {
                MLog.d("IMKNB", jsonObject.optString("text", ""));
            } else if (TextUtils.equals(type, "info")) {
                MLog.i("IMKNB", jsonObject.optString("text", ""));
            } else if (TextUtils.equals(type, "warn")) {
                MLog.w("IMKNB", jsonObject.optString("text", ""));
            } else if (TextUtils.equals(type, "error")) {
                MLog.e("IMKNB", jsonObject.optString("text", ""));
            } else if (TextUtils.equals(type, "upload")) {
                // 上传日志文件
                MLog.uploadLoganFiles(AccountManager.getInstance().getDevice() + "_" + String.valueOf(AccountManager.getInstance().getUid()));
            } else {
                // An unknown type is only logged and still ends in success, unlike openDXSDKEvent,
                // which fails on an unknown type.
                BridgeLog.e("not found type:" + type);
            }
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("logProcess exception:" + e);
            ILogicCallback.fail(-1, e.getMessage());
        }
    }

    /**
     * Only type "magic" reports anything: it turns the "data" array of key/value objects into
     * labels and logs an event named by subType.
     */
    public static void reportProcess(IProtoMethodResult ILogicCallback, JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                ILogicCallback.fail(-1, "param error");
                return;
            }
            String type = jsonObject.optString("type", "");
            String subType = jsonObject.optString("subType", "");
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(subType)) {
                ILogicCallback.fail(-1, "param error");
                return;
            }
            if (TextUtils.equals(type, "magic")) {
                JSONArray array = jsonObject.optJSONArray("data");
                // A missing "data" array, like an unknown type, produces no event but still
                // replies success.
                if (array != null) {
                    Map<String, Object> labels = new HashMap<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.optJSONObject(i);
                        if (o == null) {
                            continue;
                        }
                        // A repeated key keeps the last value. Entries that are not objects are
                        // skipped, and keys or values that are missing become "".
                        labels.put(o.optString("key"), o.optString("value"));
                    }
                    MonitorSDKUtils.logEvent(subType, labels);
                }
            } else {
                BridgeLog.e("not found type:" + type);
            }
            ILogicCallback.success(new JSONObject());
        } catch (Throwable e) {
            BridgeLog.e("reportProcess exception:" + e);
            ILogicCallback.fail(-1, e.getMessage());
        }
    }


    /**
     * Builds SessionIds from the "sessionIds" array of uid, peerUid, peerAppId, channelId,
     * sessionType and sid objects. It returns null, not an empty list, when the array is absent or
     * empty.
     */
    private static List<SessionId> parseSessionIds(JSONObject jparams) {
        JSONArray sessionIdsArray = jparams.optJSONArray("sessionIds");
        List<SessionId> sessionIds = null;
        if (sessionIdsArray != null && sessionIdsArray.length() > 0) {
            sessionIds = new ArrayList<>();
            for (int i = 0; i < sessionIdsArray.length(); i++) {
                JSONObject sessionIdJson = sessionIdsArray.optJSONObject(i);
                long uid = sessionIdJson.optLong("uid");
                long peerUid = sessionIdJson.optLong("peerUid");
                short peerAppId = (short) sessionIdJson.optInt("peerAppId");
                short channel = (short) sessionIdJson.optInt("channelId");
                String sessionType = sessionIdJson.optString("sessionType");
                String sid = sessionIdJson.optString("sid");
                // The sessionType string is mapped with pushChatTypeToCategory, and numeric fields
                // that are missing become 0 through optLong or optInt.
                int category = MessageUtils.pushChatTypeToCategory(sessionType);
                SessionId sessionId = SessionId.obtain(uid, peerUid, category, peerAppId, channel, sid);
                sessionIds.add(sessionId);
            }
        }
        return sessionIds;
    }

    /**
     * 服务端历史消息回调，与本地已查到的消息合并后返回
     */
    public static final class OnlineMessageCallback implements HistoryController.HistoryMessageCallback {
        /**
         * The bridge callback that receives the merged list, or the converted failure.
         */
        public IProtoMethodResult mILogicCallback;
        /**
         * Messages found locally before the server query. It is never null once constructed.
         */
        public List<IMMessage> localList;

        /**
         * A null list becomes an empty one, so onSuccess can iterate it without checks.
         */
        public OnlineMessageCallback(IProtoMethodResult callback, List<IMMessage> msgs) {
            localList = msgs == null ? new ArrayList<IMMessage>() : msgs;
            mILogicCallback = callback;
        }

        @Override
        public void onSuccess(SessionId sessionId, List<IMMessage> msgs, boolean hasMore) {
            // Local messages that are absent from the server list, as judged by equals, are
            // appended to that server list in place. Server [A, B] with local [B, C] gives [A, B,
            // C], which onMessageResult then sorts.
            if (!CollectionUtils.isEmpty(msgs)) {
                for (IMMessage m : localList) {
                    if (!msgs.contains(m)) {
                        msgs.add(m);
                    }
                }
            } else {
                // An empty or null server result falls back to the local messages, which are still
                // reported with the server's hasMore.
                msgs = localList;
            }
            onMessageResult(mILogicCallback, msgs, hasMore);
        }

        @Override
        public void onFailure(int code, String reason) {
            mILogicCallback.fail(ProtoUtil.convertErrorCode(code), reason);
        }
    }

    /**
     * Wraps one message under "message". A conversion error becomes fail(-1) instead of reaching
     * the caller's callback thread.
     */
    private static void onMessageResult(IProtoMethodResult ILogicCallback, Message msg) {
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("message", ProtoUtil.messageToProto(msg));
            ILogicCallback.success(resultJson);
        } catch (Throwable e) {
            BridgeLog.e("onMessageResult exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    /**
     * Sorts the list in place by sts with the flag true, logs its ids, then replies with
     * "messages", adding "hasMore" only when it is not null.
     */
    public static void onMessageResult(IProtoMethodResult ILogicCallback, List<IMMessage> msgs, Boolean hasMore) {
        JSONObject resultJson = new JSONObject();
        try {
            IMUtils.sortBySts(msgs, true);
            MessageUtils.printMsgIds(msgs);
            resultJson.put("messages", ProtoUtil.messagesToProto(msgs));
            if (hasMore != null) {
                resultJson.put("hasMore", hasMore);
            }
            ILogicCallback.success(resultJson);
        } catch (Throwable e) {
            BridgeLog.e("onMessageResult exception:" + e);
            ILogicCallback.fail(-1, "onMessageResult exception:" + e);
        }
    }

    /**
     * Wraps a session list under "sessions". A conversion error becomes fail(-1) with the
     * exception text.
     */
    private static void onSessionsResult(IProtoMethodResult ILogicCallback, List<Session> sessions) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("sessions", ProtoUtil.sessionsToProto(sessions));
            ILogicCallback.success(resultJson);
        } catch (Throwable e) {
            BridgeLog.e("onSessionsResult exception:" + e);
            ILogicCallback.fail(-1, "exception:" + e);
        }
    }

    // 去掉knb-media前缀，取出其后的实际地址
    private static String protoToUriPath(String uri) {

        // Null and "" are returned unchanged, and uriToMediaPath then skips them.
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        int pos = uri.indexOf(KNB_MEDIA_PREFIX);
        if (pos >= 0) {
            uri = uri.substring(pos + KNB_MEDIA_PREFIX.length());
        }
        return uri;
    }

}
