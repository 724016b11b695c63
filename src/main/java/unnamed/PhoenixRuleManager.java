package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the Phoenix rules of the last Horn config that carried any; each update replaces them
 * whole.
 */
public class PhoenixRuleManager {
    private static final PhoenixRuleManager INSTANCE = new PhoenixRuleManager();

    private volatile List<PhoenixRule> rules = Collections.emptyList();

    public static PhoenixRuleManager getInstance() {
        return INSTANCE;
    }

    public void updateRules(List<PhoenixRule> newRules) {
        rules = newRules == null ? Collections.<PhoenixRule>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(newRules));
    }
}
