package com.meituan.robust;

/**
 * Per-method flag bits that the instrumented code passes to {@link PatchProxy#isSupport}.
 */
public final class RobustBitConfig {
    /** Bit 62: the method carries no special handling; the redirect alone decides. */
    public static final long DEFAULT_VALUE = 4611686018427387904L;

    private RobustBitConfig() {
    }
}
