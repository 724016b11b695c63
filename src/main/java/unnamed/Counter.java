/*
 * Mutable int holder with a public field; the no-argument constructor leaves it at zero.
 */
package unnamed;

public class Counter {
    public int value;

    public Counter() {
    }

    public Counter(int value) {
        this.value = value;
    }
}
