/*
 * Contract for checking whether playback is active, setting volume and stopping.
 */
package unnamed;

public interface PlaybackControl {
    boolean isActive();

    void setVolume(int i);

    void stop();
}
