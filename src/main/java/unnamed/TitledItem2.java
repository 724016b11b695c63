/*
 * Exposes an integer identifier and a title for an item.
 */
package unnamed;

public interface TitledItem2 {
    int getId();
    String getTitle();
}
