package unnamed;

import android.content.Context;

/**
 * Supplies the URL of the prefetch rules to use for a given rule URL or action; a debug environment can
 * point it elsewhere.
 */
public interface RuleUrlProvider {
    String getRuleUrl(Context context, String key);
}
