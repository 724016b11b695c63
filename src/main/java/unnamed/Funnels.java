/*
 * Supplies one shared, stateless Integer Funnel as an enum singleton that passes each value to the
 * sink's withIndex; the private constructor keeps the holder class from being instantiated.
 */
package unnamed;

import com.meituan.android.paladin.filter.Funnel;

public final class Funnels {
    private enum IntegerFunnel implements Funnel<Integer> {
        INSTANCE;

        @Override
        public void funnel(Integer from, Chainable glowSwayDisplayOptions) {
            glowSwayDisplayOptions.withIndex(from);
        }

        @Override
        public String toString() {
            return "Funnels.integerFunnel()";
        }
    }

    private Funnels() {
    }

    public static Funnel<Integer> integerFunnel() {
        return IntegerFunnel.INSTANCE;
    }
}
