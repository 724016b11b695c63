/*
 * Builds the player's audio renderer list: a MediaCodec audio renderer that picks decoders through
 * SoftDecodeCodecSelector, plus Opus, FLAC and FFmpeg extension renderers that are created by
 * reflection only when their classes are present. The extension mode decides whether extensions
 * are skipped, placed after the MediaCodec renderer or inserted before it. Each method first asks
 * PatchProxy whether to redirect the call, and returns early if it does.
 */
package com.sankuai.merchant.voice.v2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class MerchantRenderersFactory extends DefaultRenderersFactory {
    /**
     * Shared by both PatchProxy checks in this class; when isSupport reports a redirect for it,
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("2b37434e10e396a5cd0fe2de034b64cf");
    }

    public MerchantRenderersFactory(Context context){
        super(context);
        // super(context) has already run by this point, so a redirected constructor still leaves
        // the base factory set up.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f1a9503c83f12a32b333d3a3798e43c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f1a9503c83f12a32b333d3a3798e43c4");
            return;
        }
    }
    @Override
    public void buildAudioRenderers(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, AudioProcessor[] audioProcessors, Handler eventHandler, AudioRendererEventListener eventListener, int extensionRendererMode, ArrayList<Renderer> out) {
        // The int mode is boxed because the arguments travel as an Object array; when redirected,
        // nothing is added to out.
        if (PatchProxy.isSupport(new Object[]{context, drmSessionManager, audioProcessors, eventHandler, eventListener, new Integer(extensionRendererMode), out}, this, changeQuickRedirect, false, "e96e06a8908ccd0adc669311e7919d3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, drmSessionManager, audioProcessors, eventHandler, eventListener, new Integer(extensionRendererMode), out}, this, changeQuickRedirect, false, "e96e06a8908ccd0adc669311e7919d3a");
            return;
        }
        // Added before any extension so that its position anchors the insertion index computed
        // below.
        out.add(new MediaCodecAudioRenderer(new SoftDecodeCodecSelector(context),
                drmSessionManager, true, eventHandler, eventListener,
                AudioCapabilities.getCapabilities(context),
                audioProcessors));
        // With extensions off, out ends with only the MediaCodec renderer appended.
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_OFF) {
            return;
        }
        // Example: with out empty on entry, size is 1 here, so ON mode inserts extensions at index
        // 1 (after the MediaCodec renderer) and PREFER mode at index 0 (before it).
        int extensionRendererIndex = out.size();
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_PREFER) {
            extensionRendererIndex--;
        }
        // A missing class is ignored so the app works without the extension, but any other
        // reflection or construction error is rethrown unchecked and aborts the build.
        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.opus.LibopusAudioRenderer");
            Constructor<?> constructor = clazz.getConstructor(Handler.class, AudioRendererEventListener.class,
                    AudioProcessor[].class);
            // Post-increment keeps each later extension right behind this one, so Opus, FLAC and
            // FFmpeg stay in that order.
            out.add(extensionRendererIndex++, (Renderer) constructor.newInstance(eventHandler, eventListener,
                    audioProcessors));
            Log.i("MerchantRendersFactory", "Loaded LibopusAudioRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException(e);
        }
        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.flac.LibflacAudioRenderer");
            Constructor<?> constructor = clazz.getConstructor(Handler.class, AudioRendererEventListener.class,
                    AudioProcessor[].class);
            out.add(extensionRendererIndex++, (Renderer) constructor.newInstance(eventHandler, eventListener,
                    audioProcessors));
            Log.i("MerchantRendersFactory", "Loaded LibflacAudioRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException(e);
        }
        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.ffmpeg.FfmpegAudioRenderer");
            Constructor<?> constructor = clazz.getConstructor(Handler.class, AudioRendererEventListener.class,
                    AudioProcessor[].class);
            // Last extension, so the index is not advanced.
            out.add(extensionRendererIndex, (Renderer) constructor.newInstance(eventHandler, eventListener,
                    audioProcessors));
            Log.i("MerchantRendersFactory", "Loaded FfmpegAudioRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException(e);
        }
    }
}
