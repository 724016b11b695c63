package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Hands out a {@link Builder} that does not do anything.
 */
public final class MetricsBuilders {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A shared stateless instance. Every factory returns it whatever the arguments, so nothing put
     * into a builder is ever recorded.
     */
    public static final Builder NO_OP;

    static {
        Paladin.record(-2261684237708026554L);
        NO_OP = new NoOpBuilder();
    }

    /**
     * poiId and sourceLabel are ignored.
     */
    public static Builder create(long poiId, String sourceLabel) {
        return NO_OP;
    }

    public static Builder createForId(long poiId) {
        return NO_OP;
    }

    public abstract static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public abstract Builder putInt(String key, int value);

        public abstract Builder put(String key, Object value);

        public abstract void commit();

        /** The same as {@link #putInt}, under the name trace callers use. */
        public Builder arg(String key, int value) {
            return putInt(key, value);
        }

        /** The same as {@link #commit}, under the name trace callers use. */
        public void flush() {
            commit();
        }
    }

    private static class NoOpBuilder extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NoOpBuilder() {
        }

        @Override
        public Builder putInt(String s, int i) {
            // Returns itself so chained put calls still compile and run. The values are discarded.
            return this;
        }

        @Override
        public Builder put(String s, Object o) {
            return this;
        }

        @Override
        public void commit() {
        }
    }
}
