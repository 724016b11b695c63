/*
 * Read-only contract for items that expose a title and a subtitle string.
 */
package unnamed;

public interface TitledItem {
    String getTitle();

    String getSubtitle();
}
