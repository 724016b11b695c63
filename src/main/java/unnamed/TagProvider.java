/*
 * Supplies a list of string tags on request.
 */
package unnamed;

import java.util.List;

public interface TagProvider {
    List<String> getTags();
}
