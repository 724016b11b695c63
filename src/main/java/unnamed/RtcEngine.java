/*
 * Contract for a real-time communication engine, with views given as MTRTCVideoView: it covers
 * local preview, camera switching and fill mode, remote views per stream or account, audio
 * routing, muting and volume evaluation, publishing, leaving the room, teardown, and setting
 * listeners and the stream profile.
 */
package unnamed;

import com.sankuai.meituan.mtlive.mtrtc.library.MTRTCVideoView;

public interface RtcEngine {
    void destroy();
    void startRemoteView(String streamId, int mode);
    void startLocalPreview();
    void stopLocalPreview();
    void stopPublish();
    void stopRemoteView(String streamId);
    void exitRoom();
    void enableAudioVolumeEvaluation(int intervalMs);
    void switchCamera();

    void setAudioRoute(int rt);
    void muteLocalAudio(boolean flag);
    void muteAllRemoteAudio(boolean mute);
    void setRemoteView(String account, MTRTCVideoView view);
    void setLocalViewFillMode(int mode);
    void setLocalView(boolean isMirror,MTRTCVideoView localView);

    void setEngineListener(final TrtcQosConfig engineParams);
    void setStreamProfile(RtcEvent worker, final int maxTime);
    void setNetworkListener(EncodeSettings params);
    void setRoomListener(RoomListener roomListener);
}
