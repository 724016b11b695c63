package unnamed;

import java.util.List;

/**
 * A source of two string lists.
 */
public interface StringListSource {
    /**
     * @return List<String> the keys.
     */
    List<String> getKeys();

    /**
     * @return List<String> the values.
     */
    List<String> getValues();
}
