/*
 * Supplies tunnel configurations grouped in lists under string keys.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public interface GroupProvider {
    HashMap<String, List<TunnelConfig2>> getGroups();
}
