/*
 * Picks the decoder for the MediaCodec audio renderer. A fixed software MP3 decoder entry is
 * returned when the use_soft_decode preference is on, or for MP3 on one brand and device model;
 * otherwise the lookup is left to MediaCodecUtil. Passthrough queries go straight to
 * MediaCodecUtil.
 */
package com.sankuai.merchant.voice.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.MimeTypes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoftDecodeCodecSelector implements MediaCodecSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("0e7ad44a6295e8b6e1816af3300f507c");
    }

    /**
     * Used only to open the default SharedPreferences on each decoder query.
     */
    private Context context;

    public SoftDecodeCodecSelector(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "664d346dca6f44c67f18461fa3ea9dc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "664d346dca6f44c67f18461fa3ea9dc1");
            return;
        }
        this.context = context;
    }

    @Override
    public MediaCodecInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException {
        // The boolean is packed as a Byte of 1 or 0 to travel in the Object array to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{mimeType, new Byte(requiresSecureDecoder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3b8defeac7749a35c91d8631dd21a7ed", 4611686018427387904L)) {
            return (MediaCodecInfo) PatchProxy.accessDispatch(new Object[]{mimeType, new Byte(requiresSecureDecoder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3b8defeac7749a35c91d8631dd21a7ed");
        }

        // Read on every call, so a change to the preference applies to the next decoder query
        // without rebuilding the selector.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key counts as off.
        boolean softDecode = sp.getBoolean("use_soft_decode", false);
        boolean softDecodeMp3 = false;

        // oppo r7 上的 mp3 使用软解
        if (mimeType.equals(MimeTypes.AUDIO_MPEG) && "oppo".equalsIgnoreCase(Build.BRAND) && "r7".equalsIgnoreCase(Build.DEVICE)) {
            softDecodeMp3 = true;
        }

        // Example: with the preference off, an audio/mpeg request on the matching device sets
        // softDecodeMp3 and takes this branch; the same request on any other device falls through
        // to MediaCodecUtil.
        if (softDecode || softDecodeMp3) {
            // The entry is built with null capabilities and is returned whatever mimeType was
            // asked for.
            return MediaCodecInfo.newInstance(/* name= */ "OMX.google.mp3.decoder",
                    /* mimeType= */  MimeTypes.AUDIO_MPEG,
                    /* capabilities= */ null);
        }
        // requiresSecureDecoder is only consulted on this path.
        return MediaCodecUtil.getDecoderInfo(mimeType, requiresSecureDecoder);
    }

    @Override
    public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "908eaad72723340c0191af920f623606", 4611686018427387904L)) {
            return (MediaCodecInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "908eaad72723340c0191af920f623606");
        }
        return MediaCodecUtil.getPassthroughDecoderInfo();
    }
}
