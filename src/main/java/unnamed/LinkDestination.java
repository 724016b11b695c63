package unnamed;

/**
 * Hears the clicks on the links of a markdown text, with the link's destination (its URL).
 */
public interface LinkDestination {
    void onLinkClick(String destination);
}
