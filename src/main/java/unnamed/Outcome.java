/*
 * Holds a result and an error as public mutable fields and returns them through the Outcome3
 * accessors, without checking either value on construction.
 */
package unnamed;

public class Outcome implements Outcome3 {

    static {
        com.meituan.android.paladin.a.c(-9154723927297540576L);
    }

    public Object result;
    public Object error;

    public Outcome(Object result, Object error) {
        this.result = result;
        this.error = error;
    }

    @Override
    public Object error() {
        return this.error;
    }

    @Override
    public Object result() {
        return this.result;
    }
}
