package unnamed;

/**
 * How a guide screenshot is taken; the default capture draws the whole window, so a default
 * instance (or null) asks for exactly that.
 */
public class ScreenshotOptions {
}
