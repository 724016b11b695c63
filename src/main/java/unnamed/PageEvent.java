package unnamed;

/**
 * An event of a page (its name, e.g. "appear" or "share"), handed by the page's event dispatcher
 * to each result listener.
 */
public class PageEvent {

    public final String name;

    public PageEvent(String name) {
        this.name = name;
    }
}
