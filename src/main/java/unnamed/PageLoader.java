package unnamed;

import java.util.List;

import unnamed.Page;

/**
 * A container's page wrapper: the pages it holds.
 */
public interface PageLoader {
    List<Page> getPages();
}
