/*
 * Builds ExoPlayer's audio renderer list by appending to the caller's renderersList in place. A
 * MediaCodec audio renderer that uses a SoftDecodeSelector always comes first. Depending on the
 * extension renderer mode, Opus, FLAC and FFmpeg extension renderers are then loaded by reflection
 * when their classes are on the classpath. Their insertion index decides whether they sit before
 * or after the MediaCodec renderer, and ExoPlayer tries earlier renderers first.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.voice.v2.SoftDecodeSelector;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class ExtensionAudioRenderersFactory extends DefaultRenderersFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1857557206113127830L);
    }

    public ExtensionAudioRenderersFactory(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4364931)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4364931);
        }
    }

    @Override
    public void buildAudioRenderers(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, AudioProcessor[] audioProcessors, Handler eventHandler, AudioRendererEventListener eventListener, @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode, ArrayList<Renderer> renderersList) {
        if (PatchProxy.isSupport(new Object[]{context, drmSessionManager, audioProcessors, eventHandler, eventListener, new Integer(extensionRendererMode), renderersList}, this, changeQuickRedirect, 3475605)) {
            PatchProxy.accessDispatch(new Object[]{context, drmSessionManager, audioProcessors, eventHandler, eventListener, new Integer(extensionRendererMode), renderersList}, this, changeQuickRedirect, 3475605);
            return;
        }
        // The third argument, true, is this constructor's playClearSamplesWithoutKeys flag, and
        // the audio capabilities are read from the context.
        MediaCodecSelector mediaCodecSelector = new SoftDecodeSelector(context);
        renderersList.add(new MediaCodecAudioRenderer(mediaCodecSelector, drmSessionManager, true, eventHandler, eventListener, AudioCapabilities.getCapabilities(context), audioProcessors));
        // Mode 0 is DefaultRenderersFactory's off mode, so only the MediaCodec renderer is added.
        if (extensionRendererMode == 0) {
            return;
        }
        // Worked example: if the list held only the MediaCodec renderer, size is 1. Mode 1 (on)
        // inserts extensions from index 1, after it. Mode 2 (prefer) decrements the index to 0, so
        // extensions go ahead of it and are tried first.
        int extensionRendererIndex = renderersList.size();
        if (extensionRendererMode == 2) {
            extensionRendererIndex--;
        }
        //CHECKSTYLE:OFF
        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.opus.LibopusAudioRenderer");
            Constructor<?> constructor = clazz.getConstructor(Handler.class, AudioRendererEventListener.class,
                    AudioProcessor[].class);
                // The post-increment keeps Opus, FLAC and FFmpeg in that order at consecutive
                // indices. Under prefer mode that is 0, 1, 2, which pushes the MediaCodec renderer
                // behind them.
                renderersList.add(extensionRendererIndex++, (Renderer) constructor.newInstance(eventHandler,
                        eventListener, audioProcessors));
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // Any failure other than a missing class, such as a missing constructor signature or
            // an exception thrown while instantiating, is rethrown unchecked and aborts renderer
            // building.
            throw new RuntimeException(e);
        }
        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.flac.LibflacAudioRenderer");
            Constructor<?> constructor = clazz.getConstructor(Handler.class, AudioRendererEventListener.class,
                    AudioProcessor[].class);
                renderersList.add(extensionRendererIndex++, (Renderer) constructor.newInstance(eventHandler,
                        eventListener, audioProcessors));
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.ffmpeg.FfmpegAudioRenderer");
            Constructor<?> constructor = clazz.getConstructor(Handler.class, AudioRendererEventListener.class,
                    AudioProcessor[].class);
            // This is the last insertion, so the index is not advanced.
            renderersList.add(extensionRendererIndex, (Renderer) constructor.newInstance(eventHandler,
                    eventListener, audioProcessors));
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        //CHECKSTYLE:ON
    }
}
