package unnamed;

/**
 * Screen size the layout helpers use in place of the display's, when one is set (a host can fix
 * it, e.g. for a window narrower than the screen). -1 means no override.
 */
public class ConfigManager8 {
    public static final ConfigManager8 instance = new ConfigManager8();

    public volatile int screenWidth = -1;
    public volatile int screenHeight = -1;

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
