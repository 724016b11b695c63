/*
 * Holds one mutable int, read directly through the public field or through getValue, and is tagged
 * with InlineSpanMarker.
 */
package unnamed;

public class ValueHolder3 implements InlineSpanMarker {

    static {
        com.meituan.android.paladin.a.c(-5993980423071965409L);
    }

    public int value;

    public ValueHolder3(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
