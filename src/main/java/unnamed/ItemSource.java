package unnamed;

import java.util.List;

/**
 * Gives a list of items (may be null) for an ItemGroup to add.
 */
public interface ItemSource<T> {
    List<T> getItems();
}
