package unnamed;

/**
 * A section cell that can show a header and a footer per section, bound through their own
 * delegates, and whose header view types may be marked to stay on top.
 */
public interface TopHeaderFlag {
    boolean hasHeader(int section);

    boolean hasFooter(int section);

    ItemViewBinder getHeaderDelegate();

    ItemViewBinder getFooterDelegate();

    boolean isTopHeader(int viewType);
}
