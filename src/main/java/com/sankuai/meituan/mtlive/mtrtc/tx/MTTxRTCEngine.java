/*
 * Adapts a TRTC cloud to the RtcEngine type by installing a single TRTCCloudListener on it and
 * fanning each SDK callback out to an RtcEventReporter and to every registered RtcEventListener.
 * The constructors set the context, the app id string and the reporter first, and only then
 * register the cloud listener, so callbacks always find those fields filled. apply() adds
 * listeners, and copy() wraps a TRTC sub cloud in a new engine that has its own empty listener
 * list and its own reporter. Most handlers run in the same order: call super, log the callback
 * name and arguments through reportTrtcLog, make a typed reporter call where one exists, then
 * forward to each listener. A few handlers first convert SDK types through TrtcDataConverter.
 */
package com.sankuai.meituan.mtlive.mtrtc.tx;

import android.content.Context;
import android.os.Bundle;

import com.meituan.android.paladin.a;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.RtcEngine;
import unnamed.RtcEventListener;
import unnamed.RtcEventReporter;
import unnamed.TrtcDataConverter;
import unnamed.TrtcQualityInfo;
import unnamed.TrtcVolumeInfoItem;

public class MTTxRTCEngine extends RtcEngine {
    static {
        a.c(-3871596108364966887L);
    }

    /**
     * Static accessor that the anonymous cloud listener uses to reach the reporter. It goes
     * through getLogger(), so a logger field set to null is rebuilt instead of throwing inside a
     * callback.
     */
    public static RtcEventReporter getEngineLogger(MTTxRTCEngine engine) {
        return engine.getLogger();
    }

    /**
     * Returns the live listener list itself, not a copy, as a raw List. Each handler casts it back
     * to List<RtcEventListener> before iterating.
     */
    public static List getEngineListeners(MTTxRTCEngine engine) {
        return engine.listeners;
    }

    /**
     * Cloud whose callbacks this engine receives. It is the process-wide shared instance or a sub
     * cloud handed in by copy(). copy() returns null when this field is null.
     */
    public TRTCCloud trtcCloud;

    /**
     * Holds the application context rather than the caller's context, so the engine does not keep
     * an Activity reachable after it is destroyed.
     */
    public Context appContext;

    /**
     * Copy-on-write list: each for-each in a callback iterates a snapshot. A listener added during
     * a dispatch, or from another thread, does not disturb the loop and first receives the next
     * event. Every add copies the backing array, which suits rare apply() calls against frequent
     * callbacks such as onStatistics.
     */
    public List<
            RtcEventListener> listeners
            = new CopyOnWriteArrayList<>();
    /**
     * Reporter that receives the raw log line and the typed metric call for each callback. It is
     * public and may be reassigned, which is why reads go through getLogger().
     */
    public RtcEventReporter logger;
    /**
     * Decimal string form of the app id. copy() parses it back, so appId 1400 becomes "1400" and
     * then 1400 again for the sub engine.
     */
    public String engineId;

    /**
     * Builds an engine over TRTCCloud.sharedInstance(context), so every engine built with this
     * constructor wraps the same singleton cloud.
     */
    public MTTxRTCEngine(Context context, int appId) {
        this.appContext = context.getApplicationContext();
        this.engineId = String.valueOf(appId);
        this.trtcCloud = TRTCCloud.sharedInstance(context);
        logger = new RtcEventReporter();
        logger.setContext(appContext);
        logger.setAppId(engineId);
        // Registration comes after the reporter is configured, so the first callback already
        // reports with the context and app id set.
        registerCloudListener();
    }

    /**
     * Builds an engine over a cloud supplied by the caller, such as a sub cloud from copy(). Apart
     * from the cloud source, setup matches the other constructor step for step.
     */
    public MTTxRTCEngine(Context context, int appId, TRTCCloud trtcCloud) {
        this.appContext = context.getApplicationContext();
        this.engineId = String.valueOf(appId);
        this.trtcCloud = trtcCloud;
        logger = new RtcEventReporter();
        logger.setContext(appContext);
        logger.setAppId(engineId);
        registerCloudListener();
    }

    /**
     * Lazily recreates the reporter when the field is null. A reporter made here gets neither
     * setContext nor setAppId, unlike the ones built in the constructors.
     */
    private RtcEventReporter getLogger() {
        if (logger == null) {
            logger = new RtcEventReporter();
        }
        return logger;
    }

    /**
     * The call is logged before the null check, so a rejected null listener still leaves a log
     * line. Duplicates are not filtered, so adding the same listener twice makes it receive every
     * event twice.
     */
    @Override
    public void apply(RtcEventListener listener) {
        getLogger().reportTrtcLog("addListener()", "listener = [" + listener + "]");
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    @Override
    public RtcEngine copy() {
        getLogger().reportTrtcLog("createSubCloud()", "");
        if (trtcCloud == null) return null;
        TRTCCloud subCloud = trtcCloud.createSubCloud();
        // The sub engine takes the two-argument path's equivalent setup, so it registers its own
        // cloud listener on the sub cloud and keeps a separate reporter and listener list.
        return new MTTxRTCEngine(appContext, Integer.parseInt(engineId), subCloud);
    }

    // Forwards TRTC callbacks to the reporter and to all registered listeners.
    private void registerCloudListener() {
        // One anonymous listener object serves this engine. It refers to the outer engine through
        // MTTxRTCEngine.this, so swapping the logger field or adding listeners later takes effect
        // on the next callback.
        trtcCloud.setListener(new TRTCCloudListener() {

            @Override
            public void onAudioEffectFinished(int effectId, int code) {
                // This event is only logged. No reporter metric is recorded and no
                // RtcEventListener is told.
                super.onAudioEffectFinished(effectId, code);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onAudioEffectFinished()", "effectId = [" + effectId + "], code = [" + code + "]");
            }

            @Override
            public void onAudioRouteChanged(int newRoute, int oldRoute) {
                super.onAudioRouteChanged(newRoute, oldRoute);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onAudioRouteChanged()", "newRoute = [" + newRoute + "], oldRoute = [" + oldRoute + "]");
                // The cast turns the raw list back into typed listeners. The null check skips null
                // entries that direct writes to the public list could add.
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onAudioRouteChanged(newRoute, oldRoute);
                    }
                }
            }

            @Override
            public void onCameraDidReady() {
                super.onCameraDidReady();
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onCameraDidReady()", "");
                // The reporter's camera-ready hook runs after the log line and before any listener
                // sees the event.
                getEngineLogger(MTTxRTCEngine.this).onCameraReady();

                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onCameraDidReady();
                    }
                }
            }

            @Override
            public void onCdnStreamStateChanged(String cdnUrl, int status, int code, String msg, Bundle extraInfo) {
                super.onCdnStreamStateChanged(cdnUrl, status, code, msg, extraInfo);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onCdnStreamStateChanged()", "cdnUrl = [" + cdnUrl + "], status = [" + status + "], code = [" + code + "], msg = [" + msg + "], extraInfo = [" + extraInfo + "]");
                // The CDN push status goes to the reporter without the extraInfo bundle, which
                // only appears in the log line and in the listener call.
                getEngineLogger(MTTxRTCEngine.this).reportCdnPushStatus(cdnUrl, status, code, msg);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onCdnStreamStateChanged(cdnUrl, status, code, msg, extraInfo);
                    }
                }
            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onConnectionLost()", "");

                // The SDK's connection-lost event maps onto the reporter's onConnectionBreak hook
                // before listeners are told.
                getEngineLogger(MTTxRTCEngine.this).onConnectionBreak();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onConnectionLost();
                    }
                }
            }

            @Override
            public void onConnectionRecovery() {
                super.onConnectionRecovery();
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onConnectionRecovery()", "");

                // A recovery is reported as onConnectionSuccess, pairing with onConnectionBreak in
                // onConnectionLost and onTryConnection in onTryToReconnect.
                getEngineLogger(MTTxRTCEngine.this).onConnectionSuccess();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onConnectionRecovery();
                    }
                }
            }

            @Override
            public void onEnterRoom(long l) {
                super.onEnterRoom(l);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onEnterRoom()", "result = [" + l + "]");

                // The raw long result goes unchanged to the reporter and then to every listener.
                getEngineLogger(MTTxRTCEngine.this).onJoinRoomComplete(l);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    // This loop has no null check, so it depends on the list holding no null
                    // entries. apply() keeps that rule by dropping null listeners.
                    listener.onEnterRoom(l);
                }
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onError()", "errCode = [" + errCode + "], errMsg = [" + errMsg + "], extraInfo = [" + extraInfo + "]");

                // Errors are logged in full, including extraInfo, and then reported as code and
                // message only.
                getEngineLogger(MTTxRTCEngine.this).reportError(errCode, errMsg);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onError(errCode, errMsg, extraInfo);
                    }
                }
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onExitRoom()", "reason = [" + reason + "]");

                // The exit reason is passed to the reporter before listeners, again without a null
                // check on the listeners.
                getEngineLogger(MTTxRTCEngine.this).reportLeaveRoomReason(reason);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onExitRoom(reason);
                }
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                super.onFirstAudioFrame(userId);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onFirstAudioFrame()", "userId = [" + userId + "]");
                // Records the first remote audio playback for this userId before forwarding the
                // callback.
                getEngineLogger(MTTxRTCEngine.this).reportFirstAudioPlay(userId);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onFirstAudioFrame(userId);
                }
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                super.onFirstVideoFrame(userId, streamType, width, height);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onFirstVideoFrame()", "userId = [" + userId + "], streamType = [" + streamType + "], width = [" + width + "], height = [" + height + "]");
                // Only the userId reaches the reporter. The stream type and frame size are kept in
                // the log line and in the listener call.
                getEngineLogger(MTTxRTCEngine.this).reportFirstVideoRender(userId);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onFirstVideoFrame(userId, streamType, width, height);
                }
            }

            @Override
            public void onLocalRecordBegin(int errCode, String storagePath) {
                super.onLocalRecordBegin(errCode, storagePath);
                // Recording events carry no typed reporter call. They are logged and then
                // forwarded.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onLocalRecordBegin()", "errCode = [" + errCode + "], storagePath = [" + storagePath + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onLocalRecordBegin(errCode, storagePath);
                    }
                }
            }

            @Override
            public void onLocalRecordComplete(int errCode, String recordFilePath) {
                super.onLocalRecordComplete(errCode, recordFilePath);
                // Unlike most handlers, this one dispatches to listeners before writing its log
                // line, so the log entry follows any listener work. The log labels the file path
                // as storagePath.
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onLocalRecordComplete(errCode, recordFilePath);
                    }
                }
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onLocalRecordComplete()", "errCode = [" + errCode + "], storagePath = [" + recordFilePath + "]");
            }

            @Override
            public void onLocalRecording(long duration, String storagePath) {
                super.onLocalRecording(duration, storagePath);
                // Progress ticks are logged on every call, so log volume grows with recording
                // length.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onLocalRecording()", "duration = [" + duration + "], storagePath = [" + storagePath + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onLocalRecording(duration, storagePath);
                    }
                }
            }

            @Override
            public void onMicDidReady() {
                super.onMicDidReady();
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onMicDidReady()", "");

                // The reporter's mic-ready hook runs before listeners, mirroring onCameraDidReady.
                getEngineLogger(MTTxRTCEngine.this).onMicReady();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onMicDidReady();
                    }
                }
            }

            @Override
            public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
                super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
                // Missed custom command messages are logged and forwarded unchanged, with no
                // reporter metric.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onMissCustomCmdMsg()", "userId = [" + userId + "], cmdID = [" + cmdID + "], errCode = [" + errCode + "], missed = [" + missed + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
                    }
                }
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> list) {
                // This handler writes no reportTrtcLog line, so network quality appears in the
                // reporter only through setNetworkType.
                super.onNetworkQuality(trtcQuality, list);

                // All conversion happens inside the listener loop. With no listeners registered,
                // nothing is converted and setNetworkType is never called.
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        // A fresh converted list is built for each listener, so listeners never
                        // share or see each other's changes to it. With three listeners and five
                        // remote entries, convertQuality runs 18 times: 5 plus 1 per listener.
                        ArrayList<TrtcQualityInfo> data = null;
                        if (list != null) {
                            data = new ArrayList<>();
                            for (TRTCCloudDef.TRTCQuality qualityNetworkInfo : list) {
                                data.add(TrtcDataConverter.convertQuality(qualityNetworkInfo));
                            }
                            // Runs once per listener whenever the remote list is non-null, even
                            // when that list is empty.
                            getEngineLogger(MTTxRTCEngine.this).setNetworkType(0);
                        }
                        // When the SDK passes a null remote list, listeners receive null rather
                        // than an empty list, while the local quality is still converted.
                        listener.onNetworkQuality(TrtcDataConverter.convertQuality(trtcQuality), data);
                    }
                }
            }

            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
                super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
                // String concatenation of the byte array logs its type and identity hash, not its
                // contents. The array itself is forwarded to listeners unchanged.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onRecvCustomCmdMsg()", "userId = [" + userId + "], cmdID = [" + cmdID + "], seq = [" + seq + "], message = [" + message + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onRecvCustomCmdMsg(userId, cmdID, seq, message);
                    }
                }
            }

            @Override
            public void onRecvSEIMsg(String userId, byte[] data) {
                super.onRecvSEIMsg(userId, data);
                // As with custom commands, the SEI payload array is logged by identity and passed
                // to listeners as the same array object.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onRecvSEIMsg()", "userId = [" + userId + "], data = [" + data + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onRecvSEIMsg(userId, data);
                    }
                }
            }

            @Override
            public void onRemoteAudioStatusUpdated(String userId, int status, int reason, Bundle extraInfo) {
                super.onRemoteAudioStatusUpdated(userId, status, reason, extraInfo);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onRemoteAudioStatusUpdated()", "userId = [" + userId + "], status = [" + status + "], reason = [" + reason + "], extraInfo = [" + extraInfo + "]");

                // Status and reason go to the reporter, while extraInfo is left for the log line
                // and the listeners.
                getEngineLogger(MTTxRTCEngine.this).reportRemoteAudioStatus(userId, status, reason);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onRemoteAudioStatusUpdated(userId, status, reason, extraInfo);
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                super.onRemoteUserEnterRoom(userId);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onRemoteUserEnterRoom()", "userId = [" + userId + "]");

                // A remote user's arrival becomes the reporter's onUserJoined hook before
                // listeners are notified.
                getEngineLogger(MTTxRTCEngine.this).onUserJoined(userId);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onRemoteUserEnterRoom(userId);
                }
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                super.onRemoteUserLeaveRoom(userId, reason);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onRemoteUserLeaveRoom()", "userId = [" + userId + "], reason = [" + reason + "]");

                // The leave reason is reported with the userId, and then forwarded to listeners
                // that are not null-checked.
                getEngineLogger(MTTxRTCEngine.this).reportUserLeave(userId, reason);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onRemoteUserLeaveRoom(userId, reason);
                }
            }

            @Override
            public void onRemoteVideoStatusUpdated(String userId, int streamType, int status, int reason, Bundle extraInfo) {
                super.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extraInfo);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onRemoteVideoStatusUpdated()", "userId = [" + userId + "], streamType = [" + streamType + "], status = [" + status + "], reason = [" + reason + "], extraInfo = [" + extraInfo + "]");

                // The reporter call drops streamType, so main and sub stream status changes are
                // reported alike.
                getEngineLogger(MTTxRTCEngine.this).reportRemoteVideoStatus(userId, status, reason);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extraInfo);
                }
            }

            @Override
            public void onScreenCapturePaused() {
                super.onScreenCapturePaused();
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onScreenCapturePaused()", "");

                // The four screen-capture handlers each map to a reporter capture hook: paused,
                // resumed, started or stopped.
                getEngineLogger(MTTxRTCEngine.this).onCapturePaused();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onScreenCapturePaused();
                    }
                }
            }

            @Override
            public void onScreenCaptureResumed() {
                super.onScreenCaptureResumed();
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onScreenCaptureResumed()", "");

                getEngineLogger(MTTxRTCEngine.this).onCaptureResumed();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onScreenCaptureResumed();
                    }
                }
            }

            @Override
            public void onScreenCaptureStarted() {
                super.onScreenCaptureStarted();
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onScreenCaptureStarted()", "");

                getEngineLogger(MTTxRTCEngine.this).onCaptureStarted();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onScreenCaptureStarted();
                    }
                }
            }

            @Override
            public void onScreenCaptureStopped(int reason) {
                super.onScreenCaptureStopped(reason);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onScreenCaptureStopped()", "reason = [" + reason + "]");

                // The stop reason reaches only the log and the listeners; onCaptureStopped takes
                // no arguments.
                getEngineLogger(MTTxRTCEngine.this).onCaptureStopped();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onScreenCaptureStopped(reason);
                    }
                }
            }

            @Override
            public void onSendFirstLocalAudioFrame() {
                super.onSendFirstLocalAudioFrame();
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onSendFirstLocalAudioFrame() ", "");
                // First local audio send is reported before listeners, which are iterated without
                // a null check.
                getEngineLogger(MTTxRTCEngine.this).reportFirstAudioSend();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onSendFirstLocalAudioFrame();
                }
            }

            @Override
            public void onSendFirstLocalVideoFrame(int streamType) {
                super.onSendFirstLocalVideoFrame(streamType);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onSendFirstLocalVideoFrame()", "streamType = [" + streamType + "]");

                // The reporter records first video send without streamType, so big and small
                // stream first frames are not told apart there.
                getEngineLogger(MTTxRTCEngine.this).reportFirstVideoSend();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onSendFirstLocalVideoFrame(streamType);
                }
            }

            @Override
            public void onSetMixTranscodingConfig(int err, String errMsg) {
                super.onSetMixTranscodingConfig(err, errMsg);
                // Mix-transcoding results are logged and forwarded with no reporter metric.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onSetMixTranscodingConfig()", "err = [" + err + "], errMsg = [" + errMsg + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onSetMixTranscodingConfig(err, errMsg);
                    }
                }
            }

            @Override
            public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult currentResult, int finishedCount, int totalCount) {
                // Intermediate speed-test progress is only logged. Listeners receive just the
                // final result through onSpeedTestResult.
                super.onSpeedTest(currentResult, finishedCount, totalCount);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onSpeedTest()", "currentResult = [" + currentResult + "], finishedCount = [" + finishedCount + "], totalCount = [" + totalCount + "]");
            }

            @Override
            public void onSpeedTestResult(TRTCCloudDef.TRTCSpeedTestResult result) {
                super.onSpeedTestResult(result);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onSpeedTestResult()", "result = [" + result + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        // The SDK result is converted inside the loop, so each listener gets its
                        // own converted object.
                        listener.onSpeedTestResult(TrtcDataConverter.convertSpeedTestResult(result));
                    }
                }
            }

            @Override
            public void onStartPublishCDNStream(int err, String errMsg) {
                super.onStartPublishCDNStream(err, errMsg);
                // The three start-publish handlers for CDN stream, media stream and publishing
                // share the log-then-forward pattern, with null checks and no reporter metric.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onStartPublishCDNStream()", "err = [" + err + "], errMsg = [" + errMsg + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onStartPublishCDNStream(err, errMsg);
                    }
                }
            }

            @Override
            public void onStartPublishMediaStream(String taskId, int err, String errMsg, Bundle extraInfo) {
                super.onStartPublishMediaStream(taskId, err, errMsg, extraInfo);
                // The log labels err and errMsg as code and message to match the stop and update
                // media stream handlers.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onStartPublishMediaStream()", "taskId = [" + taskId + "], code = [" + err + "], message = [" + errMsg + "], extraInfo = [" + extraInfo + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onStartPublishMediaStream(taskId, err, errMsg, extraInfo);
                    }
                }
            }

            @Override
            public void onStartPublishing(int err, String errMsg) {
                super.onStartPublishing(err, errMsg);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onStartPublishing()", "err = [" + err + "], errMsg = [" + errMsg + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onStartPublishing(err, errMsg);
                    }
                }
            }

            @Override
            public void onStatistics(TRTCStatistics statistics) {
                super.onStatistics(statistics);
                // Statistics are not logged as text. Each listener receives its own converted
                // copy, and only afterwards is the raw TRTCStatistics handed to the reporter.
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onStatistics(TrtcDataConverter.convertStatistics(statistics));
                    }
                }
                // The reporter runs after all listeners, so it is reached only after every
                // listener call has returned without throwing.
                getEngineLogger(MTTxRTCEngine.this).reportStatistics(statistics);
            }

            @Override
            public void onStopPublishCDNStream(int err, String errMsg) {
                super.onStopPublishCDNStream(err, errMsg);
                // The three stop-publish handlers mirror their start counterparts: log, then
                // forward with a null check.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onStopPublishCDNStream()", "err = [" + err + "], errMsg = [" + errMsg + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onStopPublishCDNStream(err, errMsg);
                    }
                }
            }

            @Override
            public void onStopPublishMediaStream(String taskId, int code, String message, Bundle extraInfo) {
                super.onStopPublishMediaStream(taskId, code, message, extraInfo);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onStopPublishMediaStream()", "taskId = [" + taskId + "], code = [" + code + "], message = [" + message + "], extraInfo = [" + extraInfo + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onStopPublishMediaStream(taskId, code, message, extraInfo);
                    }
                }
            }

            @Override
            public void onStopPublishing(int err, String errMsg) {
                super.onStopPublishing(err, errMsg);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onStopPublishing()", "err = [" + err + "], errMsg = [" + errMsg + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onStopPublishing(err, errMsg);
                    }
                }
            }

            @Override
            public void onSwitchRole(int i, String s) {
                super.onSwitchRole(i, s);
                // Role switch results are logged with errCode and errMsg labels, then forwarded
                // without a null check.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onSwitchRole()", "errCode = [" + i + "], errMsg = [" + s + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onSwitchRole(i, s);
                }
            }

            @Override
            public void onSwitchRoom(int i, String s) {
                super.onSwitchRoom(i, s);
                // Room switch results follow the same path as role switches, with no reporter
                // metric.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onSwitchRoom()", "errCode = [" + i + "], errMsg = [" + s + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onSwitchRoom(i, s);
                }
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onTryToReconnect()", "");

                // A reconnect attempt is reported as onTryConnection, between the break and
                // success hooks used by the lost and recovery handlers.
                getEngineLogger(MTTxRTCEngine.this).onTryConnection();
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onTryToReconnect();
                    }
                }
            }

            @Override
            public void onUpdatePublishMediaStream(String taskId, int code, String message, Bundle extraInfo) {
                super.onUpdatePublishMediaStream(taskId, code, message, extraInfo);
                // Media stream updates are logged with the task id and forwarded together with the
                // extraInfo bundle.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onUpdatePublishMediaStream()", "taskId = [" + taskId + "], code = [" + code + "], message = [" + message + "], extraInfo = [" + extraInfo + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onUpdatePublishMediaStream(taskId, code, message, extraInfo);
                    }
                }
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                super.onUserAudioAvailable(userId, available);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onUserAudioAvailable()", "userId = [" + userId + "], available = [" + available + "]");

                // Remote audio publish state is reported as a boolean per userId before listeners,
                // which are not null-checked.
                getEngineLogger(MTTxRTCEngine.this).reportRemoteAudioPublish(userId, available);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onUserAudioAvailable(userId, available);
                }
            }

            @Override
            public void onUserEnter(String s) {
                super.onUserEnter(s);
                // onUserEnter and onUserExit only log and forward, unlike onRemoteUserEnterRoom
                // and onRemoteUserLeaveRoom, which also call the reporter.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onUserEnter()", "userId = [" + s + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onUserEnter(s);
                    }
                }
            }

            @Override
            public void onUserExit(String s, int i) {
                super.onUserExit(s, i);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onUserExit()", "userId = [" + s + "], reason = [" + i + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onUserExit(s, i);
                    }
                }
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                super.onUserSubStreamAvailable(userId, available);
                // Sub-stream availability gets a log line but no reporter call, unlike audio and
                // video availability.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onUserSubStreamAvailable()", "userId = [" + userId + "], available = [" + available + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onUserSubStreamAvailable(userId, available);
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onUserVideoAvailable()", "userId = [" + userId + "], available = [" + available + "]");

                // Remote video publish state is reported per userId, paralleling
                // reportRemoteAudioPublish.
                getEngineLogger(MTTxRTCEngine.this).reportRemoteVideoPublish(userId, available);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onUserVideoAvailable(userId, available);
                }
            }

            @Override
            public void onUserVideoSizeChanged(String userId, int streamType, int newWidth, int newHeight) {
                super.onUserVideoSizeChanged(userId, streamType, newWidth, newHeight);
                // Size changes are logged with both dimensions and forwarded, with no null check
                // on listeners.
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onUserVideoSizeChanged()", "userId = [" + userId + "], streamType = [" + streamType + "], newWidth = [" + newWidth + "], newHeight = [" + newHeight + "]");
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    listener.onUserVideoSizeChanged(userId, streamType, newWidth, newHeight);
                }
            }

            @Override
            public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
                super.onUserVoiceVolume(userVolumes, totalVolume);

                // Unlike onNetworkQuality, the volume list is converted once before the loop, and
                // every listener receives the same ArrayList instance. A listener that changes it
                // affects those called after it.
                ArrayList<TrtcVolumeInfoItem> data = null;
                if (userVolumes != null) {
                    data = new ArrayList<>();
                    for (TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo : userVolumes) {
                        data.add(TrtcDataConverter.convertVolumeInfo(trtcVolumeInfo));
                    }
                }

                // Volume callbacks write no log line and no reporter call. A null userVolumes from
                // the SDK reaches listeners as null.
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onUserVoiceVolume(data, totalVolume);
                    }
                }
            }

            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
                super.onWarning(warningCode, warningMsg, extraInfo);
                getEngineLogger(MTTxRTCEngine.this).reportTrtcLog("onWarning()", "warningCode = [" + warningCode + "], warningMsg = [" + warningMsg + "], extraInfo = [" + extraInfo + "]");

                // Warnings are reported with code and message after the full log line, then
                // forwarded with their extraInfo.
                getEngineLogger(MTTxRTCEngine.this).reportWarning(warningCode, warningMsg);
                for (RtcEventListener listener : (List<RtcEventListener>) getEngineListeners(MTTxRTCEngine.this)) {
                    if (listener != null) {
                        listener.onWarning(warningCode, warningMsg, extraInfo);
                    }
                }
            }
        });
    }
}
