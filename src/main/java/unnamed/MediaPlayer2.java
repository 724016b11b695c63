/*
 * Describes a media player that is generic in its source type URL and its info payload INFO, and
 * reports completion, errors and info events through PlayerListener.
 */
package unnamed;

public interface MediaPlayer2<URL, INFO> {
    void setListener(PlayerListener<INFO> listener);

    void prepare(URL url);

    void start();

    void resume();

    void pause();

    void stop();

    void release();

    void setLooping(boolean looping);

    void seekTo(int position);

    boolean isPlaying();

    public interface PlayerListener<INFO> {
        void onPlayerCompleted();

        void onError(Throwable throwable);

        void onInfo(INFO info);
    }
}
