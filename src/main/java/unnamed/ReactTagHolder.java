/*
 * Exposes a tag name, an integer React tag and whether the tag is valid.
 */
package unnamed;

public interface ReactTagHolder {
    boolean isTagValid();

    String getTagName();

    int getReactTag();
}
