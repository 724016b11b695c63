/*
 * Uninstantiable final class with no members beyond its static initializer.
 */
package unnamed;

public final class ConstantsHolder2 {

    static {
        com.meituan.android.paladin.a.c(-3150097513049136571L);
    }

    private ConstantsHolder2() {
    }
}
