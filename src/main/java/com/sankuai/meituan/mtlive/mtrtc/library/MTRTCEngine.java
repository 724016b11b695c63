package com.sankuai.meituan.mtlive.mtrtc.library;

/**
 * Real-time room engine contract. Configure the listeners, log level, callback and encoding first.
 * Then enter a room, with or without a role, and start the preview and publishing. Remote video is
 * attached per userId, but muted per view. End with exitRoom and then destroy.
 */
public interface MTRTCEngine {
    /**
     * Configure listener
     *
     * @param listener
     */
    void setListener(LoadState.Listener listener);

    /**
     * Sets the network listener
     *
     * @param networkListener
     */
    void setNetworkListener(PrefetchLogger networkListener);

    /**
     * Sets the log level
     *
     * @param logLevel
     */
    void setLogLevel(int logLevel);

    /**
     * Sets the callback
     *
     * @param callback
     */
    void setCallback(LoadState.CacheRegistry callback);

    /**
     * Sets video encoding parameters
     *
     * @param params
     * @param bitrate
     */
    void setVideoEncParam(LoadState.EncodeParams params, int bitrate);

    /**
     * Sets the image quality
     *
     * @param quality
     */
    void setQuality(int quality);

    /**
     * Sets the bit rate
     *
     * @param bitrate
     */
    void setBitrate(int bitrate);

    /**
     * Enters the channel
     *
     * @param roomId
     */
    void enterRoom(String roomId);

    /**
     * Enters a channel with a specified role
     *
     * @param roomId
     * @param type
     */
    void enterRoomWithRole(String roomId, int type);

    /**
     * Open the preview
     */
    void startPreview();

    /**
     * Closes the preview
     */
    void stopPreview();

    /**
     * Start push
     */
    void startPublish();

    /**
     * Switches the camera
     */
    void switchCamera();

    /**
     * Mute the camera
     *
     * @param mute
     */
    void muteLocalVideo(boolean mute);

    /**
     * Mute the microphone
     *
     * @param mute
     */
    void muteLocalAudio(boolean mute);

    /**
     * Mutes the receiving end
     *
     * @param mute
     * @param playView
     */
    void muteRemoteVideo(boolean mute, MTRTCVideoView playView);

    /**
     * Sets the receiving end View
     *
     * @param renderView
     */
    void setRemoteView(String userId, MTRTCVideoView renderView);


    /**
     * Exit the room
     */
    void exitRoom();

    /**
     * Destroy the Engine
     */
    void destroy();
}
