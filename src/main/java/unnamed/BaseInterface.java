/*
 * Adds no members to NodeMatcher, so implementing it means implementing NodeMatcher.
 */
package unnamed;

public interface BaseInterface extends NodeMatcher {
}
