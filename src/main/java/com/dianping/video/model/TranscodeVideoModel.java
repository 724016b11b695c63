package com.dianping.video.model;

import unnamed.AacFormatBase;
import unnamed.GpuFilterGroupRenderer;

/**
 * One transcoding job: the source video and audio, the clip and crop to apply, the output's size,
 * bit rate and path, and what the decoders found while working (in {@link #feedbackResult}).
 * Margins are fractions of the source's width and height cut from each side.
 */
public class TranscodeVideoModel {

    public String originVideoPath;
    public String originAudioPath;
    public String originAudioAacPath;
    public String originAudioPcmPath;
    public String originAudioPcmCachePath;
    /** Whether the source audio file was made for this job and is deleted after it. */
    public boolean isOriginAudioTemporary;
    public String targetVideoPath;

    public int originVideoWidth;
    public int originVideoHeight;
    public int originVideoBitrate;
    public int outputVideoWidth;
    public int outputVideoHeight;
    public int targetVideoBitrate;
    /** The source's rotation in degrees; -1 until read from the file. */
    public int rotationDegree = -1;

    /** The part of the source kept, in microseconds; an end of 0 keeps all of it. */
    public long clipVideoStart;
    public long clipVideoEnd;
    /** Whether the clip must start exactly at clipVideoStart rather than at the key frame before it. */
    public boolean clipVideoExactly;

    public float leftMargin;
    public float topMargin;
    public float rightMargin;
    public float bottomMargin;
    public boolean isSquare;
    public boolean isW3H4;
    public boolean isW4H3;

    /** How the new audio goes with the video's own: 2 mixes the two. */
    public int mixType;
    public boolean needProcessAudio;
    public boolean retryTranscode;
    public boolean disableTranscodedByHardWare;

    public AacFormatBase formatStrategy;
    public GpuFilterGroupRenderer gpuImageFilterGroup;
    public TranscodeFeedbackResult feedbackResult = new TranscodeFeedbackResult();

    @Override
    public String toString() {
        return "TranscodeVideoModel{originVideoPath=" + originVideoPath + ", originAudioPath=" + originAudioPath
                + ", targetVideoPath=" + targetVideoPath + ", origin=" + originVideoWidth + "x" + originVideoHeight
                + ", output=" + outputVideoWidth + "x" + outputVideoHeight + ", rotation=" + rotationDegree
                + ", clip=" + clipVideoStart + "-" + clipVideoEnd + ", margins=" + leftMargin + "," + topMargin + ","
                + rightMargin + "," + bottomMargin + ", mixType=" + mixType + ", bitrate=" + targetVideoBitrate + "}";
    }
}
