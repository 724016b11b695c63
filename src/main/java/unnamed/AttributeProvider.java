package unnamed;

import java.util.Map;

/**
 * Gives a set of named attributes (see AttributeHolder).
 */
public interface AttributeProvider {
    Map<String, Object> getAttributes();
}
