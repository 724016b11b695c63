/*
 * Lazily created singleton whose switch lookup ignores its inputs and returns "disable" for every
 * code, so callers see each feature as off; init does nothing.
 */
package unnamed;

import android.content.Context;

public class FeatureSwitch5 {
    static {
        com.meituan.android.paladin.a.c(-6982232444663555632L);
    }

    private FeatureSwitch5() {
    }

    public void init(Context context) {

    }

    private static class InstanceHolder {
        private static final FeatureSwitch5 instance = new FeatureSwitch5();

        public static FeatureSwitch5 getInstance() {
            return instance;
        }
    }

    public static FeatureSwitch5 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Any switchCode, known or not, gives "disable"; context is unused.
     */
    public String getSwitchStatus(int switchCode, Context context) {
        return "disable";
    }
}
