/*
 * Loads a source into a recyclable resource at a requested width and height.
 */
package unnamed;

import java.io.IOException;

public interface ResourceLoader<T, Z> {

    String getId();

    RecyclableResource<Z> load(T source, int width, int height) throws IOException;
}
