/*
 * Sets up a video encoder and an audio encoder that both feed one shared LiveFrameCache, and hands
 * them a NoOpMuxer whose write methods do nothing, so encoded frames are kept in the cache instead
 * of a file. Callers are expected to call prepare, then start, then use pushTimestamp and
 * getSurface while recording, call requestFrames to pull frames from the cache, and finally call
 * release to stop and tear everything down. The recording flag gates pushTimestamp and
 * requestFrames, and it makes repeated start and stop calls harmless. When PatchProxy reports
 * support for a method, the call is dispatched there and the rest of that method's body is
 * skipped.
 */
package com.meituan.android.elsa.clipper.encoder.avs;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.nio.ByteBuffer;

import unnamed.AudioEncoder3;
import unnamed.Logger20;
import unnamed.MuxerWrapper;
import unnamed.RecordConfig2;
import unnamed.VideoEncoder3;

/**
 * Live照片实时录制管理器
 * 将编码后的帧缓存而不是写入文件
 */
public class LivePhotoRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(-708079114110716464L);
    }

    public VideoEncoder3 videoEncoder;
    public AudioEncoder3 audioEncoder;
    /**
     * Created in prepare and given to both encoders, so video and audio frames land in the same
     * place that requestFrames reads; release disables it and drops the reference.
     */
    public LiveFrameCache frameCache;
    /**
     * Set to true only after both encoders start without throwing, and cleared as the first step
     * of stop.
     */
    public boolean recording;
    
    public NoOpMuxer muxer; // 用于编码器初始化的空实现Muxer

    public LivePhotoRecorder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8218012)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8218012);
            return;
        }
        recording = false;
    }
    
    /**
     * 录制中时将时间戳传递给视频编码器
     */
    public void pushTimestamp(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{timestamp}, this, changeQuickRedirect, 9474940)) {
            PatchProxy.accessDispatch(new Object[]{timestamp}, this, changeQuickRedirect, 9474940);
            return;
        }
        // Timestamps that arrive before start, after stop or after release are dropped rather than
        // passed to the encoder.
        if (recording && videoEncoder != null) {
            videoEncoder.setInterval(timestamp);
        }
    }

    /**
     * 准备录制器
     */
    public void prepare(RecordConfig2 config, ElsaAvsManager avsManager) throws IOException {
        // Must run before start, since start calls both encoders without null checks; an
        // IOException from building the muxer propagates to the caller.
        if (PatchProxy.isSupport(new Object[]{config, avsManager}, this, changeQuickRedirect, 15114611)) {
            PatchProxy.accessDispatch(new Object[]{config, avsManager}, this, changeQuickRedirect, 15114611);
            return;
        }
        // 创建帧缓存
        frameCache = new LiveFrameCache();
        frameCache.setEnabled(true);
        
        // 创建一个NoOp的Muxer用于编码器初始化（实际不写入文件）
        muxer = new NoOpMuxer(config.getOutputFile().getAbsolutePath());
        
        // 创建并配置视频编码器
        videoEncoder = new VideoEncoder3(muxer, config);
        // Both encoders receive the same cache instance along with the flag true.
        videoEncoder.setLiveCache(frameCache, true);
        
        // 创建并配置音频编码器
        audioEncoder = new AudioEncoder3(muxer, avsManager, config);
        audioEncoder.setLiveCacheMode(frameCache, true);
        
        Logger20.info("ElsaClipper_", "LivePhotoRecorder", "Live录制器准备完成（仅缓存模式）");
    }
    
    /**
     * 释放资源
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14250334)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14250334);
            return;
        }
        // Stopping first ensures the encoders are stopped before they are released; every field is
        // null-checked, so release also works on a recorder that was never started or never
        // prepared.
        stop();
        
        if (videoEncoder != null) {
            videoEncoder.release();
            videoEncoder = null;
        }
        
        if (audioEncoder != null) {
            audioEncoder.release();
            audioEncoder = null;
        }
        
        if (frameCache != null) {
            frameCache.setEnabled(false);
            frameCache = null;
        }
        
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
        
        Logger20.info("ElsaClipper_", "LivePhotoRecorder", "Live录制器已释放");
    }
    
    /**
     * 启动编码器
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12496875)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12496875);
            return;
        }
        // A second start while already recording only logs a warning.
        if (recording) {
            Logger20.warn("ElsaClipper_", "LivePhotoRecorder", "已经在录制中");
            return;
        }
        
        // Tracks whether the video encoder started, so that if audioEncoder.start throws, only
        // video is stopped again; recording stays false on any failure.
        boolean videoStarted = false;
        try {
            videoEncoder.start();
            videoStarted = true;
            audioEncoder.start();
            
            recording = true;
            Logger20.info("ElsaClipper_", "LivePhotoRecorder", "Live录制已启动");
            
        } catch (Exception e) {
            Logger20.error("ElsaClipper_", "LivePhotoRecorder", "启动Live录制失败: " + e.getMessage());
            if (videoStarted) {
                videoEncoder.stop();
            }
        }
    }
    
    /**
     * 停止录制
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7616958)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7616958);
            return;
        }
        if (!recording) {
            return;
        }
        
        // Cleared before the encoders are stopped, so pushTimestamp and requestFrames stop acting
        // on them from this point on.
        recording = false;
        
        // 停止编码器
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
        
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        
        Logger20.info("ElsaClipper_", "LivePhotoRecorder", "Live录制已停止");
    }
    
    /**
     * 请求获取视频帧快照
     */
    public void requestFrames(LiveFrameCache.FrameCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 14029253)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 14029253);
            return;
        }
        // Both failure cases report code -101 through the callback instead of throwing.
        if (!recording) {
            callback.onError(-101, "Live录制未启动");
            return;
        }
        
        if (frameCache == null) {
            callback.onError(-101, "Live缓存未初始化");
            return;
        }
        
        // 从缓存中提取帧
        frameCache.extractFrames(callback);
    }
    
    /**
     * 获取视频编码器的输入Surface
     */
    public Surface getSurface() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10670388)) {
            return (Surface) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10670388);
        }
        // Returns null before prepare and after release.
        return videoEncoder != null ? videoEncoder.getSurface() : null;
    }
    
    /**
     * 简化的NoOp Muxer，用于编码器初始化
     */
    public static class NoOpMuxer extends MuxerWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        public NoOpMuxer(String outputFile) throws IOException {
            super(outputFile, 2);
            if (PatchProxy.isSupport(new Object[]{outputFile}, this, changeQuickRedirect, 3275895)) {
                PatchProxy.accessDispatch(new Object[]{outputFile}, this, changeQuickRedirect, 3275895);
            }
        }
        
        /**
         * start, release and writeSampleData are empty, so the encoders can drive this muxer
         * through its usual calls while nothing is written.
         */
        @Override
        public synchronized void start() {
            // 不启动实际Muxer
        }

        @Override
        public void release() {
            // 不需要释放
        }

        @Override
        public synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
            // 空实现，不写入数据
        }

        /**
         * Every track gets index 0 whatever its format, which is harmless because writeSampleData
         * ignores the index.
         */
        @Override
        public synchronized int addTrack(MediaFormat format) {
            // 返回固定track index
            return 0;
        }
    }
}
