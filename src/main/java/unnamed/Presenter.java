package unnamed;

/**
 * The host app's handler of the UGC creator's pages, registered through AppConfig6.setPresenter
 * and handed to every block of a page when it starts.
 */
public interface Presenter {
}
