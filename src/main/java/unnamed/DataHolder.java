/*
 * Pairs an ExposeListener with an untyped data object in public fields.
 */
package unnamed;

public class DataHolder {
    public ExposeListener config;
    public Object data;
}
