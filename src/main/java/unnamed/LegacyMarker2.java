/*
 * Empty deprecated marker interface that declares no methods.
 */
package unnamed;

@Deprecated
public interface LegacyMarker2 {
}
