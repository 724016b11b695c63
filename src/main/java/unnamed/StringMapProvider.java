/*
 * Supplies a map of named values for the given string flag.
 */
package unnamed;

import java.util.Map;

public interface StringMapProvider {

    Map<String, Object> fetchParams(String flag);
}
