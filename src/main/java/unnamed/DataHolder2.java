/*
 * A PageState3 that also exposes its data as a string.
 */
package unnamed;

public interface DataHolder2 extends PageState3 {

    String getData();
}
