package unnamed;

/**
 * One rule of Phoenix's Horn config (an entry of PhoenixHornConfig.rules), kept by
 * PhoenixRuleManager.
 */
public class PhoenixRule {
}
