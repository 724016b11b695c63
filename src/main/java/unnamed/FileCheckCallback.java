/*
 * Decides whether an item, and a file for it, are accepted.
 */
package unnamed;

import java.io.File;

public interface FileCheckCallback<T> {
    boolean acceptFile(T item,File file) ;
    boolean acceptItem(T item);
}
