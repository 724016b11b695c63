package unnamed;

import android.text.TextUtils;

/**
 * A track an audio player plays: where it is (a file uri or a network address).
 */
public class AudioTrack2 {

    private final String path;

    public AudioTrack2(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** True when the other track plays from the same place. */
    public boolean isSameTrack(AudioTrack2 other) {
        return other != null && TextUtils.equals(path, other.path);
    }
}
