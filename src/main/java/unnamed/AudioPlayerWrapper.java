/*
 * Exposes a named API over one AudioPlayer2 instance: each public method makes exactly one call on
 * the player and returns that call's result unchanged, adding no state, checks or threading of its
 * own.
 */
package unnamed;

import android.content.Context;

import com.sankuai.meituan.ditto.base.platform.player.audio.track.IDttAudioPlayerEventListener;

/**
 * 将所有调用转发给{@link AudioPlayer2}
 */
public final class AudioPlayerWrapper {
  static {
    com.meituan.android.paladin.a.c(5635939746566767375L);
  }

  /**
   * Public and non-final, so it can be replaced after construction; every forwarding method reads
   * it afresh on each call.
   */
  public AudioPlayer2 player;

  public AudioPlayerWrapper(Context context) {
    // Each wrapper gets its own player, created from the given context.
    this.player = new AudioPlayer2(context);
  }

  public int getPosition() {
    return player.c();
  }

  public AudioTrack2 getCurrentTrack() {
    return player.d();
  }

  public boolean isPlaying() {
    return player.e();
  }

  public void play() {
    player.f();
  }

  public void pause() {
    player.g();
  }

  public void stop() {
    player.h();
  }

  public void resume() {
    player.i();
  }

  public void seekTo(int position) {
    player.j(position);
  }

  public void setTrack(AudioTrack2 track) {
    player.k(track);
  }

  public void setMuted(boolean isMuted) {
    player.l(isMuted);
  }

  public void setLooping(boolean looping) {
    player.m(looping);
  }

  public void setEventListener(IDttAudioPlayerEventListener listener) {
    player.n(listener);
  }

  public void setVolume(float volume) {
    player.o(volume);
  }

  public void setStereoVolume(float leftVolume, float rightVolume) {
    player.p(leftVolume, rightVolume);
  }

  public void reset() {
    player.q();
  }
}
