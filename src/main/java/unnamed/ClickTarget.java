package unnamed;

/**
 * Where a click or an exposure happened in a sectioned list: the section and the row in it.
 */
public class ClickTarget {
    public int section;
    public int row;
}
