package unnamed;

/**
 * The left and right bounds and paddings of the header and footer rows of a section, in px.
 */
public interface DividerOffsetProvider {
    int getHeaderBoundsLeft(int section);

    int getHeaderBoundsRight(int section);

    int getFooterBoundsLeft(int section);

    int getFooterBoundsRight(int section);

    int getHeaderPaddingLeft(int section);

    int getHeaderPaddingRight(int section);

    int getFooterPaddingLeft(int section);

    int getFooterPaddingRight(int section);
}
