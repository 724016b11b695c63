/*
 * Picks the decoder for the audio renderer: the Google software MP3 decoder when a preference asks
 * for it or on one device brand and model, otherwise the library's default lookup. The passthrough
 * decoder lookup is left as the library does it.
 */
package com.dianping.horai.sound;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

public class HoraiMediaCodecSelector implements MediaCodecSelector {
    /**
     * 是否强制使用软解码，读取自默认 SharedPreferences
     */
    private final static String KEY_USE_SOFT_DECODE = "use_soft_decode";
    private Context context;
    private final static String GOOGLE_MP3_DECODER = "OMX.google.mp3.decoder";
    private final static String BRAND_OPPO = "oppo";
    private final static String DEVICE_OPPO = "r7";
    private final static String AUDIO_MIME_TYPE = "audio/mpeg";

    public HoraiMediaCodecSelector(Context context) {
        this.context = context;
    }

    @Override
    public MediaCodecInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException {
        // The preference is read on every decoder query, so a change is used by the next player
        // built.
        boolean useSoftDecode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_USE_SOFT_DECODE, false);
        // The device match needs audio/mpeg together with both Build.BRAND and Build.DEVICE, each
        // compared ignoring case.
        boolean isOppoDec = mimeType.equals(AUDIO_MIME_TYPE) && BRAND_OPPO.equalsIgnoreCase(Build.BRAND) && DEVICE_OPPO.equalsIgnoreCase(Build.DEVICE);
        return useSoftDecode || isOppoDec ? MediaCodecInfo.newInstance(GOOGLE_MP3_DECODER, AUDIO_MIME_TYPE, null) :
                MediaCodecUtil.getDecoderInfo(mimeType, requiresSecureDecoder);
    }

    @Override
    public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getPassthroughDecoderInfo();
    }
}
