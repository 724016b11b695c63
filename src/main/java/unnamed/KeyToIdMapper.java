/*
 * Declares a lookup that turns a string key into a long id.
 */
package unnamed;

public interface KeyToIdMapper {
 long getIdForKey(String string);
}
