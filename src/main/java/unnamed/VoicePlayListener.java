/*
 * Callbacks for playing one Voice: when it starts, when it completes, or when it fails with error
 * details.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.sankuai.merchant.voice.v2.model.PlayErrorInfo;
import com.sankuai.merchant.voice.v2.model.Voice;

public interface VoicePlayListener {
    void onPlayStart(Voice voice);

    void onPlayComplete(Voice voice);

    void onPlayError(Voice voice, @NonNull PlayErrorInfo playErrorInfo);

}
