package unnamed;

/**
 * The tab item that a tab bar row (TabSlideBar) hands on to its state (TabState).
 */
public class TabItem2 {
}
