package unnamed;

/**
 * The host as its cells' updater sees it; its callers use no member of it directly.
 */
public interface CellListener {
}
