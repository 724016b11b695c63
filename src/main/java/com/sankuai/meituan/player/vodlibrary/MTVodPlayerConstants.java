package com.sankuai.meituan.player.vodlibrary;

/**
 * Constants of the VOD player: the kind of a source file and where playback of a prepared source
 * starts.
 */
public final class MTVodPlayerConstants {

    private MTVodPlayerConstants() {
    }

    /** What a source file holds; an audio source shows no picture. */
    public enum SourceFileType {
        VIDEO("video"),
        AUDIO("audio");

        private final String name;

        SourceFileType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** Where playback starts: from the position last played. */
    public enum PMProgressStrategy {
        FROM_RESUME
    }
}
