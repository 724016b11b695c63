/*
 * Read-only contract for anything exposing a string key and string value.
 */
package unnamed;

public interface KeyValue4 {
    public String getKey();

    public String getValue();
}
