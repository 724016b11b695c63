package unnamed;

/**
 * The page host as the title bar host hands it on; its callers use no member of it directly.
 */
public interface PageHostDelegate {
}
