package unnamed;

import java.util.List;

/**
 * Supplies the values that a check lets through.
 */
public interface AllowChecker {
    List<String> getAllowedValues();
}
