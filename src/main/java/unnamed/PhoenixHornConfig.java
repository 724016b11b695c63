package unnamed;

import java.util.List;

/**
 * Phoenix's Horn config, as parsed by PhoenixConfig: the on/off switch, the names let through
 * isInWhitelist, and the rules handed to PhoenixRuleManager.
 */
public class PhoenixHornConfig {
    public boolean enabled;
    public List<String> whitelist;
    public List<PhoenixRule> rules;
}
