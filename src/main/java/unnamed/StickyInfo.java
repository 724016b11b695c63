package unnamed;

/**
 * A sticky item of the old scroll view: its list index and the offset it sticks at.
 */
public class StickyInfo {
    public int index;
    public int offset;
}
