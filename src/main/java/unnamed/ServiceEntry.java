/*
 * Mutable pair of a public name string and an integer code.
 */
package unnamed;

public class ServiceEntry {
    public String name;
    public int code;
}
