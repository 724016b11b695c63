package unnamed;

/**
 * Supplies the path of the page on screen; ScreenShotMonitor skips a screenshot taken on a page
 * whose path is one of the config's labels.
 */
public interface ScreenShotEffectConfig {

    String getPath();
}
