/*
 * Reads the variant of the "ab_arena_retry_optimize_success" experiment once, in the constructor.
 * isReady is true only for the "shiyanzu1" group and isEnabled only for "duizhaozu", while getUrl
 * returns the raw variant.
 */
package unnamed;

import android.content.Context;

public class RetryOptimizeAbTest extends ArenaEngineDetailItem {

    static {
        com.meituan.android.paladin.a.c(7533817527465647315L);
    }

    public Context context;

    public RetryOptimizeAbTest(Context context) {
        this.context = context;
        fetchGroup(context);
    }

    private void fetchGroup(Context context) {
        try {
            variant = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_retry_optimize_success");
        } catch (Exception e) {
            // On failure the exception is reported and variant is left unchanged; if it is still
            // null, both group checks return false.
            ErrorReporter3.reportException(e);
        }
    }

    @Override
    public String getName2() {
        return "ab_arena_retry_optimize_success";
    }

    // experiment group
    @Override
    public boolean isReady() {
        return "shiyanzu1".equals(variant);
    }

    @Override
    public String getUrl() {
        return variant;
    }

    // control group
    @Override
    public boolean isEnabled() {
        return "duizhaozu".equals(variant);
    }
}
