package unnamed;

/**
 * What the album's cells ask their album about videos: the shortest duration (ms) a video may
 * have to be chosen.
 */
public interface VideoDurationSource {
    int getVideoMinDuration();
}
