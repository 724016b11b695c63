/*
 * Declares a lookup that returns the NameProvider components for a given entity class.
 */
package unnamed;

import java.util.List;

public interface ComponentFinder {
    List<NameProvider> findComponents(Class<?> entityType);
}
