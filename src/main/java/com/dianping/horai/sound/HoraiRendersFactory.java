/*
 * Builds the player's audio renderers: one MediaCodec renderer whose decoder choice comes from
 * HoraiMediaCodecSelector, then the Opus, FLAC and FFmpeg extension renderers, each loaded by
 * reflection only when its class is on the classpath. DefaultRenderersFactory calls
 * buildAudioRenderers while the player is built, and the order of renderers in out sets which one
 * is tried first for a format. The extension mode passed in decides whether extensions are
 * skipped, placed after the MediaCodec renderer or placed before it.
 */
package com.dianping.horai.sound;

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

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class HoraiRendersFactory extends DefaultRenderersFactory {
    private static final String TAG = "MerchantRendersFactory";

    public HoraiRendersFactory(Context context) {
        super(context);
    }

    @Override
    public void buildAudioRenderers(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, AudioProcessor[] audioProcessors, Handler eventHandler, AudioRendererEventListener eventListener, @ExtensionRendererMode int extensionRendererMode, ArrayList<Renderer> out) {
        // The MediaCodec renderer is always added first, so it exists even when extensions are off
        // or none can be loaded.
        out.add(new MediaCodecAudioRenderer(new HoraiMediaCodecSelector(context), drmSessionManager,true,
                eventHandler, eventListener, AudioCapabilities.getCapabilities(context),
                audioProcessors));
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_OFF) {
            return;
        }
        // Starting at out.size() appends the extensions after the MediaCodec renderer; with PREFER
        // the index drops by one so they are inserted ahead of it.
        int extensionRendererIndex = out.size();
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_PREFER) {
            extensionRendererIndex--;
        }
        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.opus.LibopusAudioRenderer");
            Constructor<?> constructor = clazz.getConstructor(Handler.class, AudioRendererEventListener.class,
                    AudioProcessor[].class);
            Renderer renderer = (Renderer) constructor.newInstance(eventHandler, eventListener,
                    audioProcessors);
            // The post-increment keeps the extensions in load order: with PREFER and all three
            // present out ends as Opus, FLAC, FFmpeg, MediaCodec, and with ON as MediaCodec, Opus,
            // FLAC, FFmpeg.
            out.add(extensionRendererIndex++, renderer);
            Log.i(TAG, "Loaded LibopusAudioRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException(e);
        }

        // Works like the Opus block: a missing class is skipped, and any other failure is rethrown
        // and stops the renderers from being built.
        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.flac.LibflacAudioRenderer");
            Constructor<?> constructor = clazz.getConstructor(Handler.class, AudioRendererEventListener.class,
                    AudioProcessor[].class);
            Renderer renderer = (Renderer) constructor.newInstance(eventHandler, eventListener,
                    audioProcessors);
            out.add(extensionRendererIndex++, renderer);
            Log.i(TAG, "Loaded LibflacAudioRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException(e);
        }

        // Last extension tried; with PREFER it still lands just before the MediaCodec renderer
        // because the index moved up after each earlier insert.
        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.ffmpeg.FfmpegAudioRenderer");
            Constructor<?> constructor = clazz.getConstructor(Handler.class, AudioRendererEventListener.class,
                    AudioProcessor[].class);
            Renderer renderer = (Renderer) constructor.newInstance(eventHandler, eventListener,
                    audioProcessors);
            out.add(extensionRendererIndex++, renderer);
            Log.i(TAG, "Loaded FfmpegAudioRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException(e);
        }
    }
}
