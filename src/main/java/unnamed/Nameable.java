/*
 * Contract for types that report a name as a String through name().
 */
package unnamed;

public interface Nameable {
    String name();
}
