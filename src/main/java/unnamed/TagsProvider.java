/*
 * Declares one lookup that returns a string-keyed map of values for a namespace.
 */
package unnamed;

import java.util.Map;

public interface TagsProvider {

    Map<String, Object> getTags(String namespace);

}
