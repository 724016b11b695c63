package unnamed;

/**
 * What a page is: its id and its path in the program.
 */
public class PageMeta {
    public final int pageId;
    public final String pagePath;

    public PageMeta(int pageId, String pagePath) {
        this.pageId = pageId;
        this.pagePath = pagePath;
    }
}
