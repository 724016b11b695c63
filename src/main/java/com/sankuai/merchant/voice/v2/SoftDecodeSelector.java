/*
 * Chooses the decoder that ExoPlayer uses for playback. getDecoderInfo reads a boolean preference
 * through the context given to the constructor. If that preference is set, or the stream is MP3 on
 * an OPPO R7, it returns a fixed software MP3 decoder entry; otherwise it asks MediaCodecUtil.
 * Each method first checks PatchProxy.isSupport, and when that is true it returns the
 * accessDispatch result instead of running its own body.
 */
package com.sankuai.merchant.voice.v2;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 选择播放使用的解码器
 */
public class SoftDecodeSelector implements MediaCodecSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    static {
        com.meituan.android.paladin.b.a("0e7ad44a6295e8b6e1816af3300f507c");
    }

    public SoftDecodeSelector(Context context) {
        // When this dispatch happens, the context field is never assigned.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1660274)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1660274);
            return;
        }
        this.context = context;
    }

    /**
     * 根据软解码设置或机型返回解码器
     *
     * @throws MediaCodecUtil.DecoderQueryException If there was an error querying the available decoders.
     */
    @Override
    public MediaCodecInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException {
        // The boolean argument is passed to the patch check as a Byte with the value 1 or 0.
        if (PatchProxy.isSupport(new Object[]{mimeType, new Byte(requiresSecureDecoder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15896681)) {
            return (MediaCodecInfo) PatchProxy.accessDispatch(new Object[]{mimeType, new Byte(requiresSecureDecoder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15896681);
        }
        // The preference defaults to false, so when nothing is stored only the device check below
        // can force the software decoder.
        boolean isSoftDecode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("use_soft_decode", false);
        // OPPO R7 上的 mp3 强制使用软解码
        boolean isOppoR7 = mimeType.equals("audio/mpeg") && "oppo".equalsIgnoreCase(Build.BRAND) && "r7".equalsIgnoreCase(Build.DEVICE);
        // A FLAC stream on an OPPO R7 with the preference off still goes to MediaCodecUtil,
        // because the device check requires audio/mpeg.
        if (isSoftDecode || isOppoR7) {
            // 使用软解码方案
            return MediaCodecInfo.newInstance("OMX.google.mp3.decoder", "audio/mpeg", null);
        }
        // 依靠设备支持来选择
        return MediaCodecUtil.getDecoderInfo(mimeType, requiresSecureDecoder);
    }

    /**
     * Returns a passthrough decoder.
     *
     * @return A passthrough decoder.
     * @throws MediaCodecUtil.DecoderQueryException If there was an error querying the available decoders.
     */
    @Override
    public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9510661)) {
            return (MediaCodecInfo) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9510661);
        }
        // No preference or device check applies to passthrough decoding.
        return MediaCodecUtil.getPassthroughDecoderInfo();
    }
}
