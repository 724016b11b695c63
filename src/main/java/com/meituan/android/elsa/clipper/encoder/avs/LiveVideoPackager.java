/*
 * Builds a media file at outputPath from a LiveFrameCache.FrameSnapshot. It deletes any existing
 * file, opens a MuxerWrapper, and adds a track for each of the video and audio formats that is
 * present. It then merges the two video and two audio frame lists into one list of TrackFrame
 * pairs, sorts them by presentation time, and writes each sample shifted so the earliest frame
 * starts at zero. It returns the path on success and null on IOException, and the muxer is
 * released in the finally block either way.
 */
package com.meituan.android.elsa.clipper.encoder.avs;

import android.media.MediaCodec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.Logger20;
import unnamed.MuxerWrapper;

/**
 * Live视频打包器
 * 将缓存的Live帧数据组装成视频文件
 */
public class LiveVideoPackager {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(7800658010065907086L);
    }

    /**
     * 将缓存的帧数据组装成完整的Live视频文件
     */
    public static String packageVideo(String outputPath, LiveFrameCache.FrameSnapshot snapshot) {
        if (PatchProxy.isSupport(new Object[]{outputPath, snapshot}, null, changeQuickRedirect, 5535449)) {
            return (String) PatchProxy.accessDispatch(new Object[]{outputPath, snapshot}, null, changeQuickRedirect, 5535449);
        }
        MuxerWrapper muxer = null;
        try {
            // 删除已存在的输出文件
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            
            // 创建Muxer
            muxer = new MuxerWrapper(outputPath, 2);
            
            // -1 marks a track that was not added; addFrames skips lists for a negative index, so
            // a snapshot without audioFormat writes video frames only.
            int videoTrackIndex = -1;
            int audioTrackIndex = -1;
            
            // 添加视频轨道
            if (snapshot.videoFormat != null) {
                videoTrackIndex = muxer.addTrack(snapshot.videoFormat);
                if (videoTrackIndex >= 0) {
                    muxer.start();
                }
                Logger20.info("ElsaClipper_", "LiveVideoPackager", "添加视频轨道: " + videoTrackIndex);
            }
            
            // 添加音频轨道
            if (snapshot.audioFormat != null) {
                audioTrackIndex = muxer.addTrack(snapshot.audioFormat);
                if (audioTrackIndex >= 0) {
                    muxer.start();
                }
                Logger20.info("ElsaClipper_", "LiveVideoPackager", "添加音频轨道: " + audioTrackIndex);
            }
            
            // 收集所有帧数据并排序
            List<TrackFrame> allFrames = new ArrayList<>();
            // The lists are only concatenated here; the sort below settles the order in which
            // frames are written.
            addFrames(allFrames, snapshot.firstVideoFrames, videoTrackIndex);
            addFrames(allFrames, snapshot.secondVideoFrames, videoTrackIndex);
            addFrames(allFrames, snapshot.firstAudioFrames, audioTrackIndex);
            addFrames(allFrames, snapshot.secondAudioFrames, audioTrackIndex);
            
            // 按时间戳排序
            Collections.sort(allFrames, new Comparator<TrackFrame>() {
                @Override
                public int compare(TrackFrame o1, TrackFrame o2) {
                    return Long.compare(o1.frame.bufferInfo.presentationTimeUs, o2.frame.bufferInfo.presentationTimeUs);
                }
            });
            
            Logger20.info("ElsaClipper_", "LiveVideoPackager", "准备写入帧 - 总数: " + allFrames.size() + 
                      ", 视频: " + snapshot.getVideoFrameCount() + ", 音频: " + snapshot.getAudioFrameCount());
            
            // 写入所有帧，时间戳以第一帧为基准
            long baseTime = allFrames.isEmpty() ? 0 : allFrames.get(0).frame.bufferInfo.presentationTimeUs;
            
            for (TrackFrame trackFrame : allFrames) {
                LiveFrameCache.EncodedFrame frame = trackFrame.frame;
                int trackIndex = trackFrame.trackIndex;
                
                // A fresh BufferInfo carries the shifted time, so the cached frame's own
                // bufferInfo is left unchanged.
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // Offset 0 with the cached size makes the write start at the beginning of the
                // frame's data.
                bufferInfo.set(0, frame.bufferInfo.size, 
                             frame.bufferInfo.presentationTimeUs - baseTime, 
                             frame.bufferInfo.flags);
                
                ((Buffer) frame.data).rewind();
                // The rewind above resets the buffer position to zero, so the whole cached sample
                // is read even if that buffer was read before; the cast makes the call bind to
                // Buffer.rewind.
                muxer.writeSampleData(trackIndex, frame.data, bufferInfo);
            }
            
            muxer.release();
            
            Logger20.info("ElsaClipper_", "LiveVideoPackager", "Live视频打包完成: " + outputPath);
            return outputPath;
            
        } catch (IOException e) {
            Logger20.error("ElsaClipper_", "LiveVideoPackager", "打包Live视频失败: " + e.getMessage());
            return null;
        } finally {
            // Runs after both success and failure, and any exception from this release is ignored
            // so it does not replace the method's outcome.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
    
    private static void addFrames(List<TrackFrame> allFrames, List<LiveFrameCache.EncodedFrame> sourceFrames, int trackIndex) {
        if (PatchProxy.isSupport(new Object[]{allFrames, sourceFrames, trackIndex}, null, changeQuickRedirect, 7586149)) {
            PatchProxy.accessDispatch(new Object[]{allFrames, sourceFrames, trackIndex}, null, changeQuickRedirect, 7586149);
            return;
        }
        // A null list or a negative track index adds nothing.
        if (sourceFrames != null && trackIndex >= 0) {
            for (LiveFrameCache.EncodedFrame frame : sourceFrames) {
                allFrames.add(new TrackFrame(frame, trackIndex));
            }
        }
    }
    
    /**
     * 带轨道索引的帧数据
     */
    private static class TrackFrame {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds a reference to the cached frame, not a copy, so the write reads the cache's own
         * data buffer.
         */
        public LiveFrameCache.EncodedFrame frame;
        public int trackIndex;
        
        public TrackFrame(LiveFrameCache.EncodedFrame frame, int trackIndex) {
            if (PatchProxy.isSupport(new Object[]{frame, trackIndex}, this, changeQuickRedirect, 4809041)) {
                PatchProxy.accessDispatch(new Object[]{frame, trackIndex}, this, changeQuickRedirect, 4809041);
                return;
            }
            this.frame = frame;
            this.trackIndex = trackIndex;
        }
    }
}
