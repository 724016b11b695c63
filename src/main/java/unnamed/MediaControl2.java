/*
 * Playback control contract: start, pause and stop, plus switches for muting and looping.
 */
package unnamed;

public interface MediaControl2 {
  void start();

  void pause();

  void stop();

  void setMuted(boolean muted);

  void setLooping(boolean looping);
}
