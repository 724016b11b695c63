/*
 * Base class for voice playback. Subclasses supply the player, the named voice engines and the
 * ready and playing states. The constructor records the application context in ContextHolder, only
 * if none is set yet, and installs a default sink.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

public abstract class VoiceProcessor {
    public VoiceListFilter voiceSink;

    public VoiceProcessor(Context ctx) {
        if (ContextHolder.appContext == null) {
            ContextHolder.appContext = ctx.getApplicationContext();
        }

        // The default sink just offers the item to the given queue and returns offer's result,
        // which is false when the queue refuses it.
        this.voiceSink = (q, vi) -> {
            return q.offer(vi);
        };
    }

    @NonNull
    public abstract Logger4 getPlayer();

    @NonNull
    public abstract Map<String, VoiceEngine> getVoiceModels();

    @NonNull
    public VoiceListFilter getVoiceSink() {
        return this.voiceSink;
    }

    public abstract boolean isPlaying();

    public abstract boolean isReady();

}
