/*
 * A CacheBuffer that also exposes one String value to read and replace.
 */
package unnamed;

public interface StringStore extends CacheBuffer {

    String getValue();

    void setValue(String value);

}
