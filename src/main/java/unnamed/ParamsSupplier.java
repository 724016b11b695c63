/*
 * Supplies a HashMap of values keyed by string each time getParams is called.
 */
package unnamed;

import java.util.HashMap;

public interface ParamsSupplier {
    HashMap<String, Object> getParams();
}
